/*
 * Holds one page of entries: the outer object carries three page counters and a data_list of
 * DataListBean entries. Each entry can in turn hold a CoverImageItem list of CoverImageItemBean
 * and an Items list of ItemsBean. Every accessor reads or writes its field directly, with no
 * checks or conversion. Reference fields stay null and numeric fields stay 0 until a setter runs,
 * so readers must handle a null data_list or a null nested list. SearchResultBean reuses
 * CoverImageItemBean, so a change to that nested class affects both beans.
 */
package com.hp.hpzx.bean;

import java.util.List;

public class HomeContentBean {

    /**
     * The three page counters are independent ints; nothing here checks that index_page stays
     * within total_page or that any counter is non-negative.
     */
    private int total_page;
    private int count_page;
    private int index_page;
    /**
     * Null until setData_list runs; the setter keeps the caller's list object itself, so later
     * changes to that list show through getData_list.
     */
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
     * One entry of data_list; Type, News_Type and News_CoverType are three separate ints that the
     * class never compares or validates, each reading 0 until set.
     */
    public static class DataListBean {

        /**
         * ID here and id further down are distinct fields because Java names are case-sensitive;
         * getID/setID use ID and getId/setId use id, so calling the wrong pair reads or writes the
         * other value with no error.
         */
        private String ID;
        private String PositionIndex;
        private String Describe;
        private String Remark;
        private int Type;
        private int RowNumber;
        private String MarkText;
        private String MarkColor;
        private String CreateTime;
        private String id;
        /**
         * Browse_Number is an int while CollectCount is a String, so arithmetic on CollectCount
         * needs a parse first; Integer.parseInt("12") gives 12, but a null CollectCount throws
         * NumberFormatException.
         */
        private int Browse_Number;
        private String ChannelID;
        private String News_id;
        private String News_Title;
        private String News_Author;
        private int News_CoverType;
        private String News_CoverImage;
        private String News_SourceText;
        private String CollectCount;
        /**
         * Reads false until setIsAllowAnswer runs; its getter is named isIsAllowAnswer.
         */
        private boolean IsAllowAnswer;
        /**
         * Declared as Object, so it can hold a value of any type; readers must test with
         * instanceof before casting, since a wrong cast throws ClassCastException.
         */
        private Object Count;
        /**
         * Both nested lists are null until set and are stored by reference, not copied.
         */
        private List<CoverImageItemBean> CoverImageItem;
        private List<ItemsBean> Items;
        private int News_Type;

        public int getNews_Type() {
            return News_Type;
        }

        public void setNews_Type(int news_Type) {
            News_Type = news_Type;
        }

        public int getBrowse_Number() {
            return Browse_Number;
        }

        public void setBrowse_Number(int browse_Number) {
            Browse_Number = browse_Number;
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

        public int getRowNumber() {
            return RowNumber;
        }

        public void setRowNumber(int rowNumber) {
            RowNumber = rowNumber;
        }

        public int getType() {
            return Type;
        }

        public void setType(int Type) {
            this.Type = Type;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        /**
         * ChannelName is declared below these accessors; Java lets a method use a field declared
         * later in the class body, so the order has no effect.
         */
        public String getChannelName() {
            return ChannelName;
        }

        public void setChannelName(String channelName) {
            ChannelName = channelName;
        }

        private String ChannelName;


        public String getNews_id() {
            return News_id;
        }

        public void setNews_id(String News_id) {
            this.News_id = News_id;
        }




        public String getNews_Title() {
            return News_Title;
        }

        public void setNews_Title(String News_Title) {
            this.News_Title = News_Title;
        }

        public String getNews_Author() {
            return News_Author;
        }

        public void setNews_Author(String News_Author) {
            this.News_Author = News_Author;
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

        public String getNews_SourceText() {
            return News_SourceText;
        }

        /**
         * The parameter is named News_Source, but the value goes into News_SourceText, which
         * matches the getter.
         */
        public void setNews_SourceText(String News_Source) {
            this.News_SourceText = News_Source;
        }

        public String getCollectCount() {
            return CollectCount;
        }

        public void setCollectCount(String collectCount) {
            this.CollectCount = collectCount;
        }

        public boolean isIsAllowAnswer() {
            return IsAllowAnswer;
        }

        public void setIsAllowAnswer(boolean IsAllowAnswer) {
            this.IsAllowAnswer = IsAllowAnswer;
        }



        public String getCreateTime() {
            return CreateTime;
        }

        /**
         * Writes CreateTime, but the name is setCreate_Time rather than setCreateTime; under
         * JavaBeans naming it pairs with a property create_Time, not with getCreateTime, so
         * callers must use this exact name.
         */
        public void setCreate_Time(String CreateTime) {
            this.CreateTime = CreateTime;
        }

        public String getID() {
            return ID;
        }

        public void setID(String ID) {
            this.ID = ID;
        }

        public String getChannelID() {
            return ChannelID;
        }

        public void setChannelID(String ChannelID) {
            this.ChannelID = ChannelID;
        }

        public String getDescribe() {
            return Describe;
        }

        public void setDescribe(String Describe) {
            this.Describe = Describe;
        }

        public String getPositionIndex() {
            return PositionIndex;
        }

        public void setPositionIndex(String PositionIndex) {
            this.PositionIndex = PositionIndex;
        }

        public String getRemark() {
            return Remark;
        }

        public void setRemark(String Remark) {
            this.Remark = Remark;
        }

        public Object getCount() {
            return Count;
        }

        public void setCount(Object Count) {
            this.Count = Count;
        }

        public List<CoverImageItemBean> getCoverImageItem() {
            return CoverImageItem;
        }

        public void setCoverImageItem(List<CoverImageItemBean> CoverImageItem) {
            this.CoverImageItem = CoverImageItem;
        }

        public List<ItemsBean> getItems() {
            return Items;
        }

        public void setItems(List<ItemsBean> Items) {
            this.Items = Items;
        }

        /**
         * Wraps one cover image string; SearchResultBean.DataListBean stores lists of this same
         * type, so changing it affects both beans.
         */
        public static class CoverImageItemBean {

            private String News_CoverImage;

            public String getNews_CoverImage() {
                return News_CoverImage;
            }

            public void setNews_CoverImage(String News_CoverImage) {
                this.News_CoverImage = News_CoverImage;
            }
        }

        /**
         * One element of Items; its own ID and Type are separate from the enclosing entry's ID and
         * Type, and nothing here sorts Items by Sort.
         */
        public static class ItemsBean {

            private String ID;
            private String BannerID;
            private String BannerText;
            private String BannerImg;
            private String BannerUrl;
            private int Sort;
            private int Type;
            /**
             * NewsID is a free-standing string; nothing here compares it with the enclosing
             * entry's News_id.
             */
            private String NewsID;

            public int getType() {
                return Type;
            }

            public void setType(int type) {
                Type = type;
            }

            public String getNewsID() {
                return NewsID;
            }

            public void setNewsID(String NewsID) {
                this.NewsID = NewsID;
            }

            public String getID() {
                return ID;
            }

            public void setID(String ID) {
                this.ID = ID;
            }

            public String getBannerID() {
                return BannerID;
            }

            public void setBannerID(String BannerID) {
                this.BannerID = BannerID;
            }

            public String getBannerText() {
                return BannerText;
            }

            public void setBannerText(String BannerText) {
                this.BannerText = BannerText;
            }

            public String getBannerImg() {
                return BannerImg;
            }

            public void setBannerImg(String BannerImg) {
                this.BannerImg = BannerImg;
            }

            public String getBannerUrl() {
                return BannerUrl;
            }

            public void setBannerUrl(String BannerUrl) {
                this.BannerUrl = BannerUrl;
            }

            public int getSort() {
                return Sort;
            }

            public void setSort(int Sort) {
                this.Sort = Sort;
            }

           
        }
    }
}
