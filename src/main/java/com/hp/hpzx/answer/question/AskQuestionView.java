/*
 * Callbacks the question search presenter uses: one shows a result list, the other reports which
 * text a finished search used.
 */
package com.hp.hpzx.answer.question;

import com.hp.hpzx.base.BaseView;
import com.hp.hpzx.bean.BaseListBean;
import com.hp.hpzx.bean.QuestionItemBean;

public interface AskQuestionView extends BaseView {
    void showQestionList(BaseListBean<QuestionItemBean> bean);
     void reSetLastRequstString(String lastRequestString);
}
