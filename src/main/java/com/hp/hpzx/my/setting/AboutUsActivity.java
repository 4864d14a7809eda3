/*
 * Shows an about-us description loaded from the server and a phone number that opens a call
 * dialog. initView finds the views and then starts the asynchronous request. The response is
 * parsed from HTML into tv_describe. Tapping the number builds a CommonDialog of call type from
 * the number's text and shows it against the header view.
 */
package com.hp.hpzx.my.setting;

import android.text.Html;
import android.view.View;
import android.widget.TextView;

import com.hp.hpzx.HttpConfig;
import com.hp.hpzx.R;
import com.hp.hpzx.base.BaseActivity;
import com.hp.hpzx.bean.BaseResultBean;
import com.hp.hpzx.okhttp.OkHttpManager;
import com.hp.hpzx.view.CommonDialog;
import com.hp.hpzx.view.HeaderLayout;

public class AboutUsActivity extends BaseActivity {
    private HeaderLayout head;
    private TextView tv_describe;
    private TextView tv_phone;

    @Override
    protected int bindLayout() {
        return R.layout.acticity_about_us;
    }

    @Override
    protected void initView() {
        head = (HeaderLayout) findViewById(R.id.head);
        head.setTitle("关于我们");
        tv_describe = (TextView) findViewById(R.id.tv_describe);
        tv_phone = (TextView) findViewById(R.id.tv_phone);
        // The request starts as soon as the views are found, so tv_describe exists when the
        // callback sets its text.
        getData();
    }

    @Override
    protected void initPresenter() {

    }

    @Override
    protected void initListener() {
        tv_phone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The number comes from tv_phone's current text at the moment of the tap.
                CommonDialog dialog = new CommonDialog(AboutUsActivity.this,tv_phone.getText().toString(), CommonDialog.PHONE_CALL_TYPE);
                dialog.show(head);
            }
        });
    }

    @Override
    protected void doBuiness() {

    }

    private void getData() {
        // No form parameters are sent; null is passed for the map.
        OkHttpManager.postAsyn(HttpConfig.ABOUT_US, null, new OkHttpManager.ResultCallback<BaseResultBean>() {
            @Override
            public void onResponse(BaseResultBean response) {
                // On a null response tv_describe keeps its layout text.
                if (response!=null){
                    // Html.fromHtml turns markup in the introduce text into styled text.
                    tv_describe.setText(Html.fromHtml(response.getIntroduce()));
                }
            }
        });
    }
}
