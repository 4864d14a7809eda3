/*
 * Question-asking screen that searches existing questions as the user types and lists matches
 * below the input. Each text change strips spaces and asks AskQuestionPresenter for matching
 * questions. The presenter answers through showQestionList, then calls reSetLastRequstString with
 * the text it searched. That second callback compares the searched text with the current text: it
 * clears the list when the input is empty, or starts a new search when the input has changed. The
 * header's next button opens QuestionDescriptionActivity.
 */
package com.hp.hpzx.answer.question;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;

import com.hp.hpzx.R;
import com.hp.hpzx.answer.adapter.BaseRecycleAdapter;
import com.hp.hpzx.base.BaseActivity;
import com.hp.hpzx.bean.BaseListBean;
import com.hp.hpzx.bean.QuestionItemBean;
import com.hp.hpzx.util.StatusBarUtil;
import com.hp.hpzx.view.HeaderLayout;
import com.hp.hpzx.widget.ClearEditText;

import java.util.ArrayList;
import java.util.List;

/**
 * -   功能描述:提出问题页面
 */
public class AskQuestionActivity extends BaseActivity implements AskQuestionView{
    private List<QuestionItemBean> list = new ArrayList<>();
    /**
     * Shortest text that gets searched; both the presenter and reSetLastRequstString treat shorter
     * text as empty.
     */
    public static final int MIN_LENGTH=1;
    /**
     * Latest input with spaces removed; compared against the text a finished search used.
     */
    private String currentRequestString;
    private BaseRecycleAdapter baseRecycleAdapter;
    private RecyclerView recyclerView;
    private ClearEditText etInput;
    private AskQuestionPresenter askQuestionPresenter;
    @Override
    protected int bindLayout() {
        return R.layout.activity_ask_question;
    }
    @Override
    protected void initView() {
        StatusBarUtil.StatusBarLightMode(this);
        HeaderLayout head = (HeaderLayout) findViewById(R.id.head);
        head.setTitle("提问");
        head.getRightIcon().setText("下一步");
        head.getRightIcon().setVisibility(View.VISIBLE);
        head.getRightIcon().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Nothing from this page is passed along; the extras argument is null.
                jumpToAct(QuestionDescriptionActivity.class,null);
            }
        });
        //问题列表
        recyclerView=findViewById(R.id.ask_list_recycle);
        //搜索框
        etInput=findViewById(R.id.et_input);
    }

    @Override
    protected void initPresenter() {
        askQuestionPresenter=new AskQuestionPresenter(this);
    }

    @Override
    protected void initListener() {
        // Same row binding as the tag page: an answer-count label from getBrowse_Number and an
        // HTML-rendered title; row taps are ignored.
        baseRecycleAdapter=new BaseRecycleAdapter<QuestionItemBean>(this,list,R.layout.item_list_simple_question,false) {
            @Override
            protected void setPositionClick(int position, QuestionItemBean bean) {

            }

            @Override
            protected void initData(MyViewHolder holder, int position, QuestionItemBean bean) {
                holder.setText(R.id.tv_anwser_count,bean.getBrowse_Number()+"个回答");
                holder.setText(R.id.tv_question_title,Html.fromHtml(bean.getQuestion_Title()));

            }
        };
        /**
         * GridLayoutManager值传1表示不分列
         */
        final GridLayoutManager layoutManager = new GridLayoutManager(this,1);

        /**
         * 设置recycler view布局方向为竖向
         */
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
         recyclerView.setAdapter(baseRecycleAdapter);
        etInput.setOnTextChangedListener(new ClearEditText.OnTextChangedListener() {
            @Override
            public void onTextChanged() {
                // Because spaces are stripped, "how to" and "howto" send the same search string.
                currentRequestString = etInput.getText().toString().replace(" ", "");
               askQuestionPresenter.getQuestionList(currentRequestString);
            }
        });

    }

    @Override
    protected void doBuiness() {

    }

    @Override
    public void showQestionList(BaseListBean<QuestionItemBean> bean) {
        // The adapter's list is replaced with the response's data list, dropping earlier results.
        baseRecycleAdapter.setList(bean.getData_list());
        baseRecycleAdapter.notifyDataSetChanged();

    }

    @Override
    public void reSetLastRequstString(String lastRequestString) {
        // Empty input wins over any result: if the user cleared the field while a search ran, the
        // results just shown are removed.
        if (TextUtils.isEmpty(currentRequestString) || currentRequestString.length() < MIN_LENGTH) {
            baseRecycleAdapter.setList(null);
            baseRecycleAdapter.notifyDataSetChanged();
        } else if (!currentRequestString.equals(lastRequestString)) {
           // Example: a search for "jav" finishes while the field reads "java"; its results are
           // shown, then "java" is searched so the list catches up.
           askQuestionPresenter.getQuestionList(currentRequestString);
        }
    }
}
