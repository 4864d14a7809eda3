package com.hp.hpzx.common;

/**
 * EventBus payload: an action plus the list position and flag some actions carry.
 */
public class EventMessage {
    /** A reply said the login has expired (posted by OkHttpManager). */
    public static final String LOGIN_TIMEOUT = "login_timeout";
    public static final String REFRESH_HOMELIST = "refresh_homelist";
    public static final String REFRESH_ANSWERLIST = "refresh_answerlist";
    /** A comment's like changed: position in the article's list, flag = the new Opinion. */
    public static final String ARTICAL_DETAIL_REFRESH = "artical_detail_refresh";
    /** The item at position was deleted. */
    public static final String DELETE_ITEM = "delete_item";

    private String action = "";
    private int position;
    private int flag;

    public String getAction() {
        return action;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public int getFlag() {
        return flag;
    }

    public void setFlag(int flag) {
        this.flag = flag;
    }
}
