/*
 * Holds the full header of one question: title, keyword fields, content, asker, status, counters
 * and two image sources, a single Question_Image string and an ImageItem list of ImageItemBean.
 * Accessors read and write fields directly, and the class never merges Question_Image with
 * ImageItem or keeps any field in step with another. Reference fields are null until set, and the
 * int fields ID, Status and AgreeCount read as 0.
 */
package com.hp.hpzx.bean;

import java.util.List;

public class QuestionDetailHeaderBean {
    /**
     * IsHot and IsAttention are Strings, not booleans, so checks on them are string comparisons,
     * and a null value must be handled before calling equals on it.
     */
    private String IsHot;
    /**
     * ID is an int here, while the other beans in this package store ID as a String; moving an id
     * between them needs a conversion, e.g. String.valueOf(42) gives "42".
     */
    private int ID;
    private String Question_Title;
    private String Question_KeyWord;
    private String Question_KeyWordText;
    private String Question_Image;
    private String Question_Content;
    private String Questioner;
    private String Questioner_NickName;
    private int Status;
    private String IsAttention;
    private String CreateTime;
    private String CreateIP;
    /**
     * Browse_Number, AnswerCount and AttentionCount are Strings while AgreeCount is an int, so
     * numeric use of the string counters needs parsing first.
     */
    private String Browse_Number;
    private String AnswerCount;
    private String AttentionCount;
    /**
     * With List<?>, reading an element gives Object, and Java allows adding nothing but null
     * through this type, so the list must be filled before it is passed to setKeyWordItem.
     */
    private List<?> KeyWordItem;
    private String Opinion;
    private int AgreeCount;

    public int getAgreeCount() {
        return AgreeCount;
    }

    public void setAgreeCount(int agreeCount) {
        AgreeCount = agreeCount;
    }

    /**
     * Photo_Url is declared below these accessors; field order inside a class body has no effect
     * on its use.
     */
    public String getPhoto_Url() {
        return Photo_Url;
    }

    public void setPhoto_Url(String photo_Url) {
        Photo_Url = photo_Url;
    }

    private String Photo_Url;
    private List<ImageItemBean> ImageItem;

    public String getAttentionCount() {
        return AttentionCount;
    }

    public void setAttentionCount(String attentionCount) {
        AttentionCount = attentionCount;
    }

    public String getOpinion() {
        return Opinion;
    }

    public void setOpinion(String opinion) {
        Opinion = opinion;
    }

    public String getIsAttention() {
        return IsAttention;
    }

    public void setIsAttention(String isAttention) {
        IsAttention = isAttention;
    }

    public int getID() {
        return ID;
    }

    public void setID(int ID) {
        this.ID = ID;
    }

    public String getQuestion_Title() {
        return Question_Title;
    }

    public void setQuestion_Title(String Question_Title) {
        this.Question_Title = Question_Title;
    }

    public String getQuestion_KeyWord() {
        return Question_KeyWord;
    }

    public void setQuestion_KeyWord(String Question_KeyWord) {
        this.Question_KeyWord = Question_KeyWord;
    }

    public String getQuestion_KeyWordText() {
        return Question_KeyWordText;
    }

    public void setQuestion_KeyWordText(String Question_KeyWordText) {
        this.Question_KeyWordText = Question_KeyWordText;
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

    public String getQuestioner_NickName() {
        return Questioner_NickName;
    }

    public void setQuestioner_NickName(String questioner_NickName) {
        Questioner_NickName = questioner_NickName;
    }

    public int getStatus() {
        return Status;
    }

    public void setStatus(int Status) {
        this.Status = Status;
    }

    public String getIsHot() {
        return IsHot;
    }

    public void setIsHot(String IsHot) {
        this.IsHot = IsHot;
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

    public String getCreateTime() {
        return CreateTime;
    }

    public void setCreateTime(String CreateTime) {
        this.CreateTime = CreateTime;
    }

    public String getCreateIP() {
        return CreateIP;
    }

    public void setCreateIP(String CreateIP) {
        this.CreateIP = CreateIP;
    }

    public List<?> getKeyWordItem() {
        return KeyWordItem;
    }

    public void setKeyWordItem(List<?> KeyWordItem) {
        this.KeyWordItem = KeyWordItem;
    }

    public List<ImageItemBean> getImageItem() {
        return ImageItem;
    }

    public void setImageItem(List<ImageItemBean> ImageItem) {
        this.ImageItem = ImageItem;
    }

    /**
     * Wraps one image string; ImageItem holds a list of these, separate from the outer class's
     * single Question_Image field.
     */
    public static class ImageItemBean {

        private String Question_Image;

        public String getQuestion_Image() {
            return Question_Image;
        }

        public void setQuestion_Image(String Question_Image) {
            this.Question_Image = Question_Image;
        }
    }
}
