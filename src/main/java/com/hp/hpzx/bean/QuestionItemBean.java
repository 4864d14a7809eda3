/*
 * Holds a short summary of one question on top of BaseBean: id, title, image, asker, counters,
 * creation time and row number. Every field is a String, stored and returned unchanged.
 */
package com.hp.hpzx.bean;

public class QuestionItemBean extends BaseBean {

    private String ID;
    private String Question_Title;
    private String Question_Image;
    private String Questioner;
    /**
     * The field and its accessors keep the spelling Questioner_NicKName, which differs from
     * Questioner_NickName in QuestionDetailHeaderBean, so copying between the two beans means
     * mapping the names by hand.
     */
    private String Questioner_NicKName;
    private String AttentionCount;
    private String Browse_Number;
    private String CreateTime;
    /**
     * RowNumber is a String here but an int in the other beans; ordering by it as text puts "10"
     * before "9", so parse it before sorting.
     */
    private String RowNumber;

    public String getRowNumber() {
        return RowNumber;
    }

    public void setRowNumber(String rowNumber) {
        RowNumber = rowNumber;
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

    public void setQuestion_Title(String question_Title) {
        Question_Title = question_Title;
    }

    public String getQuestion_Image() {
        return Question_Image;
    }

    public void setQuestion_Image(String question_Image) {
        Question_Image = question_Image;
    }

    public String getQuestioner() {
        return Questioner;
    }

    public void setQuestioner(String questioner) {
        Questioner = questioner;
    }

    public String getQuestioner_NicKName() {
        return Questioner_NicKName;
    }

    public void setQuestioner_NicKName(String questioner_NicKName) {
        Questioner_NicKName = questioner_NicKName;
    }

    public String getAttentionCount() {
        return AttentionCount;
    }

    public void setAttentionCount(String attentionCount) {
        AttentionCount = attentionCount;
    }

    public String getBrowse_Number() {
        return Browse_Number;
    }

    public void setBrowse_Number(String browse_Number) {
        Browse_Number = browse_Number;
    }

    public String getCreateTime() {
        return CreateTime;
    }

    public void setCreateTime(String createTime) {
        CreateTime = createTime;
    }
}
