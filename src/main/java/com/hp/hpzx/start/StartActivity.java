/*
 * Shows a splash screen that asks the server for an advert picture URL, waits two seconds, and
 * then either shows the picture with a three-second skip countdown or goes straight to
 * MainActivity. The network callback writes advert and the delayed runnable reads it, so a picture
 * is shown only if its URL arrived within those two seconds. Each exit path (timer end, skip tap,
 * no advert) starts MainActivity and finishes this activity. The skip tap and onDestroy both
 * cancel the timer and clear pending handler callbacks, so a second navigation cannot follow.
 */
package com.hp.hpzx.start;

import android.content.Intent;
import android.os.CountDownTimer;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.hp.hpzx.HttpConfig;
import com.hp.hpzx.MainActivity;
import com.hp.hpzx.R;
import com.hp.hpzx.base.BaseActivity;
import com.hp.hpzx.bean.StartBean;
import com.hp.hpzx.okhttp.OkHttpManager;
import com.hp.hpzx.util.GlideUtil;
import com.hp.hpzx.util.StringUtils;

public class StartActivity extends BaseActivity {

    private ImageView iv_start;
    private TextView tv_countdown;
    /**
     * Stays null unless the start-page response carries a non-empty picture URL; a null or empty
     * value at the two-second check means no advert is shown.
     */
    private String advert;//广告
    private Handler handler;
    private CountDownTimer timer;

    @Override
    protected int bindLayout() {
        return R.layout.activity_start;
    }

    @Override
    protected void initView() {
        iv_start = (ImageView) findViewById(R.id.iv_start);
        tv_countdown = (TextView) findViewById(R.id.tv_countdown);
        // initPresenter posts to this handler, so initView has to run before it, or the
        // postDelayed call meets a null handler.
        handler = new Handler();
    }

    @Override
    protected void initPresenter() {
        getData();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Runs 2000 ms after the request is sent: if onResponse has not set advert by
                // then, the app goes straight to MainActivity even if the URL arrives later.
                if (!StringUtils.isNull(advert)) {
                    GlideUtil.display(StartActivity.this, advert).into(iv_start);
                    tv_countdown.setVisibility(View.VISIBLE);
                    // An existing timer is reused, and start() restarts it from the full three
                    // seconds.
                    if (timer == null) {
                        timer = new CountDownTimer(3000, 1000) {
                            @Override
                            public void onTick(long millisUntilFinished) {
                                // Integer division turns the remaining milliseconds into whole
                                // seconds, e.g. 2400 ms shows 跳过2.
                                tv_countdown.setText("跳过" + (millisUntilFinished / 1000));
                            }

                            @Override
                            public void onFinish() { // 计时完毕时触发
                                Intent intent = new Intent(StartActivity.this, MainActivity.class);
                                startActivity(intent);
                                finish();
                            }
                        };
                    }
                    timer.start();
                } else {
                    Intent intent = new Intent(StartActivity.this, MainActivity.class);
                    startActivity(intent);
                    finish();
                }
            }
        }, 2000);
    }

    @Override
    protected void initListener() {
        tv_countdown.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (timer != null) {
                    timer.cancel();
                    timer = null;
                }
                if (handler != null) {
                    // Clearing all callbacks also drops the two-second runnable if it is still
                    // pending, so a tap before it fires cannot lead to a second MainActivity
                    // launch.
                    handler.removeCallbacksAndMessages(null);
                }
                Intent intent = new Intent(StartActivity.this, MainActivity.class);
                startActivity(intent);
                finish();
            }
        });
    }

    @Override
    protected void doBuiness() {
    }

    private void getData() {
        OkHttpManager.postAsyn(HttpConfig.GET_START_PAGE, null,
                new OkHttpManager.ResultCallback<StartBean>() {
                    @Override
                    public void onFinish() {
                        super.onFinish();
                    }

                    @Override
                    public void onResponse(StartBean response) {
                        // A null response or an empty URL leaves advert unchanged, which keeps the
                        // no-advert path.
                        if (response != null && !StringUtils.isNull(response.getPictureUrl())) {
                            advert = response.getPictureUrl();
                        }
                    }
                }
        );
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removing pending callbacks and the countdown keeps the delayed runnable and the timer's
        // finish from touching views or opening MainActivity after the activity is destroyed.
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

}
