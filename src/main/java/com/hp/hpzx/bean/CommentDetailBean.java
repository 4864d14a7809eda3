/*
 * Holds one comment thread: the main comment, an answer count, paging counters and one page of
 * replies. Replies reuse CommentListBean.DataListBean, so the reply shape is defined there, and
 * changes in that class flow into this one. MainCommentBean only stores values, and its Opinion
 * can be read through two getters that return the same field.
 */
package com.hp.hpzx.bean;

import java.util.List;

public class CommentDetailBean {

    /**
     * MainComment stays null until setMainComment runs, so readers must check it before accessing
     * its fields.
     */
    private MainCommentBean MainComment;
    private int total_page;
    private int AnswerCount;
    private int count_page;
    /**
     * Rows here are CommentListBean.DataListBean, whose AgreeCount is an int, while
     * MainCommentBean keeps AgreeCount as a String. Code that shows both must convert one of them.
     */
    private List<CommentListBean.DataListBean> data_list;

    public int getAnswerCount() {
        return AnswerCount;
    }

    public void setAnswerCount(int answerCount) {
        AnswerCount = answerCount;
    }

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

    public MainCommentBean getMainComment() {
        return MainComment;
    }

    public void setMainComment(MainCommentBean MainComment) {
        this.MainComment = MainComment;
    }

    public List<CommentListBean.DataListBean> getData_list() {
        return data_list;
    }

    public void setData_list(List<CommentListBean.DataListBean> data_list) {
        this.data_list = data_list;
    }

    public static class MainCommentBean {

        private String ID;
        private String Customer_ID;
        private String Nick_Name;
        private String Photo_Url;
        private String ParentCommentID;
        private String Comment;
        private String CreateTime;
        private String AgreeCount;
        private String OpposeCount;
        private int Opinion;
        /**
         * isCanDelete is an int flag whose name starts lowercase; its accessors are getIsCanDelete
         * and setIsCanDelete.
         */
        private int isCanDelete;
        private String Root;

        public String getRoot() {
            return Root;
        }

        public void setRoot(String root) {
            Root = root;
        }

        /**
         * getOpinion and isOpinion further down both return the same int field, so either name
         * gives an identical value.
         */
        public int getOpinion() {
            return Opinion;
        }
        public String getID() {
            return ID;
        }

        public void setID(String ID) {
            this.ID = ID;
        }

        public String getCustomer_ID() {
            return Customer_ID;
        }

        public void setCustomer_ID(String Customer_ID) {
            this.Customer_ID = Customer_ID;
        }

        public String getPhoto_Url() {
            return Photo_Url;
        }

        public void setPhoto_Url(String Photo_Url) {
            this.Photo_Url = Photo_Url;
        }

        public String getNick_Name() {
            return Nick_Name;
        }

        /**
         * The parameter is spelled NicK_Name, but the value is stored into the Nick_Name field.
         */
        public void setNick_Name(String NicK_Name) {
            this.Nick_Name = NicK_Name;
        }
        public String getParentCommentID() {
            return ParentCommentID;
        }

        public void setParentCommentID(String ParentCommentID) {
            this.ParentCommentID = ParentCommentID;
        }



        public String getComment() {
            return Comment;
        }

        public void setComment(String Comment) {
            this.Comment = Comment;
        }



        public String getCreateTime() {
            return CreateTime;
        }

        public void setCreateTime(String CreateTime) {
            this.CreateTime = CreateTime;
        }

        public String getAgreeCount() {
            return AgreeCount;
        }

        public void setAgreeCount(String AgreeCount) {
            this.AgreeCount = AgreeCount;
        }

        public String getOpposeCount() {
            return OpposeCount;
        }

        public void setOpposeCount(String OpposeCount) {
            this.OpposeCount = OpposeCount;
        }

        public int isOpinion() {
            return Opinion;
        }

        public void setOpinion(int Opinion) {
            this.Opinion = Opinion;
        }

        public int getIsCanDelete() {
            return isCanDelete;
        }

        public void setIsCanDelete(int isCanDelete) {
            this.isCanDelete = isCanDelete;
        }
    }
}
