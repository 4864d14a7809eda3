/*
 * Nickname editing screen. Each edit updates an "n/20" counter and re-checks the text. The submit
 * button becomes clickable only when the text is not null/empty and StringUtils.isLegalName
 * accepts it. Clicking submit sends the text checked at that point to
 * SettingPresenter.fixNickname. When the presenter signals finishLoadding through SettingView, the
 * button's loading state ends and the screen closes. The share and version callbacks of
 * SettingView do nothing here.
 */
package com.hp.hpzx.my.setting;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.TextView;

import com.hp.hpzx.R;
import com.hp.hpzx.base.BaseActivity;
import com.hp.hpzx.bean.ShareAppBean;
import com.hp.hpzx.update.VersionBean;
import com.hp.hpzx.util.StringUtils;
import com.hp.hpzx.view.HeaderLayout;
import com.hp.hpzx.view.ThemeButtonView;

public class FixNicknameActicity extends BaseActivity implements SettingView {
    private HeaderLayout head;
    private EditText et_nickname;
    private TextView tv_max;
    private ThemeButtonView submit;

    private SettingPresenter presenter;


    @Override
    protected int bindLayout() {
        return R.layout.activity_nickname;
    }

    @Override
    protected void initView() {
        head = (HeaderLayout) findViewById(R.id.head);
        head.setTitle("修改昵称");
        et_nickname = (EditText) findViewById(R.id.et_nickname);
        tv_max = (TextView) findViewById(R.id.tv_max);
        submit = (ThemeButtonView) findViewById(R.id.submit);
        submit.setButtonText("确定");
        // Disabled until the first edit produces an acceptable name.
        submit.setClickable(false);
    }

    @Override
    protected void initPresenter() {
        presenter = new SettingPresenter(this);
    }

    @Override
    protected void initListener() {
        et_nickname.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Shows the current length against 20, for example "5/20" after five characters.
                tv_max.setText(s.length() + "/20");
                checkBtn(s.toString());
            }
        });

    }

    /**
     * There are three cases: empty text disables the button, a legal name enables it and registers
     * a click listener, and any other text disables it.
     */
    private void checkBtn(final String s) {
        if (StringUtils.isNull(s)) {
            submit.setClickable(false);
        } else if (StringUtils.isLegalName(s)) {
            submit.setClickable(true);
            submit.setButtonClickListener(new ThemeButtonView.OnButtonClickListener() {
                @Override
                public void onClick() {
                    // s is final so this listener captures the exact string that passed the check,
                    // which is the one submitted.
                    presenter.fixNickname(s);
                }
            });
        } else {
            submit.setClickable(false);
        }
    }

    @Override
    protected void doBuiness() {

    }

    @Override
    public void finishLoadding() {
        // The base handling runs first, then the button's own loading state is cleared, then the
        // activity is closed.
        super.finishLoadding();
        submit.finishLoadding();
        finish();
    }

    @Override
    public void shareInfo(ShareAppBean shareAppBean) {
    }

    @Override
    public void versionInfo(VersionBean versionBean) {

    }
}
