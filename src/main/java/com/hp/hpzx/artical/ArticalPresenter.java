/*
 * Sends the article screen's requests to the server and hands two of the results to an
 * ArticalView. Every method builds a fresh form map keyed by the server's field names and posts it
 * through OkHttpManager.postAsyn, so each call returns at once and any result arrives later
 * through its callback. Only the article detail and the comment list reach the view. The agree,
 * withdraw, collect and uncollect calls drop the response.
 */
package com.hp.hpzx.artical;

import com.hp.hpzx.HttpConfig;
import com.hp.hpzx.bean.ArticalDetailBean;
import com.hp.hpzx.bean.BaseResultBean;
import com.hp.hpzx.bean.CommentListBean;
import com.hp.hpzx.okhttp.OkHttpManager;

import java.util.HashMap;
import java.util.Map;

public class ArticalPresenter {

    /**
     * Set only in the constructor; the callbacks call it directly, so it must be non-null before
     * any response arrives.
     */
    private ArticalView articalView;

    public ArticalPresenter(ArticalView articalView) {
        this.articalView = articalView;
    }

    /**
     * Posts the article id as IntID. The loading indicator is shown in onStart and hidden in
     * onFinish, so it brackets the whole request, and the parsed ArticalDetailBean goes to
     * articalDetail.
     */
    public void getArticalDetail(String IntID) {
        Map<String, String> params = new HashMap<>();
        params.put("IntID", IntID);
        OkHttpManager.postAsyn(HttpConfig.GET_ARTICAL_DETAIL, params, new OkHttpManager.ResultCallback<ArticalDetailBean>() {

            @Override
            public void onStart() {
                articalView.showLoadding();
                super.onStart();
            }

            @Override
            public void onFinish() {
                super.onFinish();
                articalView.hideLoadding();
            }

            @Override
            public void onResponse(ArticalDetailBean response) {
                articalView.articalDetail(response);
            }
        });
    }

    /**
     * pageNo is sent in PageIndex as a decimal string, so 2 becomes "2". Unlike the detail request
     * this shows no loading indicator, and the parsed list goes to commentList.
     */
    public void getCommentList(String newsID, int pageNo) {
        Map<String, String> params = new HashMap<>();
        params.put("NewsID", newsID);
        params.put("PageIndex", pageNo + "");
        OkHttpManager.postAsyn(HttpConfig.ARTICAL_COMMENT_LIST, params, new OkHttpManager.ResultCallback<CommentListBean>() {

            @Override
            public void onResponse(CommentListBean response) {
                articalView.commentList(response);
            }
        });
    }

    /**
     * Agrees with the comment with this id. This method and the five below differ only in
     * endpoint: each sends the id as IntID and leaves the view untouched.
     */
    public void dianZan(String id) {
        Map<String, String> params = new HashMap<>();
        params.put("IntID", id);
        OkHttpManager.postAsyn(HttpConfig.COMMENT_DIANZAN, params, new OkHttpManager.ResultCallback<BaseResultBean>() {
            @Override
            public void onResponse(BaseResultBean response) {

            }
        });
    }

    /**
     * Withdraws an agree on a comment, the reverse of dianZan.
     */
    public void deleteCommentdianzan(String id) {
        Map<String, String> params = new HashMap<>();
        params.put("IntID", id);
        OkHttpManager.postAsyn(HttpConfig.DELTE_COMMENT_AGREE, params, new OkHttpManager.ResultCallback<BaseResultBean>() {
            @Override
            public void onResponse(BaseResultBean response) {

            }
        });
    }

    /**
     * Agrees with the article itself rather than with a comment.
     */
    public void articalDianzan(String id) {
        Map<String, String> params = new HashMap<>();
        params.put("IntID", id);
        OkHttpManager.postAsyn(HttpConfig.ARTICAL_DIANZAN, params, new OkHttpManager.ResultCallback<BaseResultBean>() {
            @Override
            public void onResponse(BaseResultBean response) {

            }
        });
    }

    /**
     * Withdraws the article agree set by articalDianzan.
     */
    public void articalCancelDianzan(String id) {
        Map<String, String> params = new HashMap<>();
        params.put("IntID", id);
        OkHttpManager.postAsyn(HttpConfig.DELETE_ARTICAL_AGREE, params, new OkHttpManager.ResultCallback<BaseResultBean>() {
            @Override
            public void onResponse(BaseResultBean response) {

            }
        });
    }

    /**
     * Collects the news item with this id; discollectNews reverses it.
     */
    public void collectNews(String id) {
        Map<String, String> params = new HashMap<>();
        params.put("IntID", id);
        OkHttpManager.postAsyn(HttpConfig.NEWS_COLLECT, params, new OkHttpManager.ResultCallback<BaseResultBean>() {
            @Override
            public void onResponse(BaseResultBean response) {

            }
        });
    }

    /**
     * Removes the news item from the collection, the reverse of collectNews.
     */
    public void discollectNews(String id) {
        Map<String, String> params = new HashMap<>();
        params.put("IntID", id);
        OkHttpManager.postAsyn(HttpConfig.NEWS_DISCOLLECT, params, new OkHttpManager.ResultCallback<BaseResultBean>() {
            @Override
            public void onResponse(BaseResultBean response) {

            }
        });
    }

}
