package com.hp.hpzx.view;

/**
 * Tab选择侦听器
 */
public interface TabSelectListener {

    /**
     * 选择某个子页面
     *
     * @param position 位置
     */
    void select(int position);
}
