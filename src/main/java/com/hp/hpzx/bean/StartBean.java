/*
 * Holds one record of an ID, a PictureUrl and a CreateTime, all Strings read and written without
 * checks. CreateTime is kept as text, so any date handling must parse it.
 */
package com.hp.hpzx.bean;

public class StartBean {

    private String ID;
    private String PictureUrl;
    private String CreateTime;

    public String getID() {
        return ID;
    }

    public void setID(String ID) {
        this.ID = ID;
    }

    public String getPictureUrl() {
        return PictureUrl;
    }

    public void setPictureUrl(String pictureUrl) {
        PictureUrl = pictureUrl;
    }

    public String getCreateTime() {
        return CreateTime;
    }

    public void setCreateTime(String createTime) {
        CreateTime = createTime;
    }
}
