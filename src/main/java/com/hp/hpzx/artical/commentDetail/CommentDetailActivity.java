/*
 * Shows one comment with its replies below it, reading the comment id, its root and its row
 * position in the caller's list from the intent. Pull-to-refresh and load-more ask
 * CommentDetailPresenter for a page of replies. commentDetail then fills the header from the main
 * comment and the list from the page. Agree taps on the header or on any reply row go through the
 * presenter, whose response calls refresh(). That reloads page 0 with isRefreshHead set, so only
 * the header is redrawn and the new opinion is posted to the caller over EventBus. Deleting the
 * comment posts DELETE_ITEM and closes the screen.
 */
package com.hp.hpzx.artical.commentDetail;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.hp.hpzx.Constant;
import com.hp.hpzx.HpApplication;
import com.hp.hpzx.R;
import com.hp.hpzx.artical.CommentAdapter;
import com.hp.hpzx.base.BaseActivity;
import com.hp.hpzx.bean.CommentDetailBean;
import com.hp.hpzx.common.EventMessage;
import com.hp.hpzx.login.LoginActivity;
import com.hp.hpzx.util.GlideUtil;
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

public class CommentDetailActivity extends BaseActivity implements CommentDetailView, View.OnClickListener {

    private CommentDetailPresenter presenter;
    private HeaderLayout head;
    private TextView tv_go_comment;
    private CommentPopwindow commentPopwindow;
    private TypefaceTextView tv_share;
    private TypefaceTextView tv_collect;
    private RelativeLayout rl_comment;
    private SmartRefreshLayout smart;
    private ImageView iv_head;
    private TextView tv_name;
    private TextView tv_agree_count;
    private NoScrollListView lv_comment;
    private CommentAdapter adapter;
    private TextView tv_title;
    private TextView tv_no_comment;
    private TextView tv_time;
    /**
     * Id of the comment shown in the header; used for its replies, its agree and its delete.
     */
    private String parentId;
    /**
     * Root value from the intent, passed on with every reply request and with the header's reply
     * popup.
     */
    private String parentRoot;
    private LinearLayout ll_head;
    /**
     * Zero-based reply page last requested. Pull-to-refresh resets it, load-more raises it, and it
     * is lowered again when a later page comes back empty.
     */
    private int pageNo = 0;
    private TextView tv_delete;
    private TypefaceTextView tv_icon_agree;
    /**
     * Stays -1 when the intent has no position, which stops the agree-state event from being
     * posted.
     */
    private int positionInparent;//填充到parent中的行数
    /**
     * True while a reload started by refresh() is pending; commentDetail then leaves the reply
     * list alone and notifies the caller. Pull-to-refresh and load-more reset it to false.
     */
    private boolean isRefreshHead = false;

    @Override
    protected int bindLayout() {
        return R.layout.activity_comment_detail;
    }

    @Override
    protected void initView() {
        parentId = getIntent().getStringExtra("parentId");
        parentRoot = getIntent().getStringExtra("root");
        positionInparent = getIntent().getIntExtra("position", -1);
        head = (HeaderLayout) findViewById(R.id.head);
        tv_go_comment = (TextView) findViewById(R.id.tv_go_comment);
        tv_share = (TypefaceTextView) findViewById(R.id.tv_share);
        tv_collect = (TypefaceTextView) findViewById(R.id.tv_collect);
        // Starts with the grey agree icon until the first response sets the real state.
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
        adapter = new CommentAdapter();
        lv_comment.setAdapter(adapter);
        // Puts the layout into its refreshing state, whose listener loads page 0.
        smart.autoRefresh();
        ll_head = (LinearLayout) findViewById(R.id.ll_head);
        tv_icon_agree = (TypefaceTextView) findViewById(R.id.tv_icon_agree);
    }

    @Override
    protected void initPresenter() {
        presenter = new CommentDetailPresenter(this);
    }

    @Override
    protected void initListener() {
        smart.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Both listeners load the reply list, so isRefreshHead is cleared and any response
                // after this is treated as a list page.
                isRefreshHead = false;
                pageNo = 0;
                presenter.getCommentChild(parentId, pageNo, parentRoot);
            }
        });

        smart.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                isRefreshHead = false;
                pageNo++;
                presenter.getCommentChild(parentId, pageNo, parentRoot);
            }
        });

        tv_go_comment.setOnClickListener(this);
        adapter.setAgreeClickListener(new CommentAdapter.OnAgreeClickListener() {
            @Override
            public void commentAgree(String commentId, int isAgree) {
                // Reply rows use the same presenter calls as the header, so their responses also
                // end in refresh().
                if (isAgree == 1) {
                    presenter.dianZan(commentId);
                } else {
                    presenter.deleteCommentdianzan(commentId);
                }
            }

            @Override
            public void replyEvent(int pos) {
                // Login status 1 means signed in. Any other value opens LoginActivity instead of
                // the popup.
                if (HpApplication.getInt(Constant.LOGIN_STATUS, 0) == 1) {
                    String id = adapter.getItem(pos).getID();
                    String root = adapter.getItem(pos).getRoot();
                    // Creates a new popup on each tap, aimed at the tapped reply by its own id and
                    // root, unlike the header's reused popup.
                    CommentPopwindow commentPopwindow = new CommentPopwindow(CommentDetailActivity.this, CommentPopwindow.COMMENT_COMMENT, id, "", root);
                    commentPopwindow.show(head);
                } else {
                    jumpToAct(LoginActivity.class, null);
                }
            }
        });
        tv_icon_agree.setOnClickListener(this);
        tv_collect.setOnClickListener(this);
    }

    @Override
    protected void doBuiness() {

    }

    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {

    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_go_comment) {//回复评论
            if (HpApplication.getInt(Constant.LOGIN_STATUS, 0) == 1) {
                // The header's popup is created on first use and then reused, since it always
                // targets parentId.
                if (commentPopwindow == null) {
                    commentPopwindow = new CommentPopwindow(this, CommentPopwindow.COMMENT_COMMENT, parentId, "", parentRoot);
                }
                commentPopwindow.show(head);
            } else {
                jumpToAct(LoginActivity.class, null);
            }
        } else if (v.getId() == R.id.tv_icon_agree) {//点赞评论
            // The header icon and the bottom-bar icon both toggle the same main comment.
            parentCommentAgree(tv_icon_agree);
        } else if (v.getId() == R.id.tv_collect) {//点赞评论
            parentCommentAgree(tv_collect);
        } else if (v.getId() == R.id.tv_delete) {//删除评论
            // Reachable only when the response marked the comment deletable, because commentDetail
            // attaches this listener only then.
            CommonDialog commonDialog = new CommonDialog(this, "确认删除此评论？");
            commonDialog.setCallBack(new CommonDialog.DialogCallback() {
                @Override
                public void onConfirm() {
                    presenter.deleteComment(parentId);
                }
            });
            commonDialog.show(head);
        }
    }

    /**
     * Reads the opinion stored as the tag in commentDetail; 1 means already agreed, so the click
     * withdraws. Until a response with the main comment has set the tag, the click does nothing.
     * refresh() then makes the reload that the presenter triggers redraw only the header and
     * notify the parent screen.
     */
    private void parentCommentAgree(View view) {
        if (view.getTag() == null) {
            return;
        }
        int flag = (int) view.getTag();
        if (flag == 1) {
            presenter.deleteCommentdianzan(parentId);
        } else {
            presenter.dianZan(parentId);
        }
    }

    @Override
    public void commentDetail(CommentDetailBean commentDetailBean) {
        // The spinners are stopped before the null check, so even a null response ends a pull or a
        // load-more.
        if (smart.isLoading()) {
            smart.finishLoadmore();
        }
        if (smart.isRefreshing()) {
            smart.finishRefresh();
        }
        if (commentDetailBean != null) {
            ll_head.setVisibility(View.VISIBLE);
            // The title shows, for example, 5条回复 for five replies. With none it keeps what the
            // layout set.
            if (commentDetailBean.getAnswerCount() > 0) {
                head.setTitle(commentDetailBean.getAnswerCount() + "条回复");
            }
            if (commentDetailBean.getMainComment() != null) {
                if (!StringUtils.isNull(commentDetailBean.getMainComment().getPhoto_Url())) {
                    // With no photo URL the avatar keeps whatever it showed before.
                    GlideUtil.displayRoundImg(this, commentDetailBean.getMainComment().getPhoto_Url()).into(iv_head);
                }
                tv_name.setText(commentDetailBean.getMainComment().getNick_Name());
                tv_agree_count.setText(commentDetailBean.getMainComment().getAgreeCount() + "");
                tv_time.setText(commentDetailBean.getMainComment().getCreateTime());
                tv_title.setText(commentDetailBean.getMainComment().getComment());
                if (commentDetailBean.getMainComment().getOpinion() == 1) {
                    tv_collect.setText(R.string.comment_agree);
                    tv_collect.setTextColor(getResources().getColor(R.color.theme_color));
                    tv_icon_agree.setText(R.string.comment_agree);
                    tv_icon_agree.setTextColor(getResources().getColor(R.color.theme_color));
                } else {
                    tv_collect.setText(R.string.comment_un_agree);
                    tv_collect.setTextColor(getResources().getColor(R.color.dark_words));
                    tv_icon_agree.setText(R.string.comment_un_agree);
                    tv_icon_agree.setTextColor(getResources().getColor(R.color.dark_words));
                }
                // The opinion is stored as each icon's tag for parentCommentAgree to read on the
                // next tap.
                tv_collect.setTag(commentDetailBean.getMainComment().getOpinion());
                tv_icon_agree.setTag(commentDetailBean.getMainComment().getOpinion());
                // IsCanDelete 1 shows the delete button and attaches its listener; any other value
                // hides it.
                if (commentDetailBean.getMainComment().getIsCanDelete() == 1) {
                    tv_delete.setVisibility(View.VISIBLE);
                    tv_delete.setOnClickListener(this);
                } else {
                    tv_delete.setVisibility(View.GONE);
                }

                // Only a reload started by refresh() reports here, so the first load and paging
                // never post.
                if (isRefreshHead && positionInparent != -1) {//更新父界面点赞状态
                    EventMessage message = new EventMessage();
                    message.setAction(EventMessage.ARTICAL_DETAIL_REFRESH);
                    message.setFlag(commentDetailBean.getMainComment().getOpinion());
                    message.setPosition(positionInparent);
                    EventBus.getDefault().post(message);
                }
            }
            // A refresh() reload asks for page 0 but must not replace the replies already paged
            // in, so the list part is skipped.
            if (!isRefreshHead) {
                if (commentDetailBean.getData_list() != null && commentDetailBean.getData_list().size() > 0) {
                    // Rows bring the list back if an earlier empty first page had hidden it.
                    tv_no_comment.setVisibility(View.GONE);
                    lv_comment.setVisibility(View.VISIBLE);
                    // Page 0 replaces the rows, and later pages are appended to them.
                    if (pageNo == 0) {
                        adapter.setData(commentDetailBean.getData_list());
                    } else {
                        adapter.addData(commentDetailBean.getData_list());
                    }
                } else {
                    // An empty first page shows the no-comment text; an empty later page means
                    // there is nothing more to load, and the next load-more asks for it again.
                    if (pageNo == 0) {
                        tv_no_comment.setVisibility(View.VISIBLE);
                        lv_comment.setVisibility(View.GONE);
                    } else {
                        ToastUtils.showToast("没有更多了");
                        pageNo--;
                    }
                }
            }
        }
    }

    @Override
    public void delete() {
        // Tells the caller which row to drop, using the position from the intent, then closes this
        // screen.
        EventMessage message = new EventMessage();
        message.setAction(EventMessage.DELETE_ITEM);
        message.setPosition(positionInparent);
        EventBus.getDefault().post(message);
        finish();
    }

    @Override
    public void refresh() {
        super.refresh();
        // Set before the request, so commentDetail treats the response as a header-only update.
        isRefreshHead = true;
        // Always asks for page 0 and leaves pageNo unchanged, so load-more carries on from where
        // it was.
        presenter.getCommentChild(parentId, 0, parentRoot);
    }
}
