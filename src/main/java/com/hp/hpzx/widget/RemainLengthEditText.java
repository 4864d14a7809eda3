/*
 * Wraps an EditText and a counter showing "typed/limit", which turns red once the limit is
 * reached. The TextWatcher works out the post-edit length in beforeTextChanged and keeps the
 * remaining count. afterTextChanged then shows a toast at or past the limit and cuts longer text
 * back to it. The default limit is 20; setTotalInput changes it and refreshes the counter.
 */
package com.hp.hpzx.widget;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.hp.hpzx.R;
import com.hp.hpzx.util.ToastUtils;

public class RemainLengthEditText extends LinearLayout {
    EditText et;
    TextView tv;

    private int totalInput = 20;
    /**
     * Starts at 200 regardless of the limit and only reflects it after the first edit.
     */
    private int remainCount = 200;
    private int hasInputCount = 0;

    public RemainLengthEditText(Context context) {
        super(context);
        init();
    }

    public RemainLengthEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public RemainLengthEditText(Context context, AttributeSet attrs,
                                int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    /**
     * Existing text longer than the new limit is not cut until the next edit.
     */
    public void setTotalInput(int totalInput) {
        this.totalInput = totalInput;
        tv.setText("" + hasInputCount + "/" + totalInput);
    }

    private void init() {
        View v = LayoutInflater.from(getContext()).inflate(R.layout.layout_feedback_edit, this, true);
        et = (EditText) v.findViewById(R.id.inputEditText);
        tv = (TextView) v.findViewById(R.id.remainTextCount);
        tv.setText("" + hasInputCount + "/" + totalInput);
        et.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
                // The length after the change: inserting 3 characters at position 2 of a
                // 10-character text counts 13.
                hasInputCount = charSequence.length() - count + after;
                remainCount = totalInput - hasInputCount;
                tv.setText("" + hasInputCount + "/" + totalInput);
                // The hasInputCount > 0 test keeps an empty field from turning red when the limit
                // is 0.
                if(hasInputCount >= totalInput && hasInputCount > 0 ){
                    tv.setTextColor(getResources().getColor(R.color.red));
                }else
                    tv.setTextColor(getResources().getColor(R.color.light_words));

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Example with limit 20: pasting 5 characters into 19 gives 24, remaining -4, so
                // the text is cut to 20 with the cursor at the end. That setText runs the watcher
                // again, which counts 20 and remaining 0, and stops because 20 is not above 20.
                if (remainCount <= 0) {

                    ToastUtils.showToast("您的输入长度已达上限");

                    if (et.getText().toString().length() > totalInput) {
                        et.setText(et.getText().toString().substring(0, totalInput));
                        et.setSelection(totalInput);
                    }

                }
            }
        });
    }

    public String getText(){
        // Returns an empty string rather than null for an empty field.
        return TextUtils.isEmpty(et.getText().toString())?"":et.getText().toString();
    }

    public EditText getEditText(){
        // Falls back to a lookup by id when the field is null; init normally sets it.
        return null != et ? et : (EditText) findViewById(R.id.inputEditText);
    }
}
