/*
 * Turns the question-detail screen's actions into asynchronous POST calls through OkHttpManager
 * and reports results to the QuestionDetailView given to the constructor. The fetch and delete
 * calls pass responses to the view and hide its loading state once the request finishes. The like,
 * answer-like and collect toggles update the widgets and the bean before the request is sent, and
 * restore the previous state in onFailed. Each toggle disables its button until onFinish, so a
 * second tap cannot start an overlapping request. Only these three toggles check network
 * availability first.
 */
package com.hp.hpzx.answer.question;

import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.text.TextUtils;
import android.widget.TextView;

import com.hp.hpzx.HttpConfig;
import com.hp.hpzx.R;
import com.hp.hpzx.answer.adapter.BaseRecycleAdapter;
import com.hp.hpzx.bean.BaseListBean;
import com.hp.hpzx.bean.QuestionCommentBean;
import com.hp.hpzx.bean.QuestionDetailHeaderBean;
import com.hp.hpzx.common.AppPageUtils;
import com.hp.hpzx.common.TypeFaceUnicode;
import com.hp.hpzx.okhttp.OkHttpManager;
import com.hp.hpzx.util.LogUtils;
import com.hp.hpzx.util.NetworkUtils;
import com.hp.hpzx.util.ToastUtils;
import com.hp.hpzx.view.TypefaceTextView;

import java.util.HashMap;
import java.util.Map;

public class QuestionDetailPresenter {
    /**
     * Set once by the constructor and never replaced; every screen update from the callbacks below
     * goes through it.
     */
    private QuestionDetailView view;

    public QuestionDetailPresenter(QuestionDetailView view) {
        this.view = view;
    }

    /**
     * 获取问题详情
     *
     * @param intID  问题id
     * @param method 方法名
     */

    public void getQuestionData(String intID, String method) {
        // The endpoint comes from the caller, so the same IntID-only request can target different
        // methods; only success is handled, so this method makes no view call on failure.
        Map<String, String> params = new HashMap<>();
        params.put("IntID", intID);
        OkHttpManager.postAsyn(method, params, new OkHttpManager.ResultCallback<QuestionDetailHeaderBean>() {
            @Override
            public void onResponse(QuestionDetailHeaderBean response) {
                view.showQuestion(response);
            }
        });
    }

    /**
     * 删除评论
     *
     * @param intID 评论id
     */
    public void deleteComment(String intID) {
        Map<String, String> params = new HashMap<>();
        params.put("IntID", intID);
        // deleteCommentSucceed runs only on success, while hideLoading in onFinish runs whatever
        // the outcome.
        OkHttpManager.postAsyn(HttpConfig.DELETE_ANSWER, params, new OkHttpManager.ResultCallback<Object>() {
            @Override
            public void onResponse(Object response) {
                view.deleteCommentSucceed();
            }

            @Override
            public void onFinish() {
                super.onFinish();
                view.hideLoading();
            }
        });
    }

    /**
     * 获取问题下面得回复列表
     *
     * @param intID
     * @param PageIndex
     */
    public void getAnswerList(String intID, final int PageIndex) {
        Map<String, String> params = new HashMap<>();
        params.put("IntID", intID);
        // The page number is sent as its decimal string, e.g. 2 becomes "2".
        params.put("PageIndex", PageIndex + "");
        OkHttpManager.postAsyn(HttpConfig.GET_QUESTION_ANSWER_LIST, params, new OkHttpManager.ResultCallback<BaseListBean<QuestionCommentBean>>() {
            @Override
            public void onResponse(BaseListBean<QuestionCommentBean> response) {
                // The list from the response is handed over as-is; an empty list is not treated
                // specially here.
                view.showAnswerList(response.getData_list());
            }

            @Override
            public void onFailed(int code, String msg) {
                super.onFailed(code, msg);
                // A failed load of any page other than 0 calls subIndex on the view; a failed
                // first page does not.
                if (PageIndex != 0) {
                    view.subIndex();
                }
            }

            @Override
            public void onFinish() {
                super.onFinish();
                view.hideLoading();
            }
        });
    }


    /**
     * 对问题且点赞
     *
     * @param intID            问题ID
     * @param typefaceTextView 点赞按钮
     * @param tvCount          点赞数量
     * @param isNowAdded
     * @param bean             问题数据
     */
    public void praiseQuestion(String intID, final TypefaceTextView typefaceTextView,
                               final TextView tvCount, final boolean isNowAdded, final QuestionDetailHeaderBean bean) {
        // When offline, the method returns before touching any widget or the bean, so nothing
        // needs rolling back.
        if (!NetworkUtils.getInstance().isAvailable()) {
            ToastUtils.showToast("请检查您的网络设置");
            return;
        }
        // Re-enabled only in onFinish, which blocks repeat taps while the request is in flight.
        typefaceTextView.setEnabled(false);
        Map<String, String> params = new HashMap<>();
        params.put("IntID", intID);
        String methodName;
        // Both the liked and the unliked glyphs are assigned before the state is switched below.
        typefaceTextView.setUnicodeSelected(TypeFaceUnicode.ICON_CIRCLE_ZAN.getUnicode());
        typefaceTextView.setUnicodeUnselected(TypeFaceUnicode.ICON_CIRCLE_EMPTY_ZAN.getUnicode());


        // isNowAdded true means the question is already liked, so this branch cancels; otherwise
        // it adds the like and plays the animation.
        if (isNowAdded) {
            typefaceTextView.setBackgroundResource(R.mipmap.dianzan_grey);
            methodName = HttpConfig.QUESTIONAGREE_CANCLE;
            tvCount.setTextColor(tvCount.getResources().getColor(R.color.normal_dark_text_color));
        } else {
            typefaceTextView.setBackgroundResource(R.drawable.dianzan);
            methodName = HttpConfig.QUESTIONAGREE_ADD;
            tvCount.setTextColor(tvCount.getResources().getColor(R.color.red_theme_color));


            // getBackground returns the drawable set just above, so the cast depends on
            // R.drawable.dianzan being an animation, and the animation must start after
            // setBackgroundResource.
            AnimationDrawable animation = (AnimationDrawable) typefaceTextView.getBackground();
            animation.start();
        }
        // The new state is shown before the server answers, e.g. isNowAdded false passes true
        // here.
        AppPageUtils.updatePraiseState(!isNowAdded, typefaceTextView, tvCount);

        // The bean keeps the same new state, so later taps read the updated opinion.
        bean.setOpinion(AppPageUtils.booleanToString(!isNowAdded));

        OkHttpManager.postAsyn(methodName, params, new OkHttpManager.ResultCallback<Object>() {
            @Override
            public void onResponse(Object response) {
                LogUtils.d("msg", "问题点赞-成功");
            }

            @Override
            public void onFailed(int code, String msg) {
                super.onFailed(code, msg);
                // On failure, the button, the bean and the colours go back to isNowAdded; when
                // re-adding, the background is set without restarting its animation.
                AppPageUtils.updatePraiseState(isNowAdded, typefaceTextView, tvCount);
                bean.setOpinion(AppPageUtils.booleanToString(isNowAdded));
                if (!isNowAdded) {
                    typefaceTextView.setBackgroundResource(R.mipmap.dianzan_grey);
                    tvCount.setTextColor(tvCount.getResources().getColor(R.color.normal_dark_text_color));
                } else {
                    typefaceTextView.setBackgroundResource(R.drawable.dianzan);
                    tvCount.setTextColor(tvCount.getResources().getColor(R.color.red_theme_color));

                }
            }

            @Override
            public void onFinish() {
                // Runs after either outcome and enables the button before the base handling.
                typefaceTextView.setEnabled(true);
                super.onFinish();
            }
        });
    }

    /**
     * 给回复点赞
     *
     * @param intID
     * @param typefaceTextView
     * @param tvCount
     * @param isNowAdded
     */
    public void praiseComment(String intID, final TypefaceTextView typefaceTextView,
                              final TextView tvCount, final boolean isNowAdded, final BaseRecycleAdapter<QuestionCommentBean> adapter, final QuestionCommentBean bean, final int position) {
        if (!NetworkUtils.getInstance().isAvailable()) {
            ToastUtils.showToast("请检查您的网络设置");
            return;
        }
        typefaceTextView.setEnabled(false);

        Map<String, String> params = new HashMap<>();
        params.put("IntID", intID);

        // The cancel endpoint is used when the answer is already liked, and the add endpoint
        // otherwise.
        String methodName;
        if (isNowAdded) {
            methodName = HttpConfig.DELETE_ANSWER_AGREE;
        } else {
            methodName = HttpConfig.ANSWERAGREE_ADD;
        }
        // The count is saved before updatePraiseState changes tvCount's text, so onFailed can
        // restore the exact previous value.
        final String original = bean.getAgreeCount();
        // Only the count view is passed here, although the failure path below passes the icon view
        // as well.
        AppPageUtils.updatePraiseState(!isNowAdded, tvCount);
        // The bean takes its new count from tvCount's updated text; when tvCount is null, the bean
        // keeps its old count.
        if (tvCount != null)
            bean.setAgreeCount(tvCount.getText().toString());
        bean.setOpinion(AppPageUtils.booleanToString(!isNowAdded));
        // Redraws the adapter row at position so the list matches the bean before the request is
        // sent.
        adapter.refreshWithItemBean(bean, position);

        OkHttpManager.postAsyn(methodName, params, new OkHttpManager.ResultCallback<Object>() {
            @Override
            public void onResponse(Object response) {
                LogUtils.d("msg", "评论点赞-成功");

            }

            @Override
            public void onFailed(int code, String msg) {
                super.onFailed(code, msg);
                // Rollback restores the opinion and the saved original count, then redraws the
                // same row.
                AppPageUtils.updatePraiseState(isNowAdded, typefaceTextView, tvCount);
                bean.setOpinion(AppPageUtils.booleanToString(isNowAdded));
                bean.setAgreeCount(original);
                adapter.refreshWithItemBean(bean, position);
            }

            @Override
            public void onFinish() {
                typefaceTextView.setEnabled(true);
                super.onFinish();
            }
        });
    }

    /**
     * 更新标签
     *
     * @param intID
     * @param flags
     */
    public void updateFlags(String intID, String flags) {
        // A null or empty selection shows a toast and sends no request.
        if (TextUtils.isEmpty(flags)) {
            ToastUtils.showToast("请选择标签");
            return;
        }
        Map<String, String> params = new HashMap<>();
        params.put("IntID", intID);
        params.put("Question_KeyWordText", flags);
        OkHttpManager.postAsyn(HttpConfig.UPDATE_QUESTION_KEYWORD, params, new OkHttpManager.ResultCallback<Object>() {
            @Override
            public void onResponse(Object response) {
                // Success shows a toast and hides the flag picker; no loading state is touched
                // here.
                ToastUtils.showToast("添加成功");
                view.hideFlags();
            }
        });
    }

    /**
     * 收藏问题
     *
     * @param intID
     * @param typefaceTextView
     * @param tvCount
     * @param isNowAdded
     * @param bean
     */
    public void collectQuestion(String intID, final TypefaceTextView typefaceTextView,
                                final TextView tvCount, final boolean isNowAdded, final QuestionDetailHeaderBean bean) {
        if (!NetworkUtils.getInstance().isAvailable()) {
            ToastUtils.showToast("请检查您的网络设置");
            return;
        }
        typefaceTextView.setEnabled(false);
        Map<String, String> params = new HashMap<>();
        params.put("IntID", intID);
        String methodName;
        // Star glyphs for both states are set before the state switch below.
        typefaceTextView.setUnicodeSelected(TypeFaceUnicode.ICON_STAR.getUnicode());
        typefaceTextView.setUnicodeUnselected(TypeFaceUnicode.ICON_EMPTY_STAR.getUnicode());

        if (isNowAdded) {
            methodName = HttpConfig.QUESTIONATTENTION_CANCLE;
        } else {
            methodName = HttpConfig.QUESTIONATTENTION_ADD;
        }
        AppPageUtils.updatePraiseState(!isNowAdded, typefaceTextView, tvCount);
        // Becoming collected paints the star in the fixed colour #f6a623, and un-collecting uses
        // the dark text colour.
        if (!isNowAdded) {
            typefaceTextView.setTextColor(Color.parseColor("#f6a623"));
        } else {
            typefaceTextView.setTextColor(typefaceTextView.getResources().getColor(R.color.normal_dark_text_color));
        }

        // The bean's attention flag follows the new state, mirroring setOpinion in the like
        // methods.
        bean.setIsAttention(AppPageUtils.booleanToString(!isNowAdded));

        OkHttpManager.postAsyn(methodName, params, new OkHttpManager.ResultCallback<Object>() {
            @Override
            public void onResponse(Object response) {
                LogUtils.d("msg", "问题收藏-成功");
            }

            @Override
            public void onFailed(int code, String msg) {
                super.onFailed(code, msg);
                // On failure, the shown state, the bean flag and the colour are swapped back to
                // match isNowAdded.
                AppPageUtils.updatePraiseState(isNowAdded, typefaceTextView, tvCount);

                bean.setIsAttention(AppPageUtils.booleanToString(isNowAdded));
                if (!isNowAdded) {
                    typefaceTextView.setTextColor(typefaceTextView.getResources().getColor(R.color.normal_dark_text_color));
                } else {
                    typefaceTextView.setTextColor(Color.parseColor("#f6a623"));

                }
            }

            @Override
            public void onFinish() {
                typefaceTextView.setEnabled(true);
                super.onFinish();
            }
        });
    }

    /**
     * 回复问题
     *
     * @param intID   问题id
     * @param content 内容
     */
    public void answerQuestion(String intID, String content) {
        // The answer text is sent under the key AnswerCotent; the empty onResponse means the view
        // is not told of the result.
        Map<String, String> params = new HashMap<>();
        params.put("IntID", intID);
        params.put("AnswerCotent", content);
        OkHttpManager.postAsyn(HttpConfig.Answer_Add, params, new OkHttpManager.ResultCallback<Object>() {
            @Override
            public void onResponse(Object response) {
            }
        });


    }

}
