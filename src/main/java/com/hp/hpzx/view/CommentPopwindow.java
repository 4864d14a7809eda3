/*
 * Popup comment box with a text field, a live character counter and a send button. show opens it
 * and toggles the soft keyboard. A send tap checks for text and login, then posts the text to one
 * of two endpoints chosen by type. The type, id and Root passed to the constructor decide which
 * request parameters sendComment builds. A user who is not logged in gets a CommonDialog that
 * offers to open LoginActivity instead.
 */
package com.hp.hpzx.view;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.hp.hpzx.HpApplication;
import com.hp.hpzx.HttpConfig;
import com.hp.hpzx.R;
import com.hp.hpzx.bean.BaseResultBean;
import com.hp.hpzx.login.LoginActivity;
import com.hp.hpzx.okhttp.OkHttpManager;
import com.hp.hpzx.util.StringUtils;
import com.hp.hpzx.util.ToastUtils;

import java.util.HashMap;
import java.util.Map;

public class CommentPopwindow extends PopupWindow {
    private EditText et_comment;
    private TextView tv_send;
    private RelativeLayout rl_bg;
    private Context context;
    /**
     * Type codes choose the request in sendComment. Codes 1 and 2 post to SEND_COMMENT, keyed by
     * IntID or ParentCommentID. Codes 3 and 4 post to Answer_Add, keyed by IntID or ParentID. Any
     * other value posts empty arguments to SEND_COMMENT.
     */
    public static final int NEWS_COMMENT = 1;//新闻评论
    public static final int COMMENT_COMMENT = 2;//评论的评论
    public static final int TYPE_QUESTION_COMMENT = 3;//问答评论
    public static final int TYPE_QUESTION_COMMENT_COMMENT = 4;//问答的评论
    private int type;
    private String id;
    /**
     * Set only by the five-argument constructor and sent as the Root parameter for types 2 and 4;
     * the other constructors leave it null.
     */
    private String Root;
    private TextView tv_word_count;
    private String parentName;
    /**
     * Created on the first call to show and reused by later calls.
     */
    private Handler handler;

    public CommentPopwindow(Context context, int type, String id, String parentName, String Root) {
        this.parentName = parentName;
        this.context = context;
        this.type = type;
        this.id = id;
        this.Root = Root;
        init();
    }

    public CommentPopwindow(Context context, int type, String id, String nameHint) {
        this.parentName = nameHint;
        this.context = context;
        this.type = type;
        this.id = id;
        init();
    }

    public CommentPopwindow(Context context, int type, String id) {
        this.context = context;
        this.type = type;
        this.id = id;
        init();
    }

    /**
     * Each constructor calls this after its fields are set. It must run before setHint, because
     * setHint uses the et_comment view found here.
     */
    public void init() {
        //初始化界面
        View contentView = LayoutInflater.from(context).inflate(R.layout.popwindow_comment, null);

        setContentView(contentView);
        setWidth(WindowManager.LayoutParams.MATCH_PARENT);
        setFocusable(true);
        setHeight(WindowManager.LayoutParams.WRAP_CONTENT);

        //初始化控件
        tv_send = (TextView) contentView.findViewById(R.id.tv_send);
        et_comment = (EditText) contentView.findViewById(R.id.et_comment);
        rl_bg = (RelativeLayout) contentView.findViewById(R.id.rl_bg);
        tv_word_count = (TextView) contentView.findViewById(R.id.tv_word_count);
        //监听关闭
        setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss() {
            }
        });
        // A tap on the background closes the popup without sending.
        rl_bg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
        et_comment.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable charSequence) {
                // Shows the running length over 200; for example, 15 typed characters give 15/200.
                // The watcher only reports the count.
                tv_word_count.setText(charSequence.length() + "/200");

            }
        });
        tv_send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Empty input, as judged by StringUtils.isNull, only shows a toast and keeps the
                // popup open.
                if (StringUtils.isNull(et_comment.getText().toString())) {
                    ToastUtils.showToast("请输入评论内容");

                } else {
                    // Dismissing hides the window but leaves et_comment's text, so sendComment can
                    // still read it below.
                    dismiss();

                    if (HpApplication.isLogined()) {
                        sendComment();
                    } else {
                        // Without login nothing is sent. Confirming opens LoginActivity, and the
                        // typed text stays in the field.
                        final CommonDialog dialog = new CommonDialog(context, "请先登录");
                        dialog.setCallBack(new CommonDialog.DialogCallback() {
                            @Override
                            public void onConfirm() {
                                context.startActivity(new Intent(context, LoginActivity.class));
                            }
                        });
                        dialog.show(view);
                    }
                }
            }
        });
    }

    public void show(View view) {

        showAtLocation(view, Gravity.CENTER, 0, 0);

        if (handler == null) {
            handler = new Handler();
        }
        // Even a zero delay defers the keyboard toggle to a later message, so it runs after
        // showAtLocation has returned.
        handler.postDelayed(new Runnable() {//显示软键盘
            @Override
            public void run() {
                InputMethodManager inputMethodManager =
                        (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);

                // toggleSoftInput flips the keyboard state: it shows the keyboard when hidden and
                // hides it when already shown.
                inputMethodManager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);

            }
        }, 0);
    }

    /**
     * Reads the text from et_comment again and posts asynchronously. For example, type 3 with id
     * 42 posts IntID=42 and AnswerCotent to Answer_Add.
     */
    private void sendComment() {
        Map<String, String> args = new HashMap<String, String>();
        String url = HttpConfig.SEND_COMMENT;
        switch (type) {
            case NEWS_COMMENT://新闻评论
                args.put("IntID", id);
                args.put("Comment", et_comment.getText().toString());

                break;
            case COMMENT_COMMENT:
                args.put("ParentCommentID", id);
                args.put("Comment", et_comment.getText().toString());
                args.put("Root", Root);

                break;
            case TYPE_QUESTION_COMMENT://回复问题
                args.put("IntID", id);
                args.put("AnswerCotent", et_comment.getText().toString());
                url = HttpConfig.Answer_Add;
                break;
            case TYPE_QUESTION_COMMENT_COMMENT://回复评论
                args.put("ParentID", id);
                args.put("Root", Root);
                url = HttpConfig.Answer_Add;
                args.put("AnswerCotent", et_comment.getText().toString());
                break;
            default:
                break;
        }
        // Results are reported only by toast. A non-null reply whose DoStatu is not 1 produces no
        // message at all.
        OkHttpManager.postAsyn(url, args, new OkHttpManager.ResultCallback<BaseResultBean>() {
            @Override
            public void onFailed(int ret, String error) {
                super.onFailed(ret, error);
                ToastUtils.showToast("评论失败");
            }

            @Override
            public void onResponse(BaseResultBean response) {

                if (response != null) {
                    if (response.getDoStatu() == 1) {
                        ToastUtils.showToast("提交成功");
                        // The field is cleared only on DoStatu 1, so the text of a failed send is
                        // still there the next time this popup is shown.
                        et_comment.setText("");
                    }

                }
            }
        });
    }

    /**
     * Works only after construction, since init creates et_comment. The reply prefix and name
     * replace any hint from the layout.
     */
    public void setHint(String userName) {
        et_comment.setHint("回复：" + userName);
    }
}
