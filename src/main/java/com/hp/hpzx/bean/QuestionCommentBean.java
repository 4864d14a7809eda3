/*
 * Holds one answer record on top of BaseBean: who answered, the text, the counters, status, flags
 * and row number, all stored and returned unchanged. No accessor validates, converts or relates
 * one field to another.
 */
package com.hp.hpzx.bean;

public class QuestionCommentBean extends BaseBean {

    /**
     * Answerer and Answerer_NickName are independent strings; setting one never fills in the
     * other.
     */
    private String Answerer;
    private String Answerer_NickName;
    private String AnswerCotent;
    /**
     * Root is a plain string; nothing here links it to ID or QuestionID.
     */
    private String Root;
    private String ID;
    private String QuestionID;
    /**
     * AgreeCount and OpposeCount are Strings while AnswerCount is an int, so comparing or summing
     * them needs Integer.parseInt first, which throws NumberFormatException for null or non-digit
     * text.
     */
    private String AgreeCount;
    private String Status;
    private String CreateTime;
    private String OpposeCount;
    private int AnswerCount;
    /**
     * isCanDelete is an int flag, not a boolean, and reads as 0 until set; the class attaches no
     * meaning to particular values.
     */
    private int isCanDelete;
    private String Photo_Url;
    private String Opinion;
    private int RowNumber;

    public String getRoot() {
        return Root;
    }

    public void setRoot(String root) {
        Root = root;
    }

    public int getAnswerCount() {
        return AnswerCount;
    }

    public void setAnswerCount(int answerCount) {
        AnswerCount = answerCount;
    }

    public int getIsCanDelete() {
        return isCanDelete;
    }

    public void setIsCanDelete(int isCanDelete) {
        this.isCanDelete = isCanDelete;
    }

    public String getPhoto_Url() {
        return Photo_Url;
    }

    public void setPhoto_Url(String photo_Url) {
        Photo_Url = photo_Url;
    }

    public String getOpinion() {
        return Opinion;
    }

    public void setOpinion(String opinion) {
        Opinion = opinion;
    }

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

    public String getQuestionID() {
        return QuestionID;
    }

    public void setQuestionID(String questionID) {
        QuestionID = questionID;
    }

    public String getAnswerer() {
        return Answerer;
    }

    public void setAnswerer(String answerer) {
        Answerer = answerer;
    }

    public String getAnswerer_NickName() {
        return Answerer_NickName;
    }

    public void setAnswerer_NickName(String answerer_NickName) {
        Answerer_NickName = answerer_NickName;
    }

    public String getAnswerCotent() {
        return AnswerCotent;
    }

    public void setAnswerCotent(String answerCotent) {
        AnswerCotent = answerCotent;
    }

    public String getAgreeCount() {
        return AgreeCount;
    }

    public void setAgreeCount(String agreeCount) {
        AgreeCount = agreeCount;
    }

    public String getOpposeCount() {
        return OpposeCount;
    }

    public void setOpposeCount(String opposeCount) {
        OpposeCount = opposeCount;
    }

    public String getStatus() {
        return Status;
    }

    public void setStatus(String status) {
        Status = status;
    }

    public String getCreateTime() {
        return CreateTime;
    }

    public void setCreateTime(String createTime) {
        CreateTime = createTime;
    }
}
