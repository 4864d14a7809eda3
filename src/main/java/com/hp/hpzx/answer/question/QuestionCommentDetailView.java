/*
 * Callbacks the presenter makes when a request returns: a page of replies, a root deletion, a
 * fresh header or a reply deletion, with refresh coming from BaseView.
 */
package com.hp.hpzx.answer.question;

import com.hp.hpzx.base.BaseView;
import com.hp.hpzx.bean.BaseListBean;
import com.hp.hpzx.bean.QuestionCommentBean;

public interface QuestionCommentDetailView extends BaseView {
    void commentDetail(BaseListBean<QuestionCommentBean> commentDetailBean);

    void delete();

    void showParentCommentHeader(QuestionCommentBean commentDetailBean);

    void deleteCommentDetailSucceed();
}
