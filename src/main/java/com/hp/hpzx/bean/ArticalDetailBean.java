/*
 * Holds the full detail of one article: title, keywords, content, author, source, cover images,
 * counters, the int flags Opinion and IsCollect, and a list of related news entries. Like the
 * other beans, it only stores values through paired getters and setters, and no field is derived
 * from another. Related news reuse HomeContentBean.DataListBean, while keywords and cover images
 * use the small nested classes at the end. Several fields are declared as Object, so they carry no
 * compile-time type and need runtime checks before use.
 */
package com.hp.hpzx.bean;

import java.util.List;

public class ArticalDetailBean {

    private int ChannelID;
    /**
     * ChannelName, IsDelete, the three SEO fields and News_AdminID are typed Object, so any value,
     * including null, can be stored. Callers must test with instanceof before casting.
     */
    private Object ChannelName;
    private String News_Title;
    private String News_KeyWords;
    private int News_CoverType;
    private String News_CoverImage;
    private int News_Type;
    private String News_Author;
    private String News_AuthorPhoto;
    private String News_Source;
    private String News_Content;
    private int News_Sort;
    private boolean IsAllowAnswer;
    private Object IsDelete;
    /**
     * Browse_Number and CollectCount are Strings, while AnswerCount below is an int, so adding or
     * comparing these counts needs parsing first.
     */
    private String Browse_Number;
    private String CollectCount;
    private String CreateTime;
    private Object SEO_Title;
    private Object SEO_Keywords;
    private Object SEO_Description;
    /**
     * relateNews is typed with HomeContentBean.DataListBean, so each related entry has the shape
     * defined by that class. The getter returns the stored list itself.
     */
    private List<HomeContentBean.DataListBean> relateNews;
    private List<KeyWordsItemBean> KeyWordsItem;

    /**
     * News_id is a String and ends in a lowercase id, unlike the capitalized ID used in the other
     * beans.
     */
    private String News_id;
    private String Remark;

    /**
     * AnswerCount is an int, so it reads 0 when absent rather than null.
     */
    private int AnswerCount;

    /**
     * Opinion and IsCollect are ints rather than booleans. No mapping of their values is defined
     * in this class.
     */
    private int Opinion;
    private Object News_AdminID;
    private List<CoverImageItemBean> CoverImageItem;
    /**
     * AgreeCount is a String, like the other count fields above except AnswerCount.
     */
    private String AgreeCount;
    private int IsCollect ;

    public int getIsCollect() {
        return IsCollect;
    }

    /**
     * Setters for these later fields assign without this. because the lowercase parameter does not
     * shadow the capitalized field.
     */
    public void setIsCollect(int isCollect) {
        IsCollect = isCollect;
    }

    public int getOpinion() {
        return Opinion;
    }

    public void setOpinion(int opinion) {
        Opinion = opinion;
    }

    public String getAgreeCount() {
        return AgreeCount;
    }

    public void setAgreeCount(String agreeCount) {
        AgreeCount = agreeCount;
    }

    public int getAnswerCount() {
        return AnswerCount;
    }

    public void setAnswerCount(int answerCount) {
        AnswerCount = answerCount;
    }

    public String getNews_id() {
        return News_id;
    }

    public void setNews_id(String News_id) {
        this.News_id = News_id;
    }

    public int getChannelID() {
        return ChannelID;
    }

    public void setChannelID(int ChannelID) {
        this.ChannelID = ChannelID;
    }

    public Object getChannelName() {
        return ChannelName;
    }

    public void setChannelName(Object ChannelName) {
        this.ChannelName = ChannelName;
    }

    public String getNews_Title() {
        return News_Title;
    }

    public void setNews_Title(String News_Title) {
        this.News_Title = News_Title;
    }

    public String getNews_KeyWords() {
        return News_KeyWords;
    }

    public void setNews_KeyWords(String News_KeyWords) {
        this.News_KeyWords = News_KeyWords;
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

    public int getNews_Type() {
        return News_Type;
    }

    public void setNews_Type(int News_Type) {
        this.News_Type = News_Type;
    }

    public Object getNews_AdminID() {
        return News_AdminID;
    }

    public void setNews_AdminID(Object News_AdminID) {
        this.News_AdminID = News_AdminID;
    }

    public String getNews_Author() {
        return News_Author;
    }

    public void setNews_Author(String News_Author) {
        this.News_Author = News_Author;
    }

    public String getNews_AuthorPhoto() {
        return News_AuthorPhoto;
    }

    public void setNews_AuthorPhoto(String News_AuthorPhoto) {
        this.News_AuthorPhoto = News_AuthorPhoto;
    }

    public String getNews_Source() {
        return News_Source;
    }

    public void setNews_Source(String News_Source) {
        this.News_Source = News_Source;
    }

    public String getNews_Content() {
        return News_Content;
    }

    public void setNews_Content(String News_Content) {
        this.News_Content = News_Content;
    }

    public String getRemark() {
        return Remark;
    }

    public void setRemark(String Remark) {
        this.Remark = Remark;
    }

    public int getNews_Sort() {
        return News_Sort;
    }

    public void setNews_Sort(int News_Sort) {
        this.News_Sort = News_Sort;
    }

    /**
     * The boolean getter is named isIsAllowAnswer: it adds the usual is-prefix to a field name
     * that already begins with Is.
     */
    public boolean isIsAllowAnswer() {
        return IsAllowAnswer;
    }

    public void setIsAllowAnswer(boolean IsAllowAnswer) {
        this.IsAllowAnswer = IsAllowAnswer;
    }

    public Object getIsDelete() {
        return IsDelete;
    }

    public void setIsDelete(Object IsDelete) {
        this.IsDelete = IsDelete;
    }

    public String getBrowse_Number() {
        return Browse_Number;
    }

    public void setBrowse_Number(String Browse_Number) {
        this.Browse_Number = Browse_Number;
    }

    public String getCollectCount() {
        return CollectCount;
    }

    public void setCollectCount(String CollectCount) {
        this.CollectCount = CollectCount;
    }

    public String getCreateTime() {
        return CreateTime;
    }

    public void setCreateTime(String CreateTime) {
        this.CreateTime = CreateTime;
    }

    public Object getSEO_Title() {
        return SEO_Title;
    }

    public void setSEO_Title(Object SEO_Title) {
        this.SEO_Title = SEO_Title;
    }

    public Object getSEO_Keywords() {
        return SEO_Keywords;
    }

    public void setSEO_Keywords(Object SEO_Keywords) {
        this.SEO_Keywords = SEO_Keywords;
    }

    public Object getSEO_Description() {
        return SEO_Description;
    }

    public void setSEO_Description(Object SEO_Description) {
        this.SEO_Description = SEO_Description;
    }

    public List<CoverImageItemBean> getCoverImageItem() {
        return CoverImageItem;
    }

    public void setCoverImageItem(List<CoverImageItemBean> CoverImageItem) {
        this.CoverImageItem = CoverImageItem;
    }

    public List<KeyWordsItemBean> getKeyWordsItem() {
        return KeyWordsItem;
    }

    public void setKeyWordsItem(List<KeyWordsItemBean> KeyWordsItem) {
        this.KeyWordsItem = KeyWordsItem;
    }

    public List<HomeContentBean.DataListBean> getRelateNews() {
        return relateNews;
    }

    public void setRelateNews(List<HomeContentBean.DataListBean> relateNews) {
        this.relateNews = relateNews;
    }

    /**
     * Describes a related-news entry with its own marker text and colour and a cover image list of
     * type CoverImageItemBeanX. Its fields are mostly the article fields above, plus MarkText and
     * MarkColor.
     */
    public static class RelateNewsBean {
        private String News_id;
        private int News_Type;
        private String News_Title;
        private String News_Author;
        private int News_CoverType;
        private String News_CoverImage;
        private String News_Source;
        private String CollectCount;
        private String Browse_Number;
        private boolean IsAllowAnswer;
        private String CreateTime;
        /**
         * MarkText and MarkColor are plain Strings, and no colour format is checked here.
         */
        private String MarkText;
        private String MarkColor;
        private List<CoverImageItemBeanX> CoverImageItem;

        public String getNews_id() {
            return News_id;
        }

        public void setNews_id(String News_id) {
            this.News_id = News_id;
        }

        public int getNews_Type() {
            return News_Type;
        }

        public void setNews_Type(int News_Type) {
            this.News_Type = News_Type;
        }

        public String getMarkText() {
            return MarkText;
        }

        public void setMarkText(String MarkText) {
            this.MarkText = MarkText;
        }

        public String getMarkColor() {
            return MarkColor;
        }

        public void setMarkColor(String MarkColor) {
            this.MarkColor = MarkColor;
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

        public String getNews_Source() {
            return News_Source;
        }

        public void setNews_Source(String News_Source) {
            this.News_Source = News_Source;
        }

        public String getCollectCount() {
            return CollectCount;
        }

        public void setCollectCount(String CollectCount) {
            this.CollectCount = CollectCount;
        }

        public String getBrowse_Number() {
            return Browse_Number;
        }

        public void setBrowse_Number(String Browse_Number) {
            this.Browse_Number = Browse_Number;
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

        public void setCreateTime(String CreateTime) {
            this.CreateTime = CreateTime;
        }

        public List<CoverImageItemBeanX> getCoverImageItem() {
            return CoverImageItem;
        }

        public void setCoverImageItem(List<CoverImageItemBeanX> CoverImageItem) {
            this.CoverImageItem = CoverImageItem;
        }

        /**
         * Has the same single field as the outer CoverImageItemBean but is a separate type, so a
         * list of one cannot be assigned to a variable typed as a list of the other.
         */
        public static class CoverImageItemBeanX {

            private String News_CoverImage;

            public String getNews_CoverImage() {
                return News_CoverImage;
            }

            public void setNews_CoverImage(String News_CoverImage) {
                this.News_CoverImage = News_CoverImage;
            }
        }
    }

    /**
     * One keyword entry. KeyWordsItem holds a list of these alongside the single News_KeyWords
     * string of the article.
     */
    public static class KeyWordsItemBean {
        /**
         * News_keyWord : 测试
         */

        private String News_keyWord;

        public String getNews_keyWord() {
            return News_keyWord;
        }

        public void setNews_keyWord(String News_keyWord) {
            this.News_keyWord = News_keyWord;
        }
    }

    /**
     * One cover image entry holding only a News_CoverImage string, alongside the article's own
     * single News_CoverImage field.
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
}
