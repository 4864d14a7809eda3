/*
 * Shows one article, chosen by the "InitID" intent extra, with its metadata, like and collect
 * state, HTML body, related articles and a paged comment list. ArticalPresenter fetches the detail
 * and comment pages and calls back articalDetail and commentList, which fill the views. The body
 * goes into a WebView, and after each page finishes a script makes every image open
 * ImagePreviewActivity through a JavaScript bridge. Likes, collects and replies update the views
 * at once and send the change through the presenter. EventBus events from the comment detail
 * screen change or remove rows, keyed by the list position passed when that screen was opened.
 */
package com.hp.hpzx.artical;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LevelListDrawable;
import android.net.http.SslError;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.style.ImageSpan;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.JavascriptInterface;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.hp.hpzx.Constant;
import com.hp.hpzx.HpApplication;
import com.hp.hpzx.MainActivity;
import com.hp.hpzx.R;
import com.hp.hpzx.artical.commentDetail.CommentDetailActivity;
import com.hp.hpzx.base.BaseActivity;
import com.hp.hpzx.bean.ArticalDetailBean;
import com.hp.hpzx.bean.CommentListBean;
import com.hp.hpzx.common.EventMessage;
import com.hp.hpzx.home.HomeListAdapternew;
import com.hp.hpzx.html.MessageSpan;
import com.hp.hpzx.login.LoginActivity;
import com.hp.hpzx.util.GlideUtil;
import com.hp.hpzx.util.StringUtils;
import com.hp.hpzx.util.ToastUtils;
import com.hp.hpzx.view.CommentPopwindow;
import com.hp.hpzx.view.NoScrollListView;
import com.hp.hpzx.view.TypefaceTextView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Acts as the presenter's ArticalView, and one onClick serves the comment button, the collect
 * star, the comment-count area and the close button by view id.
 */
public class ArticalDetailActivity extends BaseActivity implements ArticalView, View.OnClickListener {


    private TextView tv_title, tv_time;
    private TypefaceTextView tv_back, tv_share, tv_collect, tv_close;
    private TextView htmlview;
    private TextView tv_go_comment;
    private NoScrollListView lv_all_look;
    private TextView tv_no_comments, tv_all_comment, tv_comment_count;
    private TextView tv_author, tv_artical_agree_count;
    private ImageView tv_artical_agree, iv_author;
    private SmartRefreshLayout smart;
    private WebView webview;
    private NoScrollListView lv_comment;
    private RelativeLayout rl_comment;
    private ScrollView scrollView;
    private ArticalPresenter presenter;
    /**
     * Article id from the "InitID" extra, sent with every presenter call for detail, comments,
     * likes and collects.
     */
    private String IntID;
    /**
     * Zero-based comment page; 0 means the list is replaced, any higher page is appended.
     */
    private int pageNo = 0;
    private CommentPopwindow commentPopwindow;
    private CommentAdapter commentAdapter;
    private HomeListAdapternew homeListAdapternew;
    /**
     * True when this screen was opened from a related-article row, which shows the close button.
     */
    private boolean isClose = false;
    private LinearLayout ll_all_comment, ll_everybody_look;
    private View layout_bottom;
    /**
     * Set on opening a comment's detail and cleared when this screen shows again, so only the
     * article screen that opened it takes its like and delete events.
     */
    private boolean isCommentDetailOpen = false;


    @Override
    protected int bindLayout() {
        return R.layout.activity_detail;
    }

    /**
     * Binds views, creates both list adapters and reads the intent extras; the IntID set here is
     * what initPresenter and every listener send to the presenter.
     */
    @Override
    protected void initView() {
        tv_back = (TypefaceTextView) findViewById(R.id.tv_back);
        tv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ArticalDetailActivity.this.finish();
            }
        });
        tv_close = (TypefaceTextView) findViewById(R.id.tv_close);

        tv_title = (TextView) findViewById(R.id.tv_title);
        tv_time = (TextView) findViewById(R.id.tv_time);
        htmlview = (TextView) findViewById(R.id.htmlview);

        isClose = getIntent().getBooleanExtra("isClose", false);
        IntID = getIntent().getStringExtra("InitID");
        lv_comment = (NoScrollListView) findViewById(R.id.lv_comment);
        commentAdapter = new CommentAdapter();
        lv_comment.setAdapter(commentAdapter);

        lv_all_look = (NoScrollListView) findViewById(R.id.lv_all_look);
        homeListAdapternew = new HomeListAdapternew();
        lv_all_look.setAdapter(homeListAdapternew);
        tv_go_comment = (TextView) findViewById(R.id.tv_go_comment);
        tv_share = (TypefaceTextView) findViewById(R.id.tv_share);
        tv_collect = (TypefaceTextView) findViewById(R.id.tv_collect);

        smart = (SmartRefreshLayout) findViewById(R.id.smart);
        smart.setEnableRefresh(false);//不允许下拉刷新
        smart.setEnableLoadmore(true);//允许上拉加载

        tv_no_comments = (TextView) findViewById(R.id.tv_no_comments);
        tv_all_comment = (TextView) findViewById(R.id.tv_all_comment);
        rl_comment = (RelativeLayout) findViewById(R.id.rl_comment);
        scrollView = (ScrollView) findViewById(R.id.scrollView);
        tv_author = (TextView) findViewById(R.id.tv_author);
        tv_comment_count = (TextView) findViewById(R.id.tv_comment_count);
        iv_author = (ImageView) findViewById(R.id.iv_author);
        tv_artical_agree_count = (TextView) findViewById(R.id.tv_artical_agree_count);
        tv_artical_agree = (ImageView) findViewById(R.id.tv_artical_agree);
        ll_all_comment = (LinearLayout) findViewById(R.id.ll_all_comment);
        ll_everybody_look = (LinearLayout) findViewById(R.id.ll_everybody_look);
        layout_bottom = findViewById(R.id.layout_bottom);
        webview = (WebView) findViewById(R.id.webview);

        // Any SSL error cancels that load. The image click script is injected once each page has
        // finished, because the img elements exist only then.
        webview.setWebViewClient(new WebViewClient() {

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                handler.cancel();
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                setWebImageClick(view);
            }
        });
        webview.getSettings().setJavaScriptEnabled(true);
        // The bridge object is registered as "jsCallJavaObj", the name the injected script calls
        // through window.jsCallJavaObj, so both names must change together.
        webview.addJavascriptInterface(new JsCallJavaObj() {
            @JavascriptInterface
            @Override
            public void showBigImg(String[] images, String url) {
                // The preview shows the first entry, so it gets the tapped image.
                ArrayList<String> list = new ArrayList<>();
                list.add(url);
                startActivity(new Intent(ArticalDetailActivity.this, ImagePreviewActivity.class)
                        .putStringArrayListExtra("images", list));
            }
        }, "jsCallJavaObj");


        // Only screens started with isClose true show the close button, which returns to
        // MainActivity.
        if (isClose) {
            tv_close.setVisibility(View.VISIBLE);
        } else {
            tv_close.setVisibility(View.GONE);
        }


        // Paired with the unregister in onDestroy, so events stop reaching this screen once it is
        // gone.
        EventBus.getDefault().register(this);


    }

    /**
     * Builds a javascript: URL that collects every img src into an array and gives each image an
     * onclick calling showBigImg with that array and the tapped image's src.
     */
    private void setWebImageClick(WebView view) {
        String mainJs = "javascript:(function(){"
                + "var imgs=document.getElementsByTagName(\"img\");  " +
                "var imgArr = new Array();" +
                "for (var j = 0; j < imgs.length; j++) {"
                + "    imgArr.push(imgs[j].src);"
                + "  }" +
                "for(var i=0;i<imgs.length;i++){"
                + "imgs[i].onclick=function(){"
                + "window.jsCallJavaObj.showBigImg(imgArr,this.src);"
                + "}"
                + "}"
                + "})()";
        webview.loadUrl(mainJs);
    }

    // 让 JavaScript 拥有调用 java 的本地方法方法
    private interface JsCallJavaObj {
        void showBigImg(String[] images, String url);

    }

    /**
     * Runs on the main thread, so the adapter and list can be changed here directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(EventMessage eventMessage) {
        if (!isCommentDetailOpen) {
            return;
        }
        // A like event flips the row's opinion and changes its count by one, only when the opinion
        // differs; for example, opinion 0 with 5 agrees and flag 1 becomes opinion 1 with 6
        // agrees, and a repeated flag 1 changes nothing.
        if (eventMessage.getAction().equals(EventMessage.ARTICAL_DETAIL_REFRESH)) {
            int position = eventMessage.getPosition();
            int opinion = eventMessage.getFlag();
            CommentListBean.DataListBean dataListBean = commentAdapter.getItem(position);
            if (dataListBean.getOpinion() != opinion) {
                commentAdapter.getItem(position).setOpinion(opinion);

                if (opinion == 1) {
                    commentAdapter.getItem(position).setAgreeCount(commentAdapter.getItem(position).getAgreeCount() + 1);

                } else {
                    commentAdapter.getItem(position).setAgreeCount(commentAdapter.getItem(position).getAgreeCount() - 1);
                }
                commentAdapter.notifyDataSetChanged();
            }

        } else if (eventMessage.getAction().equals(EventMessage.DELETE_ITEM)) {
            // A delete event removes the row at the position the comment detail screen was opened
            // with.
            int position = eventMessage.getPosition();
            commentAdapter.deleteOneItem(position);
        }

    }

    /**
     * Clearing the flag on return means only events sent while the comment detail screen was open
     * are applied.
     */
    @Override
    protected void onResume() {
        setIsShowNetError(true);
        super.onResume();
        isCommentDetailOpen = false;
    }

    /**
     * A reload before initPresenter has run does nothing, because the presenter is still null.
     */
    @Override
    public void netErrorReload() {
        super.netErrorReload();
        if (presenter != null) {
            presenter.getArticalDetail(IntID);
            presenter.getCommentList(IntID, pageNo);
        }
    }

    /**
     * Requests the detail and the current comment page together; each answer comes back separately
     * through articalDetail and commentList.
     */
    @Override
    protected void initPresenter() {
        presenter = new ArticalPresenter(this);

        presenter.getArticalDetail(IntID);
        presenter.getCommentList(IntID, pageNo);


    }

    @Override
    protected void initListener() {
        tv_go_comment.setOnClickListener(this);
        // Each pull-up asks for the next page; commentList undoes the increment when that page is
        // empty.
        smart.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                pageNo++;
                presenter.getCommentList(IntID, pageNo);
            }
        });

        // Passes the comment's ID as parentId, its root and its list position; the position comes
        // back in the events so onMessageEvent updates the same row.
        lv_comment.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Bundle bundle = new Bundle();
                bundle.putString("parentId", commentAdapter.getItem(position).getID());
                bundle.putString("root", commentAdapter.getItem(position).getRoot());
                bundle.putInt("position", position);
                isCommentDetailOpen = true;
                jumpToAct(CommentDetailActivity.class, bundle);
            }
        });
        rl_comment.setOnClickListener(this);

        tv_collect.setOnClickListener(this);

        //评论点赞回调
        commentAdapter.setAgreeClickListener(new CommentAdapter.OnAgreeClickListener() {


            @Override
            public void replyEvent(int position) {
                // Logged in, the popup replies (type 2) to this comment with its ID and Root, as
                // CommentDetailActivity does; otherwise replying opens the login screen.
                if (HpApplication.getInt(Constant.LOGIN_STATUS, 0) == 1) {
                    new CommentPopwindow(ArticalDetailActivity.this, CommentPopwindow.COMMENT_COMMENT, commentAdapter.getItem(position).getID(), "",
                            commentAdapter.getItem(position).getRoot()).show(tv_title);
                } else {
                    jumpToAct(LoginActivity.class, null);
                }
            }

            // isAgree 1 sends a like for the comment id and any other value removes it.
            @Override
            public void commentAgree(String id, int isAgree) {
                if (isAgree == 1) {
                    presenter.dianZan(id);
                } else {
                    presenter.deleteCommentdianzan(id);
                }
            }
        });

        // The view's tag holds the current opinion (1 liked), set by articalDetail; the icon, tag
        // and count change at once and the presenter call only reports the change.
        tv_artical_agree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    int flag = (int) tv_artical_agree.getTag();
                    int count = 0;
                    // Empty count text counts as 0; any exception thrown in this block is caught
                    // and dropped.
                    if (!StringUtils.isNull(tv_artical_agree_count.getText().toString())) {
                        count = Integer.parseInt(tv_artical_agree_count.getText().toString());
                    }
                    // Liked with count text "12": the grey icon is set, tag becomes 0 and the text
                    // shows "11"; not liked, it becomes "13" with the animated icon.
                    if (flag == 1) {
                        tv_artical_agree.clearAnimation();
                        tv_artical_agree.setImageResource(R.mipmap.dianzan_grey);
                        tv_artical_agree.setTag(0);

                        presenter.articalCancelDianzan(IntID);
                        tv_artical_agree_count.setText((count - 1) + "");
                        tv_artical_agree_count.setTextColor(getResources().getColor(R.color.dark_words));
                    } else {
                        tv_artical_agree.setImageResource(R.drawable.dianzan);
                        // The cast expects the dianzan drawable to be an AnimationDrawable, so the
                        // like animation plays from its start.
                        AnimationDrawable animationDrawable = (AnimationDrawable) tv_artical_agree.getDrawable();
                        animationDrawable.start();
                        tv_artical_agree.setTag(1);
                        presenter.articalDianzan(IntID);
                        tv_artical_agree_count.setText((count + 1) + "");
                        tv_artical_agree_count.setTextColor(getResources().getColor(R.color.theme_color));

                    }
                } catch (Exception e) {
                }


            }
        });

        // Opens the related article in a new detail screen with isClose true, so that screen shows
        // the close button.
        lv_all_look.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                Intent intent = new Intent(getActivity(), ArticalDetailActivity.class);
                intent.putExtra("InitID", homeListAdapternew.getItem(position).getNews_id());
                intent.putExtra("isClose", true);
                startActivity(intent);
            }
        });

        tv_close.setOnClickListener(this);
    }

    @Override
    protected void doBuiness() {

    }

    /**
     * A null bean leaves every view unchanged.
     */
    @Override
    public void articalDetail(ArticalDetailBean articalDetailBean) {
        if (articalDetailBean != null) {
            // The refresh layout is revealed on the first good answer, and hideNetErrorView clears
            // any error view.
            if (smart.getVisibility() == View.INVISIBLE || smart.getVisibility() == View.GONE) {
                smart.setVisibility(View.VISIBLE);
            }
            hideNetErrorView();
            // When answers are not allowed, both the bottom comment bar and the comment section
            // are hidden.
            if (articalDetailBean.isIsAllowAnswer()) {
                layout_bottom.setVisibility(View.VISIBLE);
                ll_all_comment.setVisibility(View.VISIBLE);
            } else {
                layout_bottom.setVisibility(View.GONE);
                ll_all_comment.setVisibility(View.GONE);
            }
            if (!StringUtils.isNull(articalDetailBean.getNews_AuthorPhoto())) {
                GlideUtil.displayRoundImg(this, articalDetailBean.getNews_AuthorPhoto()).into(iv_author);
            }
            tv_author.setText(articalDetailBean.getNews_Author());
            tv_title.setText(articalDetailBean.getNews_Title());
            tv_time.setText(articalDetailBean.getCreateTime());

            // The icon and count colour follow the server opinion, 1 meaning this user liked the
            // article.
            if (articalDetailBean.getOpinion() == 1) {
                tv_artical_agree.setImageResource(R.drawable.zan_28);
                tv_artical_agree_count.setTextColor(getResources().getColor(R.color.theme_color));
            } else {
                tv_artical_agree.setImageResource(R.mipmap.dianzan_grey);
                tv_artical_agree_count.setTextColor(getResources().getColor(R.color.dark_words));
            }
            tv_artical_agree_count.setText(articalDetailBean.getAgreeCount());
            // The tag stores the opinion so the like click handler can read the current state.
            tv_artical_agree.setTag(articalDetailBean.getOpinion());

            if (articalDetailBean.getIsCollect() == 1) {
                tv_collect.setText(getString(R.string.star_selected_icon));
                tv_collect.setTextColor(getResources().getColor(R.color.orange));
            } else {
                tv_collect.setText(getString(R.string.star_icon));
                tv_collect.setTextColor(getResources().getColor(R.color.dark_words));
            }
            // Holds the collect state read by onClick; 1 means collected.
            tv_collect.setTag(articalDetailBean.getIsCollect());

            // Counts above 999 are capped as text, so 1200 shows "999+", 999 shows "999", and 0 or
            // less hides the badge while keeping its space.
            if (articalDetailBean.getAnswerCount() > 0) {
                tv_comment_count.setVisibility(View.VISIBLE);
                if (articalDetailBean.getAnswerCount() > 999) {
                    tv_comment_count.setText("999+");
                } else {
                    tv_comment_count.setText(articalDetailBean.getAnswerCount() + "");
                }
            } else {
                tv_comment_count.setVisibility(View.INVISIBLE);
            }


            // The body is wrapped in a page that breaks long words anywhere and forces images,
            // paragraphs and divs to full width, so wide content fits the screen.
            if (!StringUtils.isNull(articalDetailBean.getNews_Content())) {
                StringBuffer stringBuffer = new StringBuffer();
                stringBuffer.append("<html>\n" +
                        "<head>\n" +
                        "    <meta charset=\"UTF-8\">\n" +
                        "    <meta name=\"viewport\" content=\"width=device-width, user-scalable=no, initial-scale=1.0, maximum-scale=1.0, minimum-scale=1.0\">\n" +
                        "    <meta http-equiv=\"content-type\" content=\"text/html;charset=utf-8\">\n" +
                        "    <style>\n" +
                        "        .breakall{word-break: break-all;}\n" +
                        "        .breakall img{display: block!important;width: 100%!important;}\n" +
                        "        .breakall p,.breakall div{display: block!important;width: 100%!important;}\n" +
                        "    </style>\n" +
                        "</head>\n" +
                        "<body>\n" +
                        "    <div class=\"breakall\" style=\"\">");
                stringBuffer.append(articalDetailBean.getNews_Content());
                stringBuffer.append("</div></body></html>");
                // The page is loaded as data with no base URL; when it finishes, onPageFinished
                // injects the image click script.
                webview.loadDataWithBaseURL(null,
                        stringBuffer.toString(),
                        "text/html", "utf-8", null);
            }

            // The related-articles section is shown only when the list is non-null and non-empty.
            if (articalDetailBean.getRelateNews() != null && articalDetailBean.getRelateNews().size() > 0) {
                ll_everybody_look.setVisibility(View.VISIBLE);
                homeListAdapternew.setData(articalDetailBean.getRelateNews());
            } else {
                ll_everybody_look.setVisibility(View.GONE);
            }


        }


    }

    @Override
    public void commentList(CommentListBean commentListBean) {
        // The load-more indicator is stopped first, so it ends whether or not the page has data.
        if (smart.isLoading()) {
            smart.finishLoadmore();
        }
        if (commentListBean != null && commentListBean.getData_list() != null && commentListBean.getData_list().size() > 0) {
            if (lv_comment.getVisibility() == View.GONE) {
                lv_comment.setVisibility(View.VISIBLE);
            }
            if (tv_no_comments.getVisibility() == View.VISIBLE) {
                tv_no_comments.setVisibility(View.GONE);
            }
            // Page 0 replaces the adapter's rows, so a first load or reload after page 0 never
            // doubles the list.
            if (pageNo == 0) {
                commentAdapter.setData(commentListBean.getData_list());
            } else {
                commentAdapter.addData(commentListBean.getData_list());
            }
        } else {
            // An empty first page shows the "no comments" placeholder. An empty later page shows
            // a toast, and the next load-more asks for it again.
            if (pageNo == 0) {
                lv_comment.setVisibility(View.GONE);
                tv_no_comments.setVisibility(View.VISIBLE);
            } else {
                ToastUtils.showToast("没有更多了");
                pageNo--;
            }
        }

    }


    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
    }

    /**
     * Handles posting, collecting, scrolling to comments and closing, chosen by the clicked view's
     * id.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_go_comment) {
            //发表评论
            if (HpApplication.getInt(Constant.LOGIN_STATUS, 0) == 1) {
                //已登录
                if (commentPopwindow == null) {
                    // The popup is built once and reused, so later taps show the same instance for
                    // this article.
                    commentPopwindow = new CommentPopwindow(this, CommentPopwindow.NEWS_COMMENT, IntID);
                }
                commentPopwindow.show(tv_title);

            } else {
                //去登录
                jumpToAct(LoginActivity.class, null);
            }
        } else if (v.getId() == R.id.tv_collect) {

            // Like the article like, the star's text, colour and tag change before the presenter
            // call; the tag set by articalDetail decides which way it toggles.
            int flag = (int) tv_collect.getTag();
            if (flag == 1) {
                presenter.discollectNews(IntID);
                tv_collect.setText(getString(R.string.star_icon));
                tv_collect.setTextColor(getResources().getColor(R.color.dark_words));
                tv_collect.setTag(0);
            } else {
                tv_collect.setText(getString(R.string.star_selected_icon));
                tv_collect.setTextColor(getResources().getColor(R.color.orange));
                presenter.collectNews(IntID);
                tv_collect.setTag(1);
            }
        } else if (v.getId() == R.id.rl_comment) {
            //滑动到评论区域
            int pos = ll_all_comment.getTop();
            // Scrolls the ScrollView to the comment section's top position.
            scrollView.smoothScrollTo(0, pos);
        } else if (v.getId() == R.id.tv_close) {
            // Opens MainActivity with HOME_ITEM_POSITION 0 and finishes this screen.
            Bundle bundle = new Bundle();
            bundle.putInt(Constant.HOME_ITEM_POSITION, 0);
            jumpToAct(MainActivity.class, bundle);
            finish();
        }
    }

    /**
     * Html.ImageGetter that returns an empty LevelListDrawable at once and has Glide add the
     * bitmap as level 1 when it arrives.
     */
    private final class NetworkImageGetter implements Html.ImageGetter {

        @Override
        public Drawable getDrawable(String source) {

            final LevelListDrawable drawable = new LevelListDrawable();

            Glide.with(ArticalDetailActivity.this)
                    .load(source)
                    .asBitmap()
                    .into(new SimpleTarget<Bitmap>() {
                        @Override
                        public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {

                            if (resource != null) {
                                BitmapDrawable bitmapDrawable = new BitmapDrawable(resource);
                                drawable.addLevel(1, 1, bitmapDrawable);
                                // The height is the bitmap height plus 30 percent and the width is
                                // the text view's measured width; a 200-pixel-high bitmap gets
                                // bounds 260 pixels high.
                                int height = (int) (resource.getHeight() + resource.getHeight() * 0.3);
                                drawable.setBounds(0, 0, htmlview.getMeasuredWidth(), height);
                                drawable.setLevel(1);
                                // re-set the text so the TextView picks up the loaded image
                                CharSequence t = htmlview.getText();
                                htmlview.invalidate();
                                htmlview.setText(t);
                            }

                        }
                    });
            // The drawable is returned before loading ends, so the text first lays out with the
            // empty level-0 placeholder.
            return drawable;
        }

    }


    /**
     * Pending handler messages are removed so no preview starts after the screen is destroyed.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
        //退出该详情页面时，需要清除cookie
        CookieSyncManager.createInstance(this);
        CookieManager.getInstance().removeAllCookie();

        // Unregisters the subscriber registered in initView.
        EventBus.getDefault().unregister(this);
    }

    /**
     * Main-thread handler for preview requests; onDestroy removes its pending messages and sets it
     * to null.
     */
    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            // Message 200 carries a MessageSpan, and the source of each ImageSpan in it is
            // collected for one preview.
            if (msg.what == 200) {
                MessageSpan ms = (MessageSpan) msg.obj;
                Object[] spans = ms.getObj();
                ArrayList<String> list = new ArrayList<>();
                for (Object span : spans) {
                    if (span instanceof ImageSpan) {
                        list.add(((ImageSpan) span).getSource());
                    }
                }
                if (list.size() > 0) {
                    Intent intent = new Intent(getApplicationContext(), ImagePreviewActivity.class);
                    intent.putStringArrayListExtra("images", list);
                    startActivity(intent);
                }
            }
            // Returning false lets the Handler's own handleMessage run as well.
            return false;
        }
    });
}
