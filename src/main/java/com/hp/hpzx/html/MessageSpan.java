package com.hp.hpzx.html;

/**
 * Handler message payload: the spans of a tapped HTML text (ArticalDetailActivity collects the
 * ImageSpan sources from it for the image preview).
 */
public class MessageSpan {
    private Object[] obj;

    public Object[] getObj() {
        return obj;
    }

    public void setObj(Object[] obj) {
        this.obj = obj;
    }
}
