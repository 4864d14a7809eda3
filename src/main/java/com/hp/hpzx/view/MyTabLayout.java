/*
 * Horizontal scroll container meant for a row of channel tabs. init builds a horizontal
 * LinearLayout 44 dp high. setTabs stores the tab list and picks a fixed item width when there are
 * many tabs.
 */
package com.hp.hpzx.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import com.hp.hpzx.bean.HomeTopBannerBean;
import com.hp.hpzx.util.PixUtils;

import java.util.List;

public class MyTabLayout extends HorizontalScrollView {

    private List<HomeTopBannerBean.ChannelItemBean> tabs;
    private int itemWidth;
    private LinearLayout linearLayout;

    public MyTabLayout(Context context) {
        super(context);
        init(context);
    }

    public MyTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }
    /**
     * 设置Tab列表
     * @param tabs
     */
    public void setTabs(List<HomeTopBannerBean.ChannelItemBean> tabs) {
        // A null or empty list is ignored, and any earlier tabs and item width are kept.
        if(tabs != null && tabs.size() > 0){
            this.tabs = tabs;
            //如果父选项卡数量为1，2，3，4，5个不作处理
            if(tabs.size() == 1 || tabs.size() == 2 || tabs.size() == 3 || tabs.size() == 4 || tabs.size() == 5){

            }else{
                itemWidth = PixUtils.dp2px(58);
            }
        }
    }

    private void init(Context context){
        linearLayout = new LinearLayout(context);
        // Width wraps the children; height is a fixed 44 dp converted to pixels.
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, PixUtils.dp2px(44));
        linearLayout.setOrientation(LinearLayout.HORIZONTAL);
        linearLayout.setLayoutParams(layoutParams);
    }
}
