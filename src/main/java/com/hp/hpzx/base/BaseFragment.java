/*
 * Base for support-library fragments. onCreateView inflates the bindLayout resource and keeps it
 * in view; onViewCreated then calls initView with that root, initListener, initPresenter and
 * doBuiness, in that order, with listeners set before the presenter as opposed to BaseActivity.
 * Each lifecycle step is logged at error level under the BaseFragment tag.
 */
package com.hp.hpzx.base;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.hp.hpzx.view.LoaddingPop;

public abstract class BaseFragment extends Fragment {

    private LoaddingPop loaddingPop;
    /**
     * Root inflated in onCreateView; replaced each time the fragment's view is recreated.
     */
    protected View view;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.e("BaseFragment","onCreate");
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        // Inflated with a null parent, so layout attributes on the XML root have no parent to
        // apply to.
        view = LayoutInflater.from(getActivity()).inflate(bindLayout(), null);
        Log.e("BaseFragment","onCreateView");
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView(view);
        initListener();
        initPresenter();
        doBuiness();
        Log.e("BaseFragment","onViewCreated");
    }

    protected abstract void doBuiness();

    protected abstract void initView( View rootView);

    protected abstract void initListener();

    protected abstract void initPresenter();

    /**
     * 绑定布局
     */
    protected abstract int bindLayout();
    // 加载进度条

    public void showLoadding() {
        if (loaddingPop == null) {
            // Uses the host activity as context, so this must run while the fragment is attached.
            loaddingPop = new LoaddingPop(getActivity());
        }
        loaddingPop.show();
    }

    public void hideLoadding() {
        if (loaddingPop != null) {
            loaddingPop.dismiss();
        }
    }

    protected void jumpToAct(Class clzz, Bundle bundle) {

        Intent intent = new Intent(getActivity(), clzz);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        startActivity(intent);
    }

    /**
     * Started from the fragment, so the result arrives in this fragment's onActivityResult with
     * requestCode.
     */
    protected void jumpToAct(Class clazzz, Bundle bundle, int requestCode) {


        Intent intent = new Intent(getActivity(), clazzz);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        startActivityForResult(intent, requestCode);
    }

    public void finishLoadding() {
    }

    // 刷新界面
    public void refresh() {

    }

    // 网络请求失败
    public void onNetError(){

    }
}
