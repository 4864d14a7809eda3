/*
 * Holds one page of question-and-answer tab data: three paging counters plus three lists (banners,
 * hot questions and the question list), each list typed by a static nested class declared below.
 * The class only stores and returns values. Nothing here computes the counters or checks that
 * index_page lies within total_page, so callers must do that. Banner items reuse the item type
 * nested in HomeContentBean, so a change to that class changes what a banner carries. Until a
 * setter runs, the int counters read 0 and the lists read null.
 */
package com.hp.hpzx.bean;

import java.util.List;

public class AnswerTabBean {

    //总页数
    private int total_page;
    //总条数
    private int count_page;
    //当前页
    private int index_page;
    /**
     * The three list fields start with a capital letter, like the keys in BannerBean's sample
     * comment. Their getters hand back the stored list reference itself, so edits made through a
     * getter change this object's list.
     */
    private List<BannerBean> Banner;
    private List<HotQuestionBean> HotQuestion;
    private List<QuestionlistBean> Questionlist;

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

    /**
     * Returns null when setBanner has never been called, so callers that iterate the result need a
     * null check first.
     */
    public List<BannerBean> getBanner() {
        return Banner;
    }

    public void setBanner(List<BannerBean> Banner) {
        this.Banner = Banner;
    }

    public List<HotQuestionBean> getHotQuestion() {
        return HotQuestion;
    }

    public void setHotQuestion(List<HotQuestionBean> HotQuestion) {
        this.HotQuestion = HotQuestion;
    }

    public List<QuestionlistBean> getQuestionlist() {
        return Questionlist;
    }

    public void setQuestionlist(List<QuestionlistBean> Questionlist) {
        this.Questionlist = Questionlist;
    }

    /**
     *  Banner字段
     */
    public static class BannerBean {
        /**
         * ID : 1
         * Type : 7
         * ChannelID : 135
         * Describe : 轮播新闻
         * PositionIndex : 4
         * Remark :
         * Count : null
         * Items : []
         */
        private int ID;
        /**
         * Type, ChannelID and PositionIndex are plain ints, so a value that was never set reads as
         * 0 and cannot be told apart from a real 0.
         */
        private int Type;
        private int ChannelID;
        private String Describe;
        private int PositionIndex;
        private String Remark;
        /**
         * Count is typed Object, matching the sample where it is null. Callers must test its
         * runtime type before treating it as a number.
         */
        private Object Count;
        /**
         * Items reuses HomeContentBean.DataListBean.ItemsBean rather than a type of its own, and
         * the sample shows it as an empty list; it stays null until setItems runs.
         */
        private List<HomeContentBean.DataListBean.ItemsBean> Items ;

        public int getID() {
            return ID;
        }

        public void setID(int ID) {
            this.ID = ID;
        }

        public int getType() {
            return Type;
        }

        public void setType(int Type) {
            this.Type = Type;
        }

        public int getChannelID() {
            return ChannelID;
        }

        public void setChannelID(int ChannelID) {
            this.ChannelID = ChannelID;
        }

        public String getDescribe() {
            return Describe;
        }

        public void setDescribe(String Describe) {
            this.Describe = Describe;
        }

        public int getPositionIndex() {
            return PositionIndex;
        }

        public void setPositionIndex(int PositionIndex) {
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

        public List<HomeContentBean.DataListBean.ItemsBean> getItems() {
            return Items;
        }

        public void setItems(List<HomeContentBean.DataListBean.ItemsBean> Items) {
            this.Items = Items;
        }


    }

    /**
     *  HotQuestion字段
     */
    public static class HotQuestionBean {
        /**
         * ID is a String here, unlike BannerBean's int ID, so comparisons must use equals rather
         * than ==.
         */
        private String ID;
        private String Question_Title;
        private String Question_Image;
        private String Question_Content;
        private String Questioner;
        private String Questioner_NicKName;
        /**
         * Status is an int, and no meaning for its values is defined in this class.
         */
        private int Status;
        /**
         * CreateTime is kept as text; any parsing into a date is left to the caller.
         */
        private String CreateTime;

        public String getID() {
            return ID;
        }

        public void setID(String ID) {
            this.ID = ID;
        }

        public String getQuestion_Title() {
            return Question_Title;
        }

        public void setQuestion_Title(String Question_Title) {
            this.Question_Title = Question_Title;
        }

        public String getQuestion_Image() {
            return Question_Image;
        }

        public void setQuestion_Image(String Question_Image) {
            this.Question_Image = Question_Image;
        }

        public String getQuestion_Content() {
            return Question_Content;
        }

        public void setQuestion_Content(String Question_Content) {
            this.Question_Content = Question_Content;
        }

        public String getQuestioner() {
            return Questioner;
        }

        public void setQuestioner(String Questioner) {
            this.Questioner = Questioner;
        }

        public String getQuestioner_NicKName() {
            return Questioner_NicKName;
        }

        public void setQuestioner_NicKName(String Questioner_NicKName) {
            this.Questioner_NicKName = Questioner_NicKName;
        }

        public int getStatus() {
            return Status;
        }

        public void setStatus(int Status) {
            this.Status = Status;
        }

        public String getCreateTime() {
            return CreateTime;
        }

        public void setCreateTime(String CreateTime) {
            this.CreateTime = CreateTime;
        }
    }

    /**
     *  Questionlist字段
     */
    public static class QuestionlistBean {
        /**
         * Carries the same question fields as HotQuestionBean except Question_Image, and adds a
         * row number, answer and browse counts, an attention count and the first answer.
         */
        private int RowNumber;
        private int AnswerCount;
        private int Browse_Number;
        private String ID;
        private String Question_Title;
        private String Question_Content;
        private String Questioner;
        private String Questioner_NicKName;
        private int Status;
        private String CreateTime;
        /**
         * AttentionCount is a String, while AnswerCount and Browse_Number are ints, so numeric use
         * of AttentionCount needs parsing first.
         */
        private String AttentionCount;
        /**
         * firstAnswer starts lowercase, unlike its sibling fields, and holds a single String
         * rather than a list of answers.
         */
        private String firstAnswer;

        public String getFirstAnswer() {
            return firstAnswer;
        }

        public void setFirstAnswer(String firstAnswer) {
            this.firstAnswer = firstAnswer;
        }

        public String getAttentionCount() {
            return AttentionCount;
        }

        /**
         * These setters assign without this. because their lowercase parameter names do not shadow
         * the capitalized fields.
         */
        public void setAttentionCount(String attentionCount) {
            AttentionCount = attentionCount;
        }

        public int getBrowse_Number() {
            return Browse_Number;
        }

        public void setBrowse_Number(int browse_Number) {
            Browse_Number = browse_Number;
        }

        public int getAnswerCount() {
            return AnswerCount;
        }

        public void setAnswerCount(int answerCount) {
            AnswerCount = answerCount;
        }

        public int getRowNumber() {
            return RowNumber;
        }

        public void setRowNumber(int RowNumber) {
            this.RowNumber = RowNumber;
        }

        public String getID() {
            return ID;
        }

        public void setID(String ID) {
            this.ID = ID;
        }

        public String getQuestion_Title() {
            return Question_Title;
        }

        public void setQuestion_Title(String Question_Title) {
            this.Question_Title = Question_Title;
        }

        public String getQuestion_Content() {
            return Question_Content;
        }

        public void setQuestion_Content(String Question_Content) {
            this.Question_Content = Question_Content;
        }

        public String getQuestioner() {
            return Questioner;
        }

        public void setQuestioner(String Questioner) {
            this.Questioner = Questioner;
        }

        public String getQuestioner_NicKName() {
            return Questioner_NicKName;
        }

        public void setQuestioner_NicKName(String Questioner_NicKName) {
            this.Questioner_NicKName = Questioner_NicKName;
        }

        public int getStatus() {
            return Status;
        }

        public void setStatus(int Status) {
            this.Status = Status;
        }

        public String getCreateTime() {
            return CreateTime;
        }

        public void setCreateTime(String CreateTime) {
            this.CreateTime = CreateTime;
        }
    }
}
