/*
 * Callbacks that CommentDetailPresenter uses to deliver a reply page and to report a deleted
 * comment.
 */
package com.hp.hpzx.artical.commentDetail;

import com.hp.hpzx.base.BaseView;
import com.hp.hpzx.bean.CommentDetailBean;

public interface CommentDetailView extends BaseView {
    void commentDetail(CommentDetailBean commentDetailBean);

    void delete();
}
