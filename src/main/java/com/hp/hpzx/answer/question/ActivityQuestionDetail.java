/*
 * Shows one question's detail screen: a header view with the question's title, text, images,
 * author, praise and collect state, and a paged list of answers below it, driven by
 * QuestionDetailPresenter through the QuestionDetailView callbacks. initView builds both adapters,
 * reads the isChecking extra and looks up the views. doBuiness reads the question id and requests
 * the question. showQuestion fills the header and, outside checking mode, requests answers for the
 * current PageIndex. PageIndex is shared by the load-more listener, the presenter's
 * addIndex/subIndex/resetIndex calls and showAnswerList, which replaces the list on page 0 and
 * appends on later pages.
 */
package com.hp.hpzx.answer.question;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.hp.hpzx.HpApplication;
import com.hp.hpzx.HttpConfig;
import com.hp.hpzx.R;
import com.hp.hpzx.answer.adapter.BaseRecycleAdapter;
import com.hp.hpzx.base.BaseActivity;
import com.hp.hpzx.base.RecyclerViewSpacesItemDecoration;
import com.hp.hpzx.bean.QuestionCommentBean;
import com.hp.hpzx.bean.QuestionDetailHeaderBean;
import com.hp.hpzx.common.TypeFaceUnicode;
import com.hp.hpzx.login.LoginActivity;
import com.hp.hpzx.util.GlideUtil;
import com.hp.hpzx.util.NetworkUtils;
import com.hp.hpzx.util.PixUtils;
import com.hp.hpzx.util.StringUtils;
import com.hp.hpzx.util.ToastUtils;
import com.hp.hpzx.view.CommentPopwindow;
import com.hp.hpzx.view.CommonDialog;
import com.hp.hpzx.view.HeaderLayout;
import com.hp.hpzx.view.TypefaceTextView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Holds the screen state and answers the presenter's view callbacks. initListener and every
 * callback here use views found in initView, so initView must have run before any of them.
 */
public class ActivityQuestionDetail extends BaseActivity implements QuestionDetailView {
    private RecyclerView commentRecycleView;
    private BaseRecycleAdapter<QuestionCommentBean> commentAdapter;
    /**
     * Starts empty and is handed to the adapter in initView. On page 0, showAnswerList swaps in
     * the presenter's own list and hands it to the adapter again.
     */
    private List<QuestionCommentBean> commentList = new ArrayList<>();

    private List<String> imageList = new ArrayList<>();
    private BaseRecycleAdapter<String> imageAdapter;

    private TextView tvContent, tvTitle, tvCommentCount, tvNickName, tvFlags, tv_agree_count;
    private TextView tvTime;
    private ImageView iv_author;
    private TypefaceTextView tvCollect;
    private TypefaceTextView tvPraise;
    /**
     * Last header data received. The praise and collect listeners read it when clicked, so they
     * see the newest state, not the state when they were attached.
     */
    private QuestionDetailHeaderBean bean;
    private QuestionDetailPresenter presenter;
    private String questionId;
    private String method;
    private CommentPopwindow commentPopwindow;
    /**
     * Read from the "isChecking" intent extra. A missing extra gives false, which shows answers,
     * the bottom bar and load-more.
     */
    private boolean isChecking;
    private LinearLayout answerHeader;
    private View header;
    private View bottomBar;
    /**
     * Request codes that onActivityResult uses to tell apart the keyword screen and the comment
     * detail screen.
     */
    final private int REQUEST_ADD_FLAGS = 10;
    final private int REQUEST_COMMENT_DETAIL = 11;
    /**
     * Zero-based answer page. It moves forward before each load-more request and is reset to 0 on
     * every full reload.
     */
    private int PageIndex;
    private SmartRefreshLayout smart;

    @Override
    protected int bindLayout() {
        return R.layout.activity_question_detail;
    }

    @Override
    public void showAnswerList(List<QuestionCommentBean> data) {
        // A null list is ignored. An empty list on page 0 clears the answers, and on a later page
        // it leaves them unchanged. Example: with PageIndex 2 and 20 rows shown, 10 new rows are
        // appended to give 30.
        if (data != null) {
            if (PageIndex == 0) {
                commentList = data;
            } else {
                commentList.addAll(data);
            }
            commentAdapter.setList(commentList);
            commentAdapter.notifyDataSetChanged();

        }
    }


    @Override
    public void showEmptyAnswer() {
    }

    @Override
    public void showQuestion(QuestionDetailHeaderBean result) {
        // A null result leaves the header hidden and requests no answers.
        if (result != null) {
            hideNetErrorView();
            // The header was inflated INVISIBLE in initView and is only shown once data has
            // arrived.
            header.setVisibility(View.VISIBLE);
            bean = result;
            // Checking mode hides the answer section and bottom bar and skips the answer request.
            // Otherwise the first call loads page 0.
            if (isChecking) {
                bottomBar.setVisibility(View.GONE);
                answerHeader.setVisibility(View.GONE);
            } else {
                bottomBar.setVisibility(View.VISIBLE);
                answerHeader.setVisibility(View.VISIBLE);
                presenter.getAnswerList(questionId, PageIndex);
            }
            if (bean != null) {
                // An opinion of "1" gives the filled icon and red count, and anything else gives
                // the empty grey icon. In both branches a count of 5 shows "5", while 0 or less
                // shows the text label instead.
                if ("1".equals(bean.getOpinion())) {
                    tvPraise.setText(TypeFaceUnicode.ICON_CIRCLE_ZAN.getUnicode());
                    tvPraise.setBackgroundResource(R.drawable.dianzan);
                    tv_agree_count.setTextColor(getResources().getColor(R.color.red_theme_color));
                    if (bean.getAgreeCount() > 0) {
                        tv_agree_count.setText("" + bean.getAgreeCount());
                    } else {
                        tv_agree_count.setText("赞");
                    }

                } else {
                    tvPraise.setBackgroundResource(R.mipmap.dianzan_grey);
                    tvPraise.setText(TypeFaceUnicode.ICON_CIRCLE_EMPTY_ZAN.getUnicode());
                    tv_agree_count.setTextColor(getResources().getColor(R.color.normal_dark_text_color));
                    if (bean.getAgreeCount() > 0) {
                        tv_agree_count.setText("" + bean.getAgreeCount());
                    } else {
                        tv_agree_count.setText("赞");
                    }

                }
                // Question_Image is one comma-separated string that becomes one image URL per list
                // item.
                imageAdapter.setList(StringUtils.stringWithCommaToList(bean.getQuestion_Image()));
                imageAdapter.notifyDataSetChanged();
                tvTitle.setText(bean.getQuestion_Title());
                tvTime.setText(bean.getCreateTime());
                tvContent.setText(bean.getQuestion_Content());
                tvNickName.setText(bean.getQuestioner_NickName());
                if (!TextUtils.isEmpty(bean.getPhoto_Url())) {
                    GlideUtil.displayRoundImg(getActivity(), bean.getPhoto_Url()).into(iv_author);
                } else {
                    iv_author.setImageDrawable(getResources().getDrawable(R.mipmap.head_img));
                }
                // The count arrives as a string. It is shown only when it is non-empty and
                // StringUtils.stringToInt gives more than 0, so "0" or "" hides the badge.
                if (!TextUtils.isEmpty(bean.getAnswerCount()) && StringUtils.stringToInt(bean.getAnswerCount()) > 0) {
                    tvCommentCount.setVisibility(View.VISIBLE);
                    tvCommentCount.setText(bean.getAnswerCount());
                } else {
                    tvCommentCount.setVisibility(View.GONE);
                }
                // An IsAttention of "1" draws a filled orange star, and anything else draws an
                // empty star in the normal text colour.
                if ("1".equals(bean.getIsAttention())) {
                    tvCollect.setTextColor(Color.parseColor("#f6a623"));
                    tvCollect.setText(TypeFaceUnicode.ICON_STAR.getUnicode());
                } else {
                    tvCollect.setText(TypeFaceUnicode.ICON_EMPTY_STAR.getUnicode());
                    tvCollect.setTextColor(getResources().getColor(R.color.normal_dark_text_color));
                }
                if (isChecking) {//待审核且无关键字时显示添加关键字入口
                    if(TextUtils.isEmpty(bean.getQuestion_KeyWordText())){
                        tvFlags.setVisibility(View.VISIBLE);
                    }else{
                        tvFlags.setVisibility(View.GONE);
                    }
                } else {
                    tvFlags.setVisibility(View.GONE);
                }
                // The listeners are attached again on each showQuestion. The presenter gets the
                // view, the current on/off state and the bean, and flips the state from there.
                tvCollect.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        presenter.collectQuestion(questionId, tvCollect, null, "1".equals(bean.getIsAttention()), bean);
                    }
                });
                tvPraise.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        presenter.praiseQuestion(questionId, tvPraise, tv_agree_count, "1".equals(bean.getOpinion()), bean);
                    }
                });
                // The keyword entry only gets a click handler in checking mode. Its result comes
                // back under REQUEST_ADD_FLAGS.
                if (isChecking) {
                    tvFlags.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            jumpToAct(AddFlagActivity.class, null, REQUEST_ADD_FLAGS);
                        }
                    });
                }
                //点击评论
                findViewById(R.id.tv_go_comment).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // A logged-out user gets a confirm dialog that leads to LoginActivity. A
                        // logged-in user gets the comment popup, which is created once and reused
                        // on later clicks.
                        if (!HpApplication.isLogined()) {
                            CommonDialog commonDialog = new CommonDialog(getActivity(), "请先登录");
                            commonDialog.setCallBack(new CommonDialog.DialogCallback() {
                                @Override
                                public void onConfirm() {
                                    jumpToAct(LoginActivity.class, null);
                                }
                            });
                            commonDialog.show(v);
                        } else {
                            if (commentPopwindow == null) {
                                commentPopwindow = new CommentPopwindow(getActivity(), CommentPopwindow.TYPE_QUESTION_COMMENT, questionId);
                            }
                            commentPopwindow.show(tvTitle);
                        }
                    }
                });
                //点击回复气泡
                findViewById(R.id.tv_msg_bg).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Scrolls to adapter position 1, the row after position 0. Any exception
                        // from the scroll is swallowed.
                        try {
                            commentRecycleView.smoothScrollToPosition(1);
                        } catch (Exception e) {
                        }
                    }
                });
            }
        }
    }

    @Override
    public void netErrorReload() {
        // Reloads both the question and the answers, resetting PageIndex first so the answer
        // result replaces the list instead of appending.
        super.netErrorReload();
        if (presenter != null) {
            presenter.getQuestionData(questionId, method);
            PageIndex = 0;
            presenter.getAnswerList(questionId, PageIndex);
        }
    }

    @Override
    protected void onResume() {
        // Enables the base class's network-error view before the base resume logic runs.
        setIsShowNetError(true);
        super.onResume();
    }

    @Override
    public void checkingView() {

    }

    @Override

    public void passViewView() {

    }

    @Override
    public void addIndex() {
        // Called from the load-more listener before each fetch. subIndex steps the page back by
        // one.
        PageIndex++;
    }

    @Override
    public void subIndex() {
        PageIndex--;
    }

    @Override
    public void resetIndex() {
        PageIndex = 0;
    }

    @Override
    public void hideLoading() {
        // Only load-more needs ending, because pull-to-refresh is turned off in initView.
        smart.finishLoadmore();
    }

    @Override
    public void hideFlags() {
        tvFlags.setVisibility(View.GONE);
    }

    @Override
    public void deleteCommentSucceed() {
        // Sets PageIndex to 0 inside the argument, so the reload replaces the list through
        // showAnswerList instead of appending a page.
        presenter.getAnswerList(questionId, PageIndex = 0);
    }


    @Override
    protected void initView() {
        if (getIntent() != null) {
            Bundle b = getIntent().getExtras();
            if (b != null) {
                // Must be read before the header and the load-more switch are set up below, since
                // both depend on it.
                isChecking = b.getBoolean("isChecking");
            }
        }
        HeaderLayout layout = (HeaderLayout) findViewById(R.id.head);
        // Inflated without a parent, then added to the answer list as its header row further down.
        header = LayoutInflater.from(this).inflate(R.layout.header_question_detail, null);
        header.setVisibility(View.INVISIBLE);
        commentRecycleView = (RecyclerView) findViewById(R.id.comment_recycle_view);
        // The comment adapter renders each answer row and opens the comment detail screen when a
        // row is tapped.
        commentAdapter = new BaseRecycleAdapter<QuestionCommentBean>(getActivity(), commentList, R.layout.item_comment_wrap, true) {
            @Override
            protected void setPositionClick(int position, QuestionCommentBean bean) {
                // The detail screen gets the answer's id, root id, list position and the whole
                // bean, which goes in as a Serializable.
                Bundle bundle = new Bundle();
                bundle.putString("parentId", bean.getID());
                bundle.putString("parentRoot",bean.getRoot());//根节点id

                bundle.putInt("position", position);
                bundle.putSerializable("bean", bean);
                // The result is handled under REQUEST_COMMENT_DETAIL, which reloads answers from
                // page 0.
                jumpToAct(QuestionCommentDetailActivity.class, bundle, REQUEST_COMMENT_DETAIL);

            }

            @Override
            protected void initData(final MyViewHolder holder, final int position, final QuestionCommentBean bean) {

                // The same opinion rule as the question header: "1" turns the icon and count red,
                // and anything else uses the normal text colour.
                if ("1".equals(bean.getOpinion())) {
                    holder.setText(R.id.tv_icon_agree, R.string.comment_agree);
                    holder.getTextView(R.id.tv_icon_agree).setTextColor(getResources().getColor(R.color.red_theme_color));
                    holder.getTextView(R.id.tv_agree_count).setTextColor(getResources().getColor(R.color.red_theme_color));
                } else {
                    holder.setText(R.id.tv_icon_agree, R.string.comment_un_agree);
                    holder.getTextView(R.id.tv_agree_count).setTextColor(getResources().getColor(R.color.normal_dark_text_color));
                    holder.getTextView(R.id.tv_icon_agree).setTextColor(getResources().getColor(R.color.normal_dark_text_color));
                }

                // A row without a photo URL gets the default head image explicitly, so a recycled
                // row does not keep the previous answer's avatar.
                if (!TextUtils.isEmpty(bean.getPhoto_Url())) {
                    holder.bindRoundImage(R.id.iv_head, bean.getPhoto_Url());
                } else {
                    holder.setImageDrawable(R.id.iv_head, getResources().getDrawable(R.mipmap.head_img));
                }
                holder.setText(R.id.tv_title, bean.getAnswerCotent());
                holder.setText(R.id.tv_time, bean.getCreateTime());
                holder.setText(R.id.tv_name, bean.getAnswerer_NickName());
                holder.setText(R.id.tv_agree_count, bean.getAgreeCount());


                // The reply count is appended only when above 0. A nonzero IsCanDelete turns the
                // label into a delete action that asks for confirmation first. A reused row first
                // drops the delete action of the answer it showed before.
                holder.setOnClickListener(R.id.tv_reply, null).getView(R.id.tv_reply).setClickable(false);
                // Example: AnswerCount 3 with IsCanDelete 0 shows "回复(3)", and with IsCanDelete 1
                // shows "刪除(3)" with the delete handler. A count of 0 drops the "(n)" part.
                if (bean.getAnswerCount() <= 0) {
                    if (bean.getIsCanDelete() == 0) {

                        holder.setText(R.id.tv_reply, "回复");
                    } else {
                        holder.setText(R.id.tv_reply, "刪除");
                        holder.setOnClickListener(R.id.tv_reply, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {

                                CommonDialog commonDialog = new CommonDialog(getActivity(), "确认删除此评论？");
                                commonDialog.setCallBack(new CommonDialog.DialogCallback() {
                                    @Override
                                    public void onConfirm() {
                                        // Asks the presenter to delete this answer by its id. The
                                        // list reloads from page 0 through deleteCommentSucceed.
                                        presenter.deleteComment(bean.getID());
                                    }
                                });
                                commonDialog.show(v);
                            }
                        });
                    }
                } else {
                    if (bean.getIsCanDelete() == 0) {
                        holder.setText(R.id.tv_reply, "回复" + "(" + bean.getAnswerCount() + ")");
                    } else {
                        holder.setText(R.id.tv_reply, "刪除" + "(" + bean.getAnswerCount() + ")");
                        holder.setOnClickListener(R.id.tv_reply, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                CommonDialog commonDialog = new CommonDialog(getActivity(), "确认删除此评论？");
                                commonDialog.setCallBack(new CommonDialog.DialogCallback() {
                                    @Override
                                    public void onConfirm() {
                                        presenter.deleteComment(bean.getID());
                                    }
                                });
                                commonDialog.show(v);
                            }
                        });
                    }

                }
                // A praise tap without network only shows a toast. Otherwise the presenter gets
                // the row's icon and count views, the current state, the adapter, the bean and the
                // position, so it can update this one row.
                holder.setOnClickListener(R.id.zanLayout, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (NetworkUtils.getInstance().isAvailable()) {
                            presenter.praiseComment(bean.getID(), (TypefaceTextView) holder.getView(R.id.tv_icon_agree), holder.getTextView(R.id.tv_agree_count),
                                    "1".equals(bean.getOpinion()), commentAdapter, bean, position);
                        } else {
                            ToastUtils.showToast("请检查您的网络");
                        }
                    }
                });
            }
        };
        // A grid with a span count of 1 lays the rows out as a single vertical column.
        GridLayoutManager layoutManager = new GridLayoutManager(this, 1) {
        };

        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        commentAdapter.setHeaderView(header);
        ((SimpleItemAnimator) commentRecycleView.getItemAnimator()).setSupportsChangeAnimations(false);
        commentRecycleView.setLayoutManager(layoutManager);
        commentRecycleView.setHasFixedSize(true);
        commentRecycleView.setNestedScrollingEnabled(true);
        commentRecycleView.setAdapter(commentAdapter);

        // The image list lives inside the header view, so it must be looked up on the header and
        // not on the activity layout.
        final RecyclerView imageRecycleView = (RecyclerView) header.findViewById(R.id.image_recycle_view);
        imageAdapter = new BaseRecycleAdapter<String>(getActivity(), imageList, R.layout.item_simple_img, false) {
            @Override
            protected void setPositionClick(int position, String bean) {

            }

            @Override
            protected void initData(MyViewHolder holder, int position, String bean) {
                holder.bindImage(R.id.img, bean);
            }
        };

        // Adds 10dp below each image and no spacing on the left or right.
        HashMap<String, Integer> stringIntegerHashMap = new HashMap<>();
        stringIntegerHashMap.put("bottom_decoration", PixUtils.dp2px(10));
        stringIntegerHashMap.put("right_decoration", PixUtils.dp2px(0));
        stringIntegerHashMap.put("left_decoration", PixUtils.dp2px(0));
        imageRecycleView.addItemDecoration(new RecyclerViewSpacesItemDecoration(stringIntegerHashMap));
        imageRecycleView.setLayoutManager(new LinearLayoutManager(this));
        imageRecycleView.setHasFixedSize(true);
        imageRecycleView.setNestedScrollingEnabled(true);

        imageRecycleView.setAdapter(imageAdapter);

        // These views belong to the inflated header. tvCollect, tvCommentCount, smart and
        // bottomBar below come from the activity layout.
        tvContent = (TextView) header.findViewById(R.id.htmlview);
        tvTitle = (TextView) header.findViewById(R.id.tv_title);
        tvTime = (TextView) header.findViewById(R.id.tv_time);
        tvPraise = (TypefaceTextView) header.findViewById(R.id.tv_praise);
        tvNickName = (TextView) header.findViewById(R.id.tv_author);
        tvFlags = (TextView) header.findViewById(R.id.tv_flags);
        iv_author = (ImageView) header.findViewById(R.id.iv_author);
        answerHeader = (LinearLayout) header.findViewById(R.id.ll_answer_header);
        tv_agree_count = (TextView) header.findViewById(R.id.tv_agree_count);
        // The checking banner in the header is shown only in checking mode.
        if (isChecking) {
            header.findViewById(R.id.check_header).setVisibility(View.VISIBLE);
        } else {
            header.findViewById(R.id.check_header).setVisibility(View.GONE);
        }
        tvCollect = (TypefaceTextView) findViewById(R.id.tv_collect);
        tvCommentCount = (TextView) findViewById(R.id.tv_comment_count);
        tvCommentCount.setVisibility(View.GONE);
        smart = (SmartRefreshLayout) findViewById(R.id.smart);
        bottomBar = findViewById(R.id.bottomBar);

        // Pull-to-refresh is never used here. Load-more is turned on only when not in checking
        // mode, which matches showQuestion not loading answers in that mode.
        smart.setEnableRefresh(false);
        smart.setEnableLoadmore(!isChecking);
    }

    @Override
    protected void initPresenter() {
        presenter = new QuestionDetailPresenter(this);
    }

    @Override
    protected void initListener() {
        tvCollect.setTag(R.integer.collect_tag, false);
        tvPraise.setTag(R.integer.question_praise_tag, false);
        // Each load-more moves PageIndex forward one page and then requests that page, which
        // showAnswerList appends. hideLoading ends the spinner.
        smart.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                addIndex();
                presenter.getAnswerList(questionId, PageIndex);
            }
        });
    }

    @Override
    protected void doBuiness() {
        // Without extras no question is requested, and the screen stays on its hidden header.
        if (getIntent() != null) {
            Bundle b = getIntent().getExtras();
            if (b != null) {
                // The question id comes from the "id" extra. The same id is used by every later
                // request on this screen.
                questionId = (String) b.get("id");
                if (isChecking) {
                    method = HttpConfig.GET_QUESTION_INFO;
                } else {
                    method = HttpConfig.GET_QUESTION_INFO;
                }
                // Both branches pick the same endpoint, so checking mode changes only the layout,
                // not the question request.
                presenter.getQuestionData(questionId, method);
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request codes other than the two below are passed to the base class only.
        switch (requestCode) {
            case REQUEST_ADD_FLAGS://添加关键字
                // Keywords are only sent when the screen returned success with data.
                if (resultCode == RESULT_OK) {
                    if (data != null) {
                        String flags = data.getStringExtra("flags");
                        presenter.updateFlags(questionId, flags);
                    }
                }
                break;
            // Any return from the comment detail screen, whatever its resultCode, reloads answers
            // from page 0, replacing the whole list.
            case REQUEST_COMMENT_DETAIL:
                presenter.getAnswerList(questionId, PageIndex = 0);
                break;
        }

    }

}
