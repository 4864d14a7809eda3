/*
 * Base for portrait-only screens. onCreate makes the status bar transparent in light mode, sets
 * the bindLayout layout, then calls initView, initPresenter, initListener and doBuiness in that
 * order. If setIsShowNetError(true) was called, each onResume where NetworkUtils reports no
 * network overlays an error view whose reload text calls netErrorReload. A LoaddingPop created on
 * first use backs showLoadding and hideLoadding.
 */
package com.hp.hpzx.base;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.hp.hpzx.R;
import com.hp.hpzx.util.NetworkUtils;
import com.hp.hpzx.util.StatusBarUtil;
import com.hp.hpzx.view.LoaddingPop;

public abstract class BaseActivity extends AppCompatActivity {

    private LoaddingPop loaddingPop;

    public View netError;
    /**
     * False by default, so onResume skips the network check unless a subclass opts in through
     * setIsShowNetError.
     */
    private boolean isShowNetError = false;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtil.transparencyBar(this);
        StatusBarUtil.StatusBarLightMode(this);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        // The layout is set before initView so view lookups there find the inflated views.
        setContentView(bindLayout());
        initView();
        initPresenter();
        initListener();
        doBuiness();
    }

    protected abstract void initPresenter();

    protected abstract void initListener();

    protected abstract void doBuiness();

    protected abstract void initView();

    /**
     * 绑定布局
     */
    protected abstract int bindLayout();

    protected void jumpToAct(Class clzz, Bundle bundle) {
        Intent intent = new Intent(getActivity(), clzz);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        startActivity(intent);
    }

    /**
     * Like jumpToAct above, but the result comes back to onActivityResult tagged with requestCode.
     */
    protected void jumpToAct(Class clazzz, Bundle bundle, int requestCode) {
        Intent intent = new Intent(getActivity(), clazzz);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The check only shows the error view; it is not hidden here when the network is back, so
        // callers use hideNetErrorView for that.
        if (isShowNetError) {
            if (!NetworkUtils.getInstance().isAvailable()) {
                showNetworkError();
            }
        }
    }

    private void showNetworkError() {
        // The error view is inflated and added once. While netError is set, later calls only
        // show it again.
        if (netError == null) {
            ViewGroup rootView = (ViewGroup) findViewById(android.R.id.content);
            // Inflated without a parent and then added last to the content root, so it draws over
            // the activity layout.
            netError = LayoutInflater.from(this).inflate(R.layout.layout_neterror_baseview, null);
            TextView reload = (TextView) netError.findViewById(R.id.tv_reload);
            reload.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    netErrorReload();
                }
            });
            rootView.addView(netError);
        }
        netError.setVisibility(View.VISIBLE);
    }

    /**
     * Empty default called by the reload text on the error view; subclasses override it to retry.
     */
    public void netErrorReload() {
    }

    public void setIsShowNetError(boolean isShowNetError) {
        this.isShowNetError = isShowNetError;
    }

    /**
     * Does nothing before the error view has been inflated.
     */
    public void hideNetErrorView() {
        if (netError != null && netError.getVisibility() == View.VISIBLE) {
            netError.setVisibility(View.GONE);
        }
    }

    public void finishLoadding() {

    }

    public void refresh() {

    }


    public void showLoadding() {
        if (loaddingPop == null) {
            loaddingPop = new LoaddingPop(this);
        }
        loaddingPop.show();
    }

    public void hideLoadding() {
        if (loaddingPop != null) {
            loaddingPop.dismiss();
        }
    }

    public void onNetError() {

    }

    public Activity getActivity(){
        return this;
    }
}
