/*
 * Holds one page of comments: two paging counters and a list of DataListBean rows. Each row
 * carries the comment text, author fields, counters and a nested Items list with an unspecified
 * element type. CommentDetailBean reuses the same row type for its reply list. Nothing here
 * validates or derives values; ints default to 0 and references to null until they are set.
 */
package com.hp.hpzx.bean;

import java.util.List;

public class CommentListBean {

    /**
     * total_page and count_page are independent ints, and no relation between them is enforced
     * here.
     */
    private int total_page;
    private int count_page;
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

    public List<DataListBean> getData_list() {
        return data_list;
    }

    public void setData_list(List<DataListBean> data_list) {
        this.data_list = data_list;
    }

    public static class DataListBean {

        private int RowNumber;
        private String ID;
        private String Customer_ID;
        private String ParentCommentID;
        private String Comment;
        private String CreateTime;
        /**
         * AgreeCount is an int while OpposeCount is a String, so the two counts need different
         * handling when they are shown or compared.
         */
        private int AgreeCount;
        private String OpposeCount;
        private int Opinion;
        /**
         * Customer_Nice_Name and Nick_Name are separate fields with separate setters, so setting
         * one does not fill the other.
         */
        private String Customer_Nice_Name;
        private String Nick_Name;
        private String Photo_Url;
        private String Root;

        private int Status;
        private int AnswerCount;
        /**
         * CreateIP is typed Object, so any value may be stored; test it with instanceof before
         * casting.
         */
        private Object CreateIP;

        public String getRoot() {
            return Root;
        }

        public void setRoot(String root) {
            Root = root;
        }

        public String getNick_Name() {
            return Nick_Name;
        }

        /**
         * The parameter nicK_Name differs in case from the field Nick_Name, so the assignment
         * needs no this. prefix.
         */
        public void setNick_Name(String nicK_Name) {
            Nick_Name = nicK_Name;
        }

        public int getAnswerCount() {
            return AnswerCount;
        }

        public void setAnswerCount(int answerCount) {
            AnswerCount = answerCount;
        }

        public String getPhoto_Url() {
            return Photo_Url;
        }

        public void setPhoto_Url(String photo_Url) {
            Photo_Url = photo_Url;
        }

        public int getOpinion() {
            return Opinion;
        }

        public void setOpinion(int opinion) {
            Opinion = opinion;
        }

        /**
         * Items is a wildcard list, so its elements come back as Object, and only null can be
         * added without a cast.
         */
        private List<?> Items;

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

        public String getCustomer_ID() {
            return Customer_ID;
        }

        public void setCustomer_ID(String Customer_ID) {
            this.Customer_ID = Customer_ID;
        }


        public int getStatus() {
            return Status;
        }

        public void setStatus(int Status) {
            this.Status = Status;
        }

        public Object getCreateIP() {
            return CreateIP;
        }

        public void setCreateIP(Object CreateIP) {
            this.CreateIP = CreateIP;
        }

        public String getCustomer_Nice_Name() {
            return Customer_Nice_Name;
        }

        public void setCustomer_Nice_Name(String Customer_Nice_Name) {
            this.Customer_Nice_Name = Customer_Nice_Name;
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

        public int getAgreeCount() {
            return AgreeCount;
        }

        public void setAgreeCount(int AgreeCount) {
            this.AgreeCount = AgreeCount;
        }

        public String getOpposeCount() {
            return OpposeCount;
        }

        public void setOpposeCount(String OpposeCount) {
            this.OpposeCount = OpposeCount;
        }

        public List<?> getItems() {
            return Items;
        }

        public void setItems(List<?> Items) {
            this.Items = Items;
        }
    }
}
