/*
 * Exposes two methods to page JavaScript. H5Event reads a JSON object and, when its "transport" is
 * "refreshQuestion", posts an EventMessage with action REFRESH_ANSWERLIST on the default EventBus.
 * openImage shows its argument as a toast.
 */
package com.hp.hpzx.view.webview;

import android.webkit.JavascriptInterface;

import com.hp.hpzx.common.EventMessage;
import com.hp.hpzx.util.StringUtils;
import com.hp.hpzx.util.ToastUtils;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

public class JavaToH5Api {

    /**
     * js和java通信
     * @param json
     */
    @JavascriptInterface
    public void H5Event(String json) {
        if (!StringUtils.isNull(json)) {
            try {
                JSONObject jsonObject = new JSONObject(json);
                if (jsonObject.has("transport")) {
                    String transport = jsonObject.optString("transport");
                    // Any other transport value is ignored; malformed JSON is only printed by the
                    // catch below.
                    if (transport.equals("refreshQuestion")) {
                        EventMessage eventMessage = new EventMessage();
                        eventMessage.setAction(EventMessage.REFRESH_ANSWERLIST);
                        EventBus.getDefault().post(eventMessage);
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

    }


    @JavascriptInterface
    public void openImage(String proLogoImgURL) {
        ToastUtils.showToast(proLogoImgURL);
    }
}
