/*
 * Shows one root answer comment as a header above a paged list of its child replies, and lets the
 * user reply, agree or withdraw agreement, and delete either the root or a reply. User actions go
 * to QuestionCommentDetailPresenter, which posts requests and calls back through
 * QuestionCommentDetailView: commentDetail fills the list, showParentCommentHeader redraws the
 * header, refresh follows an agree change, and delete or deleteCommentDetailSucceed follow
 * deletions. The list state lives in pageNo and isRefreshHead. Each fetch path sets both before
 * calling getCommentChild, so commentDetail knows whether to replace, append or ignore the
 * returned rows. The header is drawn first from the bean passed in the intent and later from the
 * server copy.
 */
package com.hp.hpzx.answer.question;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.hp.hpzx.Constant;
import com.hp.hpzx.HpApplication;
import com.hp.hpzx.R;
import com.hp.hpzx.answer.question.adapter.CommentDetailAdapter;
import com.hp.hpzx.base.BaseActivity;
import com.hp.hpzx.bean.BaseListBean;
import com.hp.hpzx.bean.QuestionCommentBean;
import com.hp.hpzx.common.EventMessage;
import com.hp.hpzx.login.LoginActivity;
import com.hp.hpzx.util.GlideUtil;
import com.hp.hpzx.util.HookViewClickUtil;
import com.hp.hpzx.util.StringUtils;
import com.hp.hpzx.util.ToastUtils;
import com.hp.hpzx.view.CommentPopwindow;
import com.hp.hpzx.view.CommonDialog;
import com.hp.hpzx.view.HeaderLayout;
import com.hp.hpzx.view.NoScrollListView;
import com.hp.hpzx.view.TypefaceTextView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import org.greenrobot.eventbus.EventBus;

/**
 * 问答评论列表
 */
public class QuestionCommentDetailActivity extends BaseActivity implements QuestionCommentDetailView, View.OnClickListener {
    private HeaderLayout head;
    //评论
    private TextView tv_go_comment;
    private TypefaceTextView tv_share, tv_collect;
    private RelativeLayout rl_comment;
    private QuestionCommentDetailPresenter presenter;
    private SmartRefreshLayout smart;
    /**
     * Zero-based page index sent as PageIndex; 0 means the next result replaces the list, and
     * higher values append to it.
     */
    private int pageNo = 0;
    //父评论的id
    private String parentId;
    private ImageView iv_head;
    private TextView tv_name, tv_agree_count, tv_time;
    private TextView tv_title;
    private TypefaceTextView tv_icon_agree;
    private NoScrollListView lv_comment;
    private CommentDetailAdapter adapter;
    private TextView tv_delete, tv_no_comment;
    /**
     * Built on the first tap of tv_go_comment and reused afterward, unlike the reply popups from
     * list rows, which are built on every tap.
     */
    private CommentPopwindow commentPopwindow;
    /**
     * When true, commentDetail ignores the returned rows, so an agree change refreshes only the
     * header while the loaded pages stay as they are.
     */
    private boolean isRefreshHead = false;
    private LinearLayout ll_head;
    //根评论ID，区别于子评论的id，所以叫parentRoot
    private String parentRoot;
    /**
     * Index of this comment in the previous screen's list, sent back in the delete event; it is -1
     * when the intent carried no position.
     */
    private int positionInparent;
    /**
     * Comment passed in the intent; it draws the first header and supplies the root id for the
     * popup opened from tv_go_comment.
     */
    private QuestionCommentBean bean;

    @Override
    protected int bindLayout() {
        return R.layout.activity_question_comment_detail;
    }

    @Override
    protected void initView() {

        //读取上一个页面传递过来的参数
        parentRoot = getIntent().getStringExtra("parentRoot");
        parentId = getIntent().getStringExtra("parentId");
        positionInparent = getIntent().getIntExtra("position", -1);
        head = (HeaderLayout) findViewById(R.id.head);
        tv_go_comment = (TextView) findViewById(R.id.tv_go_comment);
        tv_share = (TypefaceTextView) findViewById(R.id.tv_share);
        tv_collect = (TypefaceTextView) findViewById(R.id.tv_collect);
        // Placeholder text; showParentCommentHeader replaces it with the agree or un-agree icon
        // once a bean is shown.
        tv_collect.setText(getString(R.string.agree_grey));
        rl_comment = (RelativeLayout) findViewById(R.id.rl_comment);
        rl_comment.setVisibility(View.GONE);
        smart = (SmartRefreshLayout) findViewById(R.id.smart);
        iv_head = (ImageView) findViewById(R.id.iv_head);
        tv_name = (TextView) findViewById(R.id.tv_name);
        tv_agree_count = (TextView) findViewById(R.id.tv_agree_count);
        tv_delete = (TextView) findViewById(R.id.tv_delete);
        lv_comment = (NoScrollListView) findViewById(R.id.lv_comment);
        tv_title = (TextView) findViewById(R.id.tv_title);
        tv_no_comment = (TextView) findViewById(R.id.tv_no_comment);
        tv_time = (TextView) findViewById(R.id.tv_time);
        adapter = new CommentDetailAdapter();
        lv_comment.setAdapter(adapter);
        // Starts the refresh animation; the actual load of page 0 comes from the OnRefreshListener
        // set in initListener.
        smart.autoRefresh();
        ll_head = (LinearLayout) findViewById(R.id.ll_head);
        tv_icon_agree = (TypefaceTextView) findViewById(R.id.tv_icon_agree);
        bean= (QuestionCommentBean) getIntent().getSerializableExtra("bean");
        // Draws the header at once from the passed bean; a null bean leaves ll_head as the layout
        // defines it.
        showParentCommentHeader(bean);
    }

    @Override
    protected void initPresenter() {
        presenter = new QuestionCommentDetailPresenter(this);
    }

    @Override
    protected void initListener() {
        smart.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Pull-down reloads from page 0 and clears isRefreshHead, so the result replaces
                // the whole list.
                isRefreshHead = false;
                pageNo = 0;
                presenter.getCommentChild(parentRoot, pageNo);
            }
        });
        smart.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                isRefreshHead = false;
                // Load-more asks for the next page, and commentDetail appends it because pageNo is
                // no longer 0; for example, after pages 0 and 1 this requests PageIndex 2.
                pageNo++;
                presenter.getCommentChild(parentRoot, pageNo);
            }
        });
        tv_go_comment.setOnClickListener(this);
        adapter.setAgreeClickListener(new CommentDetailAdapter.OnAgreeClickListener() {
            @Override
            public void commentAgree(String commentId, int isAgree) {
                // An isAgree of 1 sends an agree for the row's comment and any other value
                // withdraws it; both requests end in refresh().
                if (isAgree == 1) {
                    presenter.dianZan(commentId);
                } else {
                    presenter.deleteCommentdianzan(commentId);
                }
            }

            @Override
            public void replyEvent(final QuestionCommentBean bean) {
                // A login status of 1 means signed in; otherwise the login screen opens instead of
                // the popup.
                if (HpApplication.getInt(Constant.LOGIN_STATUS, 0) == 1) {
                    // Addressed to the tapped reply, with its author's nickname and the same root.
                    CommentPopwindow commentPopwindow = new CommentPopwindow(getActivity(), CommentPopwindow.TYPE_QUESTION_COMMENT_COMMENT, bean.getID(), bean.getAnswerer_NickName(), bean.getRoot());
                    commentPopwindow.show(head);
                } else {
                    jumpToAct(LoginActivity.class, null);
                }
            }

            @Override
            public void deleteEvent(final String id) {
                // The row is deleted only after confirmation; success reloads page 0 and the
                // header through deleteCommentDetailSucceed.
                CommonDialog commonDialog = new CommonDialog(getActivity(), "确认删除此评论？");
                commonDialog.setCallBack(new CommonDialog.DialogCallback() {
                    @Override
                    public void onConfirm() {
                        presenter.deleteCommentDetail(id);
                    }
                });
                commonDialog.show(head);
            }
        });
        tv_icon_agree.setOnClickListener(this);
        tv_collect.setOnClickListener(this);
        HookViewClickUtil.hookView(tv_icon_agree);
    }

    @Override
    protected void doBuiness() {
    }

    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {

    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_go_comment) {
            if (HpApplication.getInt(Constant.LOGIN_STATUS, 0) == 1) {
                if (commentPopwindow == null) {
                    // Replies to the root comment itself with no nickname, taking the root id from
                    // the intent bean.
                    commentPopwindow = new CommentPopwindow(QuestionCommentDetailActivity.this, CommentPopwindow.TYPE_QUESTION_COMMENT_COMMENT, parentId,"",bean.getRoot());
                }
                commentPopwindow.show(head);
            } else {
                jumpToAct(LoginActivity.class,null);
            }
        } else if (v.getId() == R.id.tv_icon_agree) {
            // Both header agree views share one handler, which reads the current state from the
            // view's tag.
            parentCommentAgree(tv_icon_agree);
        } else if (v.getId() == R.id.tv_collect) {
            parentCommentAgree(tv_collect);
        } else if (v.getId() == R.id.tv_delete) {
            CommonDialog commonDialog = new CommonDialog(QuestionCommentDetailActivity.this, "确认删除此评论？");
            commonDialog.setCallBack(new CommonDialog.DialogCallback() {
                @Override
                public void onConfirm() {
                    // Deleting the root comment ends in delete(), which closes this screen.
                    presenter.deleteComment(parentId);
                }
            });
            commonDialog.show(head);
        }
    }

    /**
     * Toggles agreement on the root comment. The tag holds the last opinion shown by
     * showParentCommentHeader, so a tag of "1" sends a withdraw request and any other value sends
     * an agree. Signed-out users are sent to login instead.
     */
    private void parentCommentAgree(View view) {
        if (HpApplication.getInt(Constant.LOGIN_STATUS, 0) == 0) {
            jumpToAct(LoginActivity.class, null);
        } else {
            if (StringUtils.stringToInt(view.getTag() + "") == 1) {
                presenter.deleteCommentdianzan(parentId);
            } else {
                presenter.dianZan(parentId);
            }
        }
    }

    /**
     * Stops whichever spinner is running, then applies the page unless isRefreshHead is set. A
     * non-empty page replaces the list when pageNo is 0 and is appended otherwise. An empty page 0
     * swaps the list for the empty notice, and an empty later page only shows a toast. A null
     * response only stops the spinners.
     */
    @Override
    public void commentDetail(BaseListBean<QuestionCommentBean> commentDetailBean) {
        if (smart.isLoading()) {
            smart.finishLoadmore();
        }
        if (smart.isRefreshing()) {
            smart.finishRefresh();
        }
        if (commentDetailBean != null) {
            if (!isRefreshHead) {
                if (commentDetailBean.getData_list() != null && commentDetailBean.getData_list().size() > 0) {
                    // Rows bring the list back if an earlier empty first page had hidden it.
                    tv_no_comment.setVisibility(View.GONE);
                    lv_comment.setVisibility(View.VISIBLE);
                    if (pageNo == 0) {
                        adapter.setData(commentDetailBean.getData_list());
                    } else {
                        adapter.addData(commentDetailBean.getData_list());
                    }
                } else {
                    if (pageNo == 0) {
                        tv_no_comment.setVisibility(View.VISIBLE);
                        lv_comment.setVisibility(View.GONE);
                    } else {
                        ToastUtils.showToast("没有更多了");
                    }
                }
            }
        }
    }

    /**
     * Tells the previous screen through EventBus to drop the item at positionInparent, then
     * closes; this runs after the root comment is deleted.
     */
    @Override
    public void delete() {
        EventMessage message=new EventMessage();
        message.setAction(EventMessage.DELETE_ITEM);
        message.setPosition(positionInparent);
        EventBus.getDefault().post(message);
        finish();
    }

    /**
     * Called with the intent bean and again with each server copy from getSingleComment; null
     * leaves the header as it is.
     */
    @Override
    public void showParentCommentHeader(QuestionCommentBean commentDetailBean) {
        if (commentDetailBean != null) {
            ll_head.setVisibility(View.VISIBLE);
            // A negative reply count leaves the title untouched; a count of 3, for example, gives
            // "3条回复".
            if (commentDetailBean.getAnswerCount() >= 0) {
                head.setTitle(commentDetailBean.getAnswerCount() + "条回复");
            }
            if (commentDetailBean != null) {
                if (!StringUtils.isNull(commentDetailBean.getPhoto_Url())) {
                    GlideUtil.displayRoundImg(this, commentDetailBean.getPhoto_Url()).into(iv_head);
                } else {
                    iv_head.setImageDrawable(getResources().getDrawable(R.mipmap.head_img));
                }
                tv_name.setText(commentDetailBean.getAnswerer_NickName());
                tv_agree_count.setText(commentDetailBean.getAgreeCount());
                tv_time.setText(commentDetailBean.getCreateTime());
                tv_title.setText(commentDetailBean.getAnswerCotent());
                // Opinion "1" marks the comment as agreed, so both agree views and the count take
                // the theme color; any other value, null included, uses the dark text color.
                if ("1".equals(commentDetailBean.getOpinion())) {
                    tv_collect.setText(R.string.comment_agree);
                    tv_collect.setTextColor(getResources().getColor(R.color.theme_color));

                    tv_icon_agree.setText(R.string.comment_agree);
                    tv_icon_agree.setTextColor(getResources().getColor(R.color.theme_color));

                    tv_agree_count.setTextColor(getResources().getColor(R.color.theme_color));
                } else {
                    tv_collect.setText(R.string.comment_un_agree);
                    tv_collect.setTextColor(getResources().getColor(R.color.dark_words));

                    tv_icon_agree.setText(R.string.comment_un_agree);
                    tv_icon_agree.setTextColor(getResources().getColor(R.color.dark_words));

                    tv_agree_count.setTextColor(getResources().getColor(R.color.dark_words));
                }
                if (commentDetailBean.getIsCanDelete() == 1) {
                    tv_delete.setVisibility(View.VISIBLE);
                    tv_delete.setOnClickListener(this);
                } else {
                    tv_delete.setVisibility(View.GONE);
                }
                // The tags carry the opinion into parentCommentAgree, which decides whether the
                // next tap adds or withdraws the agree.
                tv_collect.setTag(commentDetailBean.getOpinion());
                tv_icon_agree.setTag(commentDetailBean.getOpinion());
            }

        }
    }

    /**
     * After a reply is deleted, this resets to page 0 with isRefreshHead cleared so the list is
     * replaced, and it reloads the header so that view, reply count included, is redrawn.
     */
    @Override
    public void deleteCommentDetailSucceed() {
        isRefreshHead = false;
        pageNo = 0;
        presenter.getCommentChild(parentRoot, pageNo);
        presenter.getSingleComment(parentId);
    }

    /**
     * Runs after an agree or a withdraw. Setting isRefreshHead makes commentDetail discard the
     * page 0 result, so only the header from getSingleComment changes. pageNo is left as it is, so
     * a later load-more continues from the last page.
     */
    @Override
    public void refresh() {
        super.refresh();
        isRefreshHead = true;
        presenter.getCommentChild(parentRoot, 0);
        presenter.getSingleComment(parentId);
    }
}
