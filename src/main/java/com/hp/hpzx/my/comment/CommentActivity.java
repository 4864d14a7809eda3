/*
 * Comments screen with two tabs, "我评论的" and "回复我的", above a vertical RecyclerView backed by
 * CommentAdapter. All the setup happens in initView, which finds the views, adds the tabs and
 * attaches the adapter. The presenter, listener and business hooks have empty bodies, so the list
 * shows whatever the adapter provides.
 */
package com.hp.hpzx.my.comment;

import android.support.design.widget.TabLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.RelativeLayout;

import com.hp.hpzx.R;
import com.hp.hpzx.base.BaseActivity;
import com.hp.hpzx.my.collect.CommentAdapter;
import com.hp.hpzx.view.HeaderLayout;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class CommentActivity extends BaseActivity {
    private HeaderLayout head;
    private RecyclerView rv_comment;
    private SmartRefreshLayout smart;
    private TabLayout tab;
    private CommentAdapter adapter;
    private RelativeLayout rl_empty;

    @Override
    protected int bindLayout() {
        return R.layout.activity_comment;
    }

    @Override
    protected void initView() {
        head = (HeaderLayout) findViewById(R.id.head);
        head.setTitle("评论");
        rv_comment = (RecyclerView) findViewById(R.id.rv_comment);
        smart = (SmartRefreshLayout) findViewById(R.id.smart);
        tab = (TabLayout) findViewById(R.id.tab);
        tab.addTab(tab.newTab().setText("我评论的"));
        tab.addTab(tab.newTab().setText("回复我的"));

        adapter = new CommentAdapter();
        // A RecyclerView lays out no rows without a layout manager, so one is set before the
        // adapter.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rv_comment.setLayoutManager(linearLayoutManager);
        rv_comment.setAdapter(adapter);
        rl_empty = (RelativeLayout) findViewById(R.id.rl_empty);
    }

    @Override
    protected void initPresenter() {

    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void doBuiness() {

    }
}
