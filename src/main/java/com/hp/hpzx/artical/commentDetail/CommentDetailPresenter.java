/*
 * Issues the comment detail screen's requests and routes each response to a CommentDetailView
 * callback. getCommentChild delivers a page of replies together with the main comment. The agree,
 * withdraw and delete calls send the comment id as IntID and only signal the view, which then
 * reloads or closes.
 */
package com.hp.hpzx.artical.commentDetail;

import com.hp.hpzx.HttpConfig;
import com.hp.hpzx.bean.BaseResultBean;
import com.hp.hpzx.bean.CommentDetailBean;
import com.hp.hpzx.okhttp.OkHttpManager;

import java.util.HashMap;
import java.util.Map;

public class CommentDetailPresenter {

    private CommentDetailView commentDetailView;

    public CommentDetailPresenter(CommentDetailView commentDetailView) {
        this.commentDetailView = commentDetailView;
    }

    /**
     * parentId and root come straight from the screen's intent. pageNo is sent as a string, so 0
     * becomes "0".
     */
    public void getCommentChild(String parentId, int pageNo, String root) {
        Map<String, String> params = new HashMap<>();
        params.put("PageIndex", pageNo + "");
        params.put("ParentCommentID", parentId);
        params.put("Root", root);
        OkHttpManager.postAsyn(HttpConfig.COMMENT_CHILD, params, new OkHttpManager.ResultCallback<CommentDetailBean>() {

            @Override
            public void onResponse(CommentDetailBean response) {
                commentDetailView.commentDetail(response);
            }
        });
    }

    public void dianZan(String id) {
        Map<String, String> params = new HashMap<>();
        params.put("IntID", id);
        OkHttpManager.postAsyn(HttpConfig.COMMENT_DIANZAN, params, new OkHttpManager.ResultCallback<BaseResultBean>() {
            @Override
            public void onResponse(BaseResultBean response) {
                // Any response makes the view reload, whatever it contains, so the shown state
                // follows the server.
                commentDetailView.refresh();
            }
        });
    }

    public void deleteCommentdianzan(String id) {
        Map<String, String> params = new HashMap<>();
        params.put("IntID", id);
        OkHttpManager.postAsyn(HttpConfig.DELTE_COMMENT_AGREE, params, new OkHttpManager.ResultCallback<BaseResultBean>() {
            @Override
            public void onResponse(BaseResultBean response) {
                commentDetailView.refresh();
            }
        });
    }

    public void deleteComment(String id) {
        Map<String, String> params = new HashMap<>();
        params.put("IntID", id);
        OkHttpManager.postAsyn(HttpConfig.DELETE_COMMENT, params, new OkHttpManager.ResultCallback<BaseResultBean>() {
            @Override
            public void onResponse(BaseResultBean response) {
                // The view is told the comment is gone without checking the response body.
                commentDetailView.delete();
            }
        });
    }


}
