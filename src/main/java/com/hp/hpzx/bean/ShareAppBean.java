package com.hp.hpzx.bean;

/**
 * Share-app page data: QR picture, the user's avatar and nickname, and the share text.
 */
public class ShareAppBean {
    private String Image;
    private String Photo_Url;
    private String Nick_Name;
    private String Title;

    public String getImage() {
        return Image;
    }

    public String getPhoto_Url() {
        return Photo_Url;
    }

    public String getNick_Name() {
        return Nick_Name;
    }

    public String getTitle() {
        return Title;
    }
}
