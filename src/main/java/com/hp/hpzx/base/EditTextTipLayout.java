/*
 * A vertical input field that inflates layout_edittext_tip into itself and ties an EditText to a
 * tip label, a clear button, a bottom line and optional right-hand text or icon. setETType chooses
 * one of the type constants; that sets filters, hint and key handling and decides which formatter
 * runs on each text change (phone 3-4-4, ID card 6-4-4-rest, bank card groups of four). Every text
 * or focus change then runs setTipstatus, which animates the tip in or out while focused and, once
 * focus leaves, checks the space-free content for phone, code, password and name types and shows a
 * red message on failure.
 */
package com.hp.hpzx.base;

import android.content.Context;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.text.method.DigitsKeyListener;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.hp.hpzx.R;
import com.hp.hpzx.util.StringUtils;
import com.hp.hpzx.view.TypefaceTextView;

public class EditTextTipLayout extends LinearLayout {


    /**
     * Codes passed to setETType; until it is called type stays 0, which matches none, so no
     * formatting or checks run.
     */
    public static final int PHONE_TYPE = 1;
    public static final int CERTIFY_CODE_TYPE = 2;
    public static final int PASSWORD_TYPE = 3;
    public static final int BANK_CARD = 4;
    public static final int ID_CARD_TYPE = 5;
    public static final int USER_NAME = 6;
    public static final int LOGIN_PHONE_TYPE = 7;

    private EditText et_context;

    /**
     * Notified after every text change, including the ones caused by reformatting.
     */
    private AfterTextChangedListener listener;

    private TextView tv_tip;

    /**
     * 验证码
     */
    private TypefaceTextView tv_right_text;

    private View line;

    private TypefaceTextView del_img;

    /**
     * Label text shown while focused with content; setETType sets it and setTipstatus restores it
     * over any earlier error message.
     */
    private String initTip;

    private int type;
    /**
     * 查看密码状态
     */
    private TypefaceTextView icon_right;

    /**
     * Turned to the theme color by a failed check and reset to line_stroke on the next focus.
     */
    private View line_bottom;

    private Context context;
    boolean isClose = true;
    private KeyBoardListener keyBoardListener;


    public EditTextTipLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        init();
    }

    public EditTextTipLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        init();
    }

    private void init() {

        setOrientation(VERTICAL);
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.layout_edittext_tip, this, true);
        setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        et_context = (EditText) view.findViewById(R.id.et_context);
        tv_tip = (TextView) view.findViewById(R.id.tv_tip);
        tv_right_text = (TypefaceTextView) view.findViewById(R.id.tv_right_text);
        line = view.findViewById(R.id.line);
        del_img = (TypefaceTextView) view.findViewById(R.id.del_img);
        icon_right = (TypefaceTextView) view.findViewById(R.id.icon_right);
        line_bottom = view.findViewById(R.id.line_bottom);
        // Reformatting inside onTextChanged calls setText, which reenters this watcher; the second
        // pass sees already formatted text and stops.
        et_context.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Empty text is left alone, so clearing the field never triggers a reformat.
                if (s != null && s.length() != 0) {
                    if (type == PHONE_TYPE || type == LOGIN_PHONE_TYPE) {
                        phoneTextchange(s, start, before, count);
                    } else if (type == ID_CARD_TYPE) {
                        idCardtextChange(s, start, before, count);
                    } else if (type == BANK_CARD) {
                        bankcardTextchanged(s, start, before);
                    }
                }

            }

            @Override
            public void afterTextChanged(Editable s) {
                // For the login phone type, a full 13-character entry, the LengthFilter limit,
                // puts the cursor at the end.
                if (type == LOGIN_PHONE_TYPE) {
                    if (et_context.getText().toString().length() == 13) {
                        et_context.setSelection(et_context.getText().toString().length());
                    }
                }
                setTipstatus(et_context.hasFocus());
                // Passes true whatever the focus, so text set from code while unfocused also shows
                // the clear button if non-empty.
                delState(true);
                if (listener != null) {
                    listener.textChangedListener();
                }
            }
        });


        et_context.setOnFocusChangeListener(new OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                setTipstatus(hasFocus);
                delState(hasFocus);
            }
        });


        // Clearing goes through the watcher, so the tip and clear button hide themselves as for
        // typed text.
        del_img.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                et_context.setText("");
            }
        });

    }

    /**
     * 银行卡
     */
    private void bankcardTextchanged(CharSequence s, int start, int before) {
        // Rebuilds the text with a space after every four digits: positions 4, 9, 14 and 19 are
        // separator slots, so 12345678 becomes 1234 5678.
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < s.length(); i++) {
            if (i == 4 || i == 9 || i == 14 || i == 19 || (s.charAt(i) != ' ')) {
                sb.append(s.charAt(i));
                if ((sb.length() == 5 || sb.length() == 10 || sb.length() == 15 || sb.length() == 20)
                        && sb.charAt(sb.length() - 1) != ' ') {
                    sb.insert(sb.length() - 1, ' ');
                }
            }
        }
        if (!sb.toString().equals(s.toString())) {
            // Cursor target: one past the edit start, moved over an inserted space when typing,
            // back one when deleting.
            int index = start + 1;
            if (start < sb.length() && sb.charAt(start) == ' ') {
                if (before == 0) {
                    index++;
                } else {
                    index--;
                }
            } else {
                if (before == 1) {
                    index--;
                }
            }
            et_context.setText(sb.toString());
            // Math.min keeps the cursor inside the new text when spaces were dropped.
            et_context.setSelection(Math.min(index, sb.length()));
        }
    }

    /**
     * 手机号分割
     */
    private void phoneTextchange(CharSequence s, int start, int before, int count) {
        // Groups a phone number 3-4-4 by keeping spaces only at indexes 3 and 8, which fits the
        // 13-character LengthFilter.
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < s.length(); i++) {
            // A space already in a separator slot is kept; any other space is dropped. Typing a
            // fourth digit into 138 gives s=1381: at i=3 the 1 is appended, sb length reaches 4
            // with a digit last, so a space goes in before it, giving 138 1.
            if (i == 3 || i == 8 || (s.charAt(i) != ' ')) {
                sb.append(s.charAt(i));
                if ((sb.length() == 4 || sb.length() == 9)
                        && sb.charAt(sb.length() - 1) != ' ') {
                    sb.insert(sb.length() - 1, ' ');
                }
            }
        }
        // Only rewrites when the grouping changed; otherwise the edit stands as typed.
        if (!sb.toString().equals(s.toString())) {
            // In the 138 1 example start=3 and before=0; sb has a space at index 3, so index goes
            // from 4 to 5, the end of the text. A one-character deletion leaves the cursor at
            // start.
            int index = start + 1;
            if (start < sb.length() && sb.charAt(start) == ' ') {
                if (before == 0) {
                    index++;
                } else {
                    index--;
                }
            } else {
                if (before == 1) {
                    index--;
                }
            }
            et_context.setText(sb.toString());
            et_context.setSelection(Math.min(index, sb.length()));
        }
    }


    /**
     * Same scheme for an ID card number: separator slots at 6, 11 and 16 give groups of 6, 4, 4
     * and the rest, so 18 characters display as 21.
     */
    public void idCardtextChange(CharSequence s, int start, int before, int count) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < s.length(); i++) {
            if (i == 6 || i == 11 || i == 16 || (s.charAt(i) != ' ')) {
                sb.append(s.charAt(i));
                if ((sb.length() == 7 || sb.length() == 12 || sb.length() == 17)
                        && sb.charAt(sb.length() - 1) != ' ') {
                    sb.insert(sb.length() - 1, ' ');
                }
            }
        }
        if (!sb.toString().equals(s.toString())) {
            int index = start + 1;
            if (start < sb.length() && sb.charAt(start) == ' ') {
                if (before == 0) {
                    index++;
                } else {
                    index--;
                }
            } else {
                if (before == 1) {
                    index--;
                }
            }
            et_context.setText(sb.toString());
            et_context.setSelection(Math.min(index, sb.length()));
        }
    }


    private void delState(boolean hasFocus) {
        //有焦点且输入框有值时显示删除图标，否则隐藏
        if (hasFocus && !StringUtils.isNull(et_context.getText().toString())) {
            del_img.setVisibility(VISIBLE);
        } else {
            // INVISIBLE rather than GONE keeps the button's space, so the field does not shift as
            // it appears.
            del_img.setVisibility(INVISIBLE);
        }
    }

    public TextView getRightTextView() {
        return tv_right_text;
    }

    public TypefaceTextView getRightIcon() {
        return icon_right;
    }

    /**
     * 设置提示语的状态
     */
    private void setTipstatus(boolean hasFocus) {
        // Spaces from the grouping are removed so checks see only the digits, e.g. 138 1234 5678
        // is checked as 13812345678.
        String content = et_context.getText().toString().replace(" ", "");
        //  有焦点
        if (hasFocus) {

            // Focus clears any red line left by an earlier failed check.
            line_bottom.setBackgroundColor(getResources().getColor(R.color.line_stroke));
            //有值
            if (!StringUtils.isNull(content)) {
                //只有在隐藏的时候才显示动画
                if (tv_tip.getVisibility() == View.INVISIBLE || tv_tip.getVisibility() == View.GONE) {
                    tv_tip.startAnimation(AnimationUtils.loadAnimation(context, R.anim.slide_in));
                }
                tv_tip.setVisibility(VISIBLE);
                //改提示为原提示
                tv_tip.setText(initTip);
                tv_tip.setTextColor(getResources().getColor(R.color.theme_color));

            } else {
                //可见时显示滑出动画
                if (tv_tip.getVisibility() == View.VISIBLE) {
                    tv_tip.startAnimation(AnimationUtils.loadAnimation(context, R.anim.slide_out));
                }
                tv_tip.setVisibility(INVISIBLE);
            }
            // Called on every focused update, including each text change, not only when focus
            // arrives.
            if (type == ID_CARD_TYPE && keyBoardListener != null) {
                keyBoardListener.onKeyboardshow();
            }
        } else {
            //输入为空不做提示
            if (StringUtils.isNull(content)) {
                tv_tip.setVisibility(INVISIBLE);
            } else {
                tv_tip.setVisibility(VISIBLE);
                // Only phone, code, password and name types are checked here; bank card and ID
                // card content just shows the tip as it stands.
                if (type == PHONE_TYPE || type == LOGIN_PHONE_TYPE) {
                    //手机号不合法
                    if (!StringUtils.checkMobile(content)) {
                        tv_tip.setText(R.string.input_correct_phone_number);
                        tv_tip.setTextColor(getResources().getColor(R.color.red));
                        line_bottom.setBackgroundColor(getResources().getColor(R.color.theme_color));
                    } else {
                        // A passing check only recolors the tip; its text is whatever was last
                        // set, normally initTip from the focused state.
                        tv_tip.setTextColor(getResources().getColor(R.color.light_words));
                    }
                } else if (type == CERTIFY_CODE_TYPE) {
                    //验证码不合法
                    if (!StringUtils.isCapthesCode(content)) {
                        tv_tip.setText("验证码码有误");
                        tv_tip.setTextColor(getResources().getColor(R.color.red));

                        line_bottom.setBackgroundColor(getResources().getColor(R.color.theme_color));
                    } else {
                        tv_tip.setTextColor(getResources().getColor(R.color.light_words));
                    }

                } else if (type == PASSWORD_TYPE) {
                    // For a failed password the message depends on length: under 6 characters
                    // gives the length message, anything else the digits-and-letters message.
                    if (!StringUtils.checkPsdLength(content)) {
                        if (StringUtils.isNull(content)) {
                            tv_tip.setText("请输入登录密码");
                        } else if (content.length() < 6) {
                            tv_tip.setText("密码不能小于6位");
                        } else {
                            tv_tip.setText("密码须包含数字和字母");
                        }
                        tv_tip.setTextColor(getResources().getColor(R.color.red));

                        line_bottom.setBackgroundColor(getResources().getColor(R.color.theme_color));
                    } else {
                        tv_tip.setTextColor(getResources().getColor(R.color.light_words));
                    }
                } else if (type == USER_NAME) {
                    if (!StringUtils.isLegalName(content)) {
                        tv_tip.setText("请输入有效的中文名称");
                        tv_tip.setTextColor(getResources().getColor(R.color.red));

                        line_bottom.setBackgroundColor(getResources().getColor(R.color.theme_color));
                    } else {
                        tv_tip.setTextColor(getResources().getColor(R.color.light_words));
                    }
                }
            }
        }
    }

    public EditText getEditText() {
        return et_context;
    }

    public void setTextChangedListener(AfterTextChangedListener listener) {
        this.listener = listener;
    }

    public interface AfterTextChangedListener {
        public void textChangedListener();
    }

    public void setsetETType(int type, String initTip, String hintTip) {
        setETType(type, initTip);
        et_context.setHint(hintTip);
    }

    /**
     * Resets the tip to initTip and configures the field for type; the hint it sets is replaced
     * when called through setsetETType, which sets hintTip afterwards.
     */
    public void setETType(int type, String initTip) {
        this.initTip = initTip;
        this.type = type;
        tv_tip.setText(initTip);
        if (type == PHONE_TYPE) {
            et_context.setInputType(InputType.TYPE_CLASS_PHONE);
            // 13 = 11 digits plus the two spaces added by phoneTextchange; the key listener allows
            // the space too.
            et_context.setFilters(new InputFilter[]{new InputFilter.LengthFilter(13)});
            et_context.setKeyListener(DigitsKeyListener.getInstance("0123456789 "));
            et_context.setHint(R.string.input_phone_number);
        } else if (type == CERTIFY_CODE_TYPE) {

            // Six digits, no spaces, and this type is not reformatted.
            et_context.setFilters(new InputFilter[]{new InputFilter.LengthFilter(6)});
            et_context.setHint(R.string.input_identify_code);
            et_context.setKeyListener(DigitsKeyListener.getInstance("0123456789"));
            line.setVisibility(VISIBLE);
            tv_right_text.setVisibility(VISIBLE);
            icon_right.setVisibility(INVISIBLE);
        } else if (type == PASSWORD_TYPE) {
            et_context.setHint(R.string.input_password);
            et_context.setTransformationMethod(PasswordTransformationMethod
                    .getInstance());
            et_context.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
            // At most 16 characters; length and content are judged by the check in setTipstatus
            // when focus leaves.
            et_context.setFilters(new InputFilter[]{new InputFilter.LengthFilter(16)});

            icon_right.setVisibility(VISIBLE);


            icon_right.setText(R.string.eye_close);
            icon_right.setTextSize(22);
            icon_right.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {

                    // Compares by identity against the shared instance set above; each toggle
                    // flips the icon text and moves the cursor to the end.
                    if (et_context.getTransformationMethod() == PasswordTransformationMethod.getInstance()) {
                        icon_right.setText(R.string.eye_open);
                        et_context.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                        et_context.setSelection(et_context.getText().toString().length());
                    } else {
                        icon_right.setText(R.string.eye_close);
                        et_context.setTransformationMethod(PasswordTransformationMethod.getInstance());
                        et_context.setSelection(et_context.getText().toString().length());
                    }
                }
            });
        }
        else if (type == USER_NAME) {
            et_context.setInputType(InputType.TYPE_CLASS_TEXT);
            et_context.setFilters(new InputFilter[]{new InputFilter.LengthFilter(10)});
            et_context.setHint("请输入真实姓名");
        }else if (type == LOGIN_PHONE_TYPE) {

            // Same length limit as PHONE_TYPE but without the digits-only key listener; icon_right
            // shows a fixed glyph with no click handler set here.
            et_context.setInputType(InputType.TYPE_CLASS_PHONE);
            et_context.setFilters(new InputFilter[]{new InputFilter.LengthFilter(13)});
            et_context.setHint("请输入手机号码");
            icon_right.setVisibility(VISIBLE);
            icon_right.setText("\ue915");
            icon_right.setTextSize(22);

        }
    }

    public interface KeyBoardListener {
        void onKeyboardshow();

        void onkeyboardhide();
    }

    public void setKeyBoardListener(KeyBoardListener listener) {
        this.keyBoardListener = listener;
    }

    /**
     * Returns the text without grouping spaces, e.g. 1234 5678 9012 3456 for a bank card becomes
     * 1234567890123456.
     */
    public String getEditContent() {

        return et_context.getText().toString().replace(" ", "");

    }


}
