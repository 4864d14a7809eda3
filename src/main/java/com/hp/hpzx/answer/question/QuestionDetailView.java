/*
 * Callbacks the question-detail screen implements; QuestionDetailPresenter calls showQuestion,
 * deleteCommentSucceed, showAnswerList, subIndex, hideLoading and hideFlags, and does not call the
 * other five.
 */
package com.hp.hpzx.answer.question;

import com.hp.hpzx.base.BaseView;
import com.hp.hpzx.bean.QuestionCommentBean;
import com.hp.hpzx.bean.QuestionDetailHeaderBean;

import java.util.List;

public interface QuestionDetailView extends BaseView {
    void showQuestion(QuestionDetailHeaderBean baseDataBean);

    void deleteCommentSucceed();

    void showAnswerList(List<QuestionCommentBean> data_list);

    void resetIndex();

    void addIndex();

    void subIndex();

    void hideLoading();

    void hideFlags();

    void showEmptyAnswer();

    void checkingView();

    void passViewView();
}
