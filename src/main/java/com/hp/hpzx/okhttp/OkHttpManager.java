/*
 * Builds a POST for a request name, runs it on OkHttp's shared client, and hands the outcome back
 * through one ResultCallback. Every path first runs onStart, then ends in onResponse or onFailed,
 * and then runs onFinish. All of these are marshalled to the main thread through onMain. postAsyn
 * sends JSON and postAsynFiles sends a multipart form. Both call request for the common headers
 * and send for the reply handling. The client, main-thread handler and Gson are static and shared
 * by all calls.
 */
package com.hp.hpzx.okhttp;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.hp.hpzx.BuildConfig;
import com.hp.hpzx.Constant;
import com.hp.hpzx.HpApplication;
import com.hp.hpzx.bean.BaseResultBean;
import com.hp.hpzx.common.EventMessage;
import com.hp.hpzx.encode.EncodeManager;
import com.hp.hpzx.util.ToastUtils;

import org.greenrobot.eventbus.EventBus;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Posts a request name to BuildConfig.API_HOST + name and hands the reply to a ResultCallback on the
 * main thread.
 * <p>
 * Request: the params as a JSON object (entries with null values are left out), or a multipart form
 * for files. Headers: DeviceId (HpApplication.getGUID()), ChannelId (HpApplication.channel_id),
 * CustCode (the stored "Cust_Code", only when logged in) and Encode-Type (EncodeManager.TYPE_*, the
 * reply encoding asked for).
 * <p>
 * Reply: {"Status":1,"Msg":"","SingnStr":"","Data":...}. Status STATUS_OK gives onResponse(Data read
 * as T; null Data gives null), STATUS_LOGIN_TIMEOUT posts EventMessage.LOGIN_TIMEOUT and then fails
 * like any other Status: onFailed(Status, Msg), whose default shows Msg. onFinish follows every
 * outcome.
 */
public class OkHttpManager {
    public static final int STATUS_OK = 1;
    public static final int STATUS_LOGIN_TIMEOUT = 401;
    /** onFailed codes for failures found on this side: no connection, and an unreadable reply. */
    public static final int CODE_NET_ERROR = -1;
    public static final int CODE_BAD_REPLY = -2;

    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");
    private static final MediaType FILE = MediaType.parse("application/octet-stream");
    private static final OkHttpClient client = new OkHttpClient();
    private static final Handler handler = new Handler(Looper.getMainLooper());
    private static final Gson gson = new Gson();

    public static <T> void postAsyn(String name, Map<String, String> params, ResultCallback<T> callback) {
        postAsyn(name, params, false, false, callback);
    }

    public static <T> void postAsyn(String name, Map<String, String> params, boolean isEncrypt, boolean isCompress,
                                    ResultCallback<T> callback) {
        String json = gson.toJson(params == null ? new HashMap<String, String>() : params);
        // The two flags pick one of four codes. For example, isEncrypt true and isCompress false
        // gives TYPE_ONLY_ENCRYPT. Only the body is encrypted here, and the compress flag only
        // asks for the reply encoding.
        int type = isEncrypt ? (isCompress ? EncodeManager.TYPE_COMPRESS_ENCRYPT : EncodeManager.TYPE_ONLY_ENCRYPT)
                : (isCompress ? EncodeManager.TYPE_ONLY_COMPRESS : EncodeManager.TYPE_NORMAL);
        Request request = request(name)
                .header("Encode-Type", String.valueOf(type))
                .post(RequestBody.create(JSON, isEncrypt ? EncodeManager.encryptData(json) : json))
                .build();
        // The same flags go to send so the reply is decoded the way the Encode-Type header asked.
        send(request, isEncrypt, isCompress, callback);
    }

    /**
     * Multipart form: one part per file under fileKeys[i], plus the params as text fields.
     */
    public static <T> void postAsynFiles(String name, ResultCallback<T> callback, File[] files, String[] fileKeys,
                                         Map<String, String> params) {
        MultipartBody.Builder body = new MultipartBody.Builder().setType(MultipartBody.FORM);
        if (params != null) {
            for (Map.Entry<String, String> entry : params.entrySet()) {
                if (entry.getValue() != null) {
                    body.addFormDataPart(entry.getKey(), entry.getValue());
                }
            }
        }
        // files and fileKeys are parallel arrays; fileKeys needs at least files.length entries.
        for (int i = 0; i < files.length; i++) {
            body.addFormDataPart(fileKeys[i], files[i].getName(), RequestBody.create(FILE, files[i]));
        }
        // Forms are sent with both flags false, so the reply is read without decoding and no
        // Encode-Type header is set.
        send(request(name).post(body.build()).build(), false, false, callback);
    }

    private static Request.Builder request(String name) {
        Request.Builder builder = new Request.Builder().url(BuildConfig.API_HOST + name)
                .header("DeviceId", HpApplication.getGUID());
        // ChannelId is left out when it is null, and CustCode is left out when the stored value is
        // empty, so logged-out requests carry no customer code.
        if (HpApplication.channel_id != null) {
            builder.header("ChannelId", HpApplication.channel_id);
        }
        String custCode = HpApplication.getString(Constant.CUST_CODE, "");
        if (!TextUtils.isEmpty(custCode)) {
            builder.header("CustCode", custCode);
        }
        return builder;
    }

    private static <T> void send(Request request, final boolean isEncrypt, final boolean isCompress,
                                 final ResultCallback<T> callback) {
        // When called on the main thread, onStart runs before the call is queued. When called
        // elsewhere, onStart is posted ahead of any result, and the handler's FIFO order keeps it
        // first.
        onMain(new Runnable() {
            @Override
            public void run() {
                callback.onStart();
            }
        });
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, final IOException e) {
                onMain(new Runnable() {
                    @Override
                    public void run() {
                        callback.onNetError();
                        callback.onFailed(CODE_NET_ERROR, e.getMessage());
                        callback.onFinish();
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) {
                String text;
                try {
                    // string() reads the whole body and closes the response, so later failure
                    // branches need no explicit close.
                    text = response.body().string();
                } catch (IOException e) {
                    // A body that cannot be read is routed through the network-failure path:
                    // onNetError, then onFailed with CODE_NET_ERROR and no toast.
                    onFailure(call, e);
                    return;
                }
                if (!response.isSuccessful()) {
                    // An HTTP error passes the status code and reason phrase, for example 500 and
                    // its message. Since that code is not CODE_NET_ERROR, the default onFailed
                    // toasts the message.
                    fail(callback, response.code(), response.message());
                    return;
                }
                BaseResultBean result = null;
                try {
                    // A JSON parse error leaves result null, and the check below then decides what
                    // happens to it.
                    result = gson.fromJson(EncodeManager.deCodeResponse(isEncrypt, isCompress, text), BaseResultBean.class);
                } catch (JsonParseException ignored) {
                }
                // Any result that EncodeManager.isRequestResultMd5Pass rejects is reported as
                // CODE_BAD_REPLY.
                if (!EncodeManager.isRequestResultMd5Pass(result)) {
                    fail(callback, CODE_BAD_REPLY, "unreadable reply");
                } else if (result.getStatus() == STATUS_LOGIN_TIMEOUT) {
                    // The LOGIN_TIMEOUT event is posted before the failure, so listeners see it
                    // before onFailed and onFinish run.
                    onMain(new Runnable() {
                        @Override
                        public void run() {
                            EventMessage message = new EventMessage();
                            message.setAction(EventMessage.LOGIN_TIMEOUT);
                            EventBus.getDefault().post(message);
                        }
                    });
                    fail(callback, result.getStatus(), result.getMsg());
                } else if (result.getStatus() != STATUS_OK) {
                    fail(callback, result.getStatus(), result.getMsg());
                } else {
                    final T data;
                    try {
                        // Data is converted here on the OkHttp thread. A mismatch with T is turned
                        // into CODE_BAD_REPLY instead of reaching onResponse.
                        data = parse(result.getData(), callback.type);
                    } catch (JsonParseException e) {
                        fail(callback, CODE_BAD_REPLY, e.getMessage());
                        return;
                    }
                    onMain(new Runnable() {
                        @Override
                        public void run() {
                            callback.onResponse(data);
                            callback.onFinish();
                        }
                    });
                }
            }
        });
    }

    @SuppressWarnings("unchecked")
    private static <T> T parse(JsonElement data, Type type) {
        // A missing Data member and an explicit JSON null both give null to onResponse.
        if (data == null || data.isJsonNull()) {
            return null;
        }
        // For a String callback, an object or array is returned as its raw JSON text. For example,
        // Data {"a":1} yields the string {"a":1}, while a primitive still goes through Gson.
        if (type == String.class && !data.isJsonPrimitive()) {
            return (T) data.toString();
        }
        return gson.fromJson(data, type);
    }

    private static void fail(final ResultCallback<?> callback, final int code, final String msg) {
        onMain(new Runnable() {
            @Override
            public void run() {
                callback.onFailed(code, msg);
                callback.onFinish();
            }
        });
    }

    /**
     * Runs inline on the main thread and posts from any other thread, so callbacks never touch
     * views off the main thread.
     */
    private static void onMain(Runnable runnable) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            handler.post(runnable);
        }
    }

    /**
     * T is read from the subclass's type argument, e.g. new ResultCallback&lt;List&lt;X&gt;&gt;() {...}.
     */
    public static abstract class ResultCallback<T> {
        final Type type;

        public ResultCallback() {
            // Only a class that directly extends ResultCallback with a concrete argument yields a
            // real type. A raw subclass, or one that extends another subclass, falls back to
            // Object.class, and Data then comes back as Gson's generic tree.
            Type superclass = getClass().getGenericSuperclass();
            type = superclass instanceof ParameterizedType
                    ? ((ParameterizedType) superclass).getActualTypeArguments()[0] : Object.class;
        }

        public void onStart() {
        }

        public abstract void onResponse(T response);

        /** Shows the server's msg, if any; a dropped connection (CODE_NET_ERROR) shows none. */
        public void onFailed(int code, String msg) {
            // Network errors stay silent, and an empty or null msg is never toasted.
            if (code != CODE_NET_ERROR && !TextUtils.isEmpty(msg)) {
                ToastUtils.showToast(msg);
            }
        }

        public void onNetError() {
        }

        public void onFinish() {
        }
    }
}
