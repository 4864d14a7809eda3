package com.hp.hpzx.base;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * Page of a ViewPager that loads its data once, the first time its view exists while the page is
 * visible. The view is kept when the pager detaches the page, so a page returned to shows what it
 * had.
 */
public abstract class BaseViewpagerFragment extends BaseFragment {

    private boolean isViewCreated;
    private boolean isLoaded;

    protected abstract void loadData();

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        if (view == null) {
            return super.onCreateView(inflater, container, savedInstanceState);
        }
        if (view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        return view;
    }

    /**
     * Runs after initView, initListener and initPresenter, so the presenter exists.
     */
    @Override
    protected final void doBuiness() {
        isViewCreated = true;
        lazyLoad();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        lazyLoad();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        isViewCreated = false;
    }

    private void lazyLoad() {
        if (isViewCreated && getUserVisibleHint() && !isLoaded) {
            isLoaded = true;
            loadData();
        }
    }
}
