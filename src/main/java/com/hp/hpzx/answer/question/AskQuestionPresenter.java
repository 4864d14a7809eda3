/*
 * Runs the keyword search for AskQuestionView. Text shorter than MIN_LENGTH never reaches the
 * network and goes straight to reSetLastRequstString. Other text is posted asynchronously as the
 * "Memo" parameter. The response is shown before the view is told which text it answered.
 */
package com.hp.hpzx.answer.question;

import android.text.TextUtils;

import com.hp.hpzx.HttpConfig;
import com.hp.hpzx.bean.BaseListBean;
import com.hp.hpzx.bean.QuestionItemBean;
import com.hp.hpzx.okhttp.OkHttpManager;

import java.util.HashMap;
import java.util.Map;

import javax.inject.Inject;

public class AskQuestionPresenter {
   private AskQuestionView askQuestionView;

    @Inject
    public AskQuestionPresenter(AskQuestionView askQuestionView) {
        this.askQuestionView = askQuestionView;
    }
    public void getQuestionList(final String memo){
        if(TextUtils.isEmpty(memo)||memo.length() < AskQuestionActivity.MIN_LENGTH){
            if(askQuestionView!=null){
                askQuestionView.reSetLastRequstString(memo);
            }
        }else {
            Map<String, String> params = new HashMap<>();
            params.put("Memo",memo);
            OkHttpManager.postAsyn(HttpConfig.GET_QUESTION_LIST_BY_KEYWORD, params, new OkHttpManager.ResultCallback<BaseListBean<QuestionItemBean>>() {
                @Override
                public void onResponse(BaseListBean<QuestionItemBean> response) {
                    if(askQuestionView!=null){
                        askQuestionView.showQestionList(response);
                        // Called after showQestionList so the view can replace these results if
                        // its text changed while the request ran.
                        askQuestionView.reSetLastRequstString(memo);}
                }


            });
        }

    }
}
