/*
 * Pairs a News_id with a News_Title; both are plain Strings that are stored and returned unchanged
 * and stay null until set.
 */
package com.hp.hpzx.bean;

public class HotSearchBean {

    private String News_id;
    private String News_Title;

    public String getNews_id() {
        return News_id;
    }

    public void setNews_id(String news_id) {
        News_id = news_id;
    }

    public String getNews_Title() {
        return News_Title;
    }

    public void setNews_Title(String news_Title) {
        News_Title = news_Title;
    }
}
