/*
 * Callbacks that ArticalPresenter uses to deliver the parsed article detail and comment list to a
 * screen.
 */
package com.hp.hpzx.artical;

import com.hp.hpzx.base.BaseView;
import com.hp.hpzx.bean.ArticalDetailBean;
import com.hp.hpzx.bean.CommentListBean;

public interface ArticalView extends BaseView {
    void articalDetail(ArticalDetailBean articalDetailBean);

    void commentList(CommentListBean commentList);
}
