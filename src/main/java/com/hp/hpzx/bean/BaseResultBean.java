package com.hp.hpzx.bean;

import com.google.gson.JsonElement;

/**
 * The reply envelope every request is parsed into first: {"Status":1,"Msg":"","SingnStr":"","Data":...}.
 * Data holds the request's own result and is read as the caller's type by OkHttpManager. Requests
 * whose result type is this class get Photo_Url, Introduce, DoStatu or Status inside Data.
 */
public class BaseResultBean {
    private int Status;
    private String Msg;
    private String SingnStr;
    private JsonElement Data;
    private String Photo_Url;
    private String Introduce;
    private int DoStatu;

    public int getStatus() {
        return Status;
    }

    public String getMsg() {
        return Msg;
    }

    public String getSingnStr() {
        return SingnStr;
    }

    public JsonElement getData() {
        return Data;
    }

    public String getPhoto_Url() {
        return Photo_Url;
    }

    public String getIntroduce() {
        return Introduce;
    }

    public int getDoStatu() {
        return DoStatu;
    }
}
