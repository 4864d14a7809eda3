/*
 * Fetches one page of the answer tab; the parsed response goes to getAnswerTabcontent, and the
 * finish callback goes to finishLoadding.
 */
package com.hp.hpzx.answer;

import com.hp.hpzx.HttpConfig;
import com.hp.hpzx.bean.AnswerTabBean;
import com.hp.hpzx.okhttp.OkHttpManager;

import java.util.HashMap;
import java.util.Map;

public class AnswerPresenter {
    private AnswerView answerView;

    public AnswerPresenter(AnswerView answerView) {
        this.answerView = answerView;
    }

    public void getAnswer(int pageNo){
        Map<String,String> params=new HashMap<>();
        // The page is sent as a string under "PageIndex"; for example, page 2 becomes "2".
        params.put("PageIndex",pageNo+"");
        OkHttpManager.postAsyn(HttpConfig.GET_ANSWER_TAB, params, new OkHttpManager.ResultCallback<AnswerTabBean>() {
            @Override
            public void onFinish() {
                super.onFinish();
                answerView.finishLoadding();
            }

            @Override
            public void onResponse(AnswerTabBean response) {
                answerView.getAnswerTabcontent(response);
            }
        });
    }
}
