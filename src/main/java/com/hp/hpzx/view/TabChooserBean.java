/*
 * Plain holder for a tab's title, image resource id and content text.
 */
package com.hp.hpzx.view;

public class TabChooserBean {
    public String tabTitle;
    public int imagesrc;
    public String tabcontent;
}
