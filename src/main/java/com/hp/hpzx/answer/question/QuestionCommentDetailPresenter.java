/*
 * Turns each screen action into an asynchronous POST through OkHttpManager and reports back to the
 * QuestionCommentDetailView it was built with. Comment ids are sent under IntID, and the list
 * request sends PageIndex and Root instead. Only onResponse is overridden in these callbacks, so
 * every view callback here is made from a response.
 */
package com.hp.hpzx.answer.question;

import com.hp.hpzx.HttpConfig;
import com.hp.hpzx.bean.BaseListBean;
import com.hp.hpzx.bean.QuestionCommentBean;
import com.hp.hpzx.okhttp.OkHttpManager;

import java.util.HashMap;
import java.util.Map;

public class QuestionCommentDetailPresenter {
    private QuestionCommentDetailView commentDetailView;

    public QuestionCommentDetailPresenter(QuestionCommentDetailView commentDetailView) {
        this.commentDetailView = commentDetailView;
    }

    /**
     * Requests one page of replies under rootId. pageNo is sent as text, so 2 becomes "2", and
     * every result goes to commentDetail whatever the page.
     */
    public void getCommentChild(String rootId, int pageNo) {
        Map<String, String> params = new HashMap<>();
        params.put("PageIndex", pageNo + "");
        params.put("Root", rootId);
        OkHttpManager.postAsyn(HttpConfig.GET_CHILD_ANSWER_LIST, params, new OkHttpManager.ResultCallback<BaseListBean<QuestionCommentBean>>() {
            @Override
            public void onResponse(BaseListBean<QuestionCommentBean> response) {
                commentDetailView.commentDetail(response);
            }
        });
    }

    /**
     * Adds an agree to the comment with this id, then calls refresh() so the header shows the new
     * state.
     */
    public void dianZan(String id) {
        Map<String, String> params = new HashMap<>();
        params.put("IntID", id);
        OkHttpManager.postAsyn(HttpConfig.ANSWERAGREE_ADD, params, new OkHttpManager.ResultCallback<String>() {
            @Override
            public void onResponse(String response) {
                commentDetailView.refresh();
            }
        });
    }

    /**
     * Withdraws the agree on the comment with this id, then calls refresh() so the header shows
     * the new state.
     */
    public void deleteCommentdianzan(String id) {
        Map<String, String> params = new HashMap<>();
        params.put("IntID", id);
        OkHttpManager.postAsyn(HttpConfig.DELETE_ANSWER_AGREE, params, new OkHttpManager.ResultCallback<String>() {
            @Override
            public void onResponse(String response) {
                commentDetailView.refresh();
            }
        });
    }

    /**
     * Deletes the root comment; it uses the same endpoint as deleteCommentDetail but ends in
     * delete(), which closes the screen.
     */
    public void deleteComment(String id) {
        Map<String, String> params = new HashMap<>();
        params.put("IntID", id);
        OkHttpManager.postAsyn(HttpConfig.DELETE_ANSWER, params, new OkHttpManager.ResultCallback<String>() {
            @Override
            public void onResponse(String response) {
                commentDetailView.delete();
            }
        });
    }

    /**
     * Deletes a child reply; the response body is unused, and only its arrival triggers
     * deleteCommentDetailSucceed.
     */
    public void deleteCommentDetail(String intID) {
        Map<String, String> params = new HashMap<>();
        params.put("IntID", intID);
        OkHttpManager.postAsyn(HttpConfig.DELETE_ANSWER, params, new OkHttpManager.ResultCallback<Object>() {
            @Override
            public void onResponse(Object response) {
                commentDetailView.deleteCommentDetailSucceed();
            }
        });
    }

    /**
     * Loads one comment by id and hands it to showParentCommentHeader to redraw the header.
     */
    public void getSingleComment(String intID) {
        Map<String, String> params = new HashMap<>();
        params.put("IntID", intID);
        OkHttpManager.postAsyn(HttpConfig.GET_ANSWER_INFO, params, new OkHttpManager.ResultCallback<QuestionCommentBean>() {
            @Override
            public void onResponse(QuestionCommentBean response) {
                commentDetailView.showParentCommentHeader(response);
            }
        });
    }
}
