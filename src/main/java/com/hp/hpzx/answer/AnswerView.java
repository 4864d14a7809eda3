/*
 * Receives each fetched page; finishLoadding comes from BaseView.
 */
package com.hp.hpzx.answer;

import com.hp.hpzx.base.BaseView;
import com.hp.hpzx.bean.AnswerTabBean;

public interface AnswerView extends BaseView {
    void getAnswerTabcontent(AnswerTabBean answerTabBean);
}
