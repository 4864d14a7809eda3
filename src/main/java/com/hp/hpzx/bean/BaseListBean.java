package com.hp.hpzx.bean;

import java.util.List;

/**
 * One page of a list reply; the rows are in data_list.
 */
public class BaseListBean<T> {
    private List<T> data_list;

    public List<T> getData_list() {
        return data_list;
    }
}
