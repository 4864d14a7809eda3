/*
 * Holds one page of search results in the same shape as HomeContentBean: three page counters and a
 * data_list of DataListBean entries. Each entry has a Title field rather than News_Title, plus an
 * AnswerCount and a firstAnswer string. It reuses HomeContentBean.DataListBean.CoverImageItemBean
 * for its cover image list, so a change to that nested class changes this bean too. Accessors read
 * and write fields directly without checks, and lists are kept by reference and stay null until
 * set.
 */
package com.hp.hpzx.bean;

import java.util.List;

public class SearchResultBean {

    /**
     * The page counters are unrelated ints as far as this class goes; no check keeps index_page
     * within total_page.
     */
    private int total_page;
    private int count_page;
    private int index_page;
    private List<DataListBean> data_list;

    public int getTotal_page() {
        return total_page;
    }

    public void setTotal_page(int total_page) {
        this.total_page = total_page;
    }

    public int getCount_page() {
        return count_page;
    }

    public void setCount_page(int count_page) {
        this.count_page = count_page;
    }

    public int getIndex_page() {
        return index_page;
    }

    public void setIndex_page(int index_page) {
        this.index_page = index_page;
    }

    public List<DataListBean> getData_list() {
        return data_list;
    }

    public void setData_list(List<DataListBean> data_list) {
        this.data_list = data_list;
    }

    /**
     * Unlike the HomeContentBean entry, Browse_Number is a String here, and there is only an ID
     * field, with no separate lower-case id.
     */
    public static class DataListBean {
        /**
         * Type, News_Type and News_CoverType are separate ints that read 0 until set, and nothing
         * here compares them.
         */
        private int Type;
        private String ID;
        private String Title;
        private int News_CoverType;
        private String News_CoverImage;
        private String CreateTime;
        private String Browse_Number;
        private String AnswerCount;
        /**
         * firstAnswer starts in lower case unlike its neighbours; its accessors are getFirstAnswer
         * and setFirstAnswer.
         */
        private String firstAnswer;
        private String MarkText;
        private String MarkColor;
        private int News_Type;
        /**
         * The nested type is named by its full path; both classes share the package, so no import
         * is needed.
         */
        private List<HomeContentBean.DataListBean.CoverImageItemBean> CoverImageItem;
        private int RowNumber;

        public String getFirstAnswer() {
            return firstAnswer;
        }

        public void setFirstAnswer(String firstAnswer) {
            this.firstAnswer = firstAnswer;
        }

        public int getNews_Type() {
            return News_Type;
        }

        public void setNews_Type(int news_Type) {
            News_Type = news_Type;
        }

        public String getMarkText() {
            return MarkText;
        }

        public void setMarkText(String markText) {
            MarkText = markText;
        }

        public String getMarkColor() {
            return MarkColor;
        }

        public void setMarkColor(String markColor) {
            MarkColor = markColor;
        }

        /**
         * News_SourceText is declared below its accessors; the setter's parameter is named
         * news_Source, but it writes News_SourceText.
         */
        public String getNews_SourceText() {
            return News_SourceText;
        }

        public void setNews_SourceText(String news_Source) {
            News_SourceText = news_Source;
        }

        private String News_SourceText;

        public int getRowNumber() {
            return RowNumber;
        }

        public void setRowNumber(int rowNumber) {
            RowNumber = rowNumber;
        }

        public String getID() {
            return ID;
        }

        public void setID(String ID) {
            this.ID = ID;
        }

        public int getType() {
            return Type;
        }

        public void setType(int Type) {
            this.Type = Type;
        }

        public String getTitle() {
            return Title;
        }

        public void setTitle(String Title) {
            this.Title = Title;
        }

        public int getNews_CoverType() {
            return News_CoverType;
        }

        public void setNews_CoverType(int News_CoverType) {
            this.News_CoverType = News_CoverType;
        }

        public String getNews_CoverImage() {
            return News_CoverImage;
        }

        public void setNews_CoverImage(String News_CoverImage) {
            this.News_CoverImage = News_CoverImage;
        }

        public String getCreateTime() {
            return CreateTime;
        }

        public void setCreateTime(String CreateTime) {
            this.CreateTime = CreateTime;
        }

        public String getBrowse_Number() {
            return Browse_Number;
        }

        public void setBrowse_Number(String Browse_Number) {
            this.Browse_Number = Browse_Number;
        }

        public String getAnswerCount() {
            return AnswerCount;
        }

        public void setAnswerCount(String AnswerCount) {
            this.AnswerCount = AnswerCount;
        }

        public List<HomeContentBean.DataListBean.CoverImageItemBean> getCoverImageItem() {
            return CoverImageItem;
        }

        public void setCoverImageItem(List<HomeContentBean.DataListBean.CoverImageItemBean> coverImageItem) {
            CoverImageItem = coverImageItem;
        }
    }
}
