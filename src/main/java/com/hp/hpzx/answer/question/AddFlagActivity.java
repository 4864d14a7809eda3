/*
 * Lets the user build a list of tags and returns it to the calling screen as one comma-joined
 * string. Tags arrive through the "flags" extra and live in flagList. They are copied into
 * formatList for display in the flow layout. Typing in the input turns the add button on or off.
 * Pressing add hands the text to AddFlagPresenter, which checks it and calls back addFlags to
 * store the tag and redraw. Tapping a shown tag removes it, and the header's done button sends
 * flagList back with RESULT_OK.
 */
package com.hp.hpzx.answer.question;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.hp.hpzx.R;
import com.hp.hpzx.answer.adapter.BaseRecycleAdapter;
import com.hp.hpzx.base.BaseActivity;
import com.hp.hpzx.bean.QuestionItemBean;
import com.hp.hpzx.util.PixUtils;
import com.hp.hpzx.util.StatusBarUtil;
import com.hp.hpzx.util.StringUtils;
import com.hp.hpzx.util.ToastUtils;
import com.hp.hpzx.view.HeaderLayout;
import com.hp.hpzx.widget.FlowLayout;
import com.hp.hpzx.widget.RemainLengthEditText;

import java.util.ArrayList;
import java.util.List;

/**
 *  功能描述:添加标签页面
 */
public class AddFlagActivity extends BaseActivity implements AddFlagView {
    private TextView tvAdd;
    /**
     * Backing list for the recycler adapter; it starts empty.
     */
    private List<QuestionItemBean> list = new ArrayList<>();
    public static final int MIN_LENGTH = 1;
    /**
     * Input text with all spaces removed; only used to decide whether the add button is enabled.
     */
    private String currentRequestString;
    private BaseRecycleAdapter baseRecycleAdapter;
    private RecyclerView recyclerView;
    private EditText etInput;
    private RemainLengthEditText remainLengthEditText;
    private FlowLayout flKeyword;
    /**
     * Holds the chosen tags. formatList keeps the same entries in the same order, so a position in
     * the flow layout is also a position here.
     */
    private List<String> flagList = new ArrayList<>();
    private List<String> formatList = new ArrayList<>();
    private AddFlagPresenter addFlagPresenter;

    @Override
    protected int bindLayout() {
        return R.layout.activity_add_flag;
    }

    @Override
    protected void initView() {
        StatusBarUtil.StatusBarLightMode(this);
        HeaderLayout head = (HeaderLayout) findViewById(R.id.head);
        head.setTitle("添加标签");
        head.getRightIcon().setText("完成");
        head.getRightIcon().setVisibility(View.VISIBLE);
        head.getRightIcon().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                // The tags go back joined with commas under "flags", the same key initView reads
                // on entry.
                intent.putExtra("flags", StringUtils.listToStringWithComma(flagList));
                setResult(RESULT_OK, intent);
                finish();
            }
        });
        //问题列表
        recyclerView = findViewById(R.id.ask_list_recycle);
        //搜索框
        etInput = findViewById(R.id.inputEditText);
        etInput.setHint("添加标签，更容易被搜索和解答哦~");//设置提示文字
        etInput.setSingleLine();//设置成单行

        //添加标签
        tvAdd = (TextView) findViewById(R.id.tv_add);
        remainLengthEditText = (RemainLengthEditText) findViewById(R.id.et_input);
        // Sets up the separate et_input view with a total of 10; the add button reads etInput, not
        // this view.
        remainLengthEditText.setTotalInput(10);
        //标签流式布局
        flKeyword = findViewById(R.id.fl_keyword);
        flKeyword.setOnItemViewListener(new FlowLayout.OnItemViewListener() {
            @Override
            public void onItemViewCreate(TextView baseItemView, int position) {
                // Each tag chip gets the close icon at its end, since tapping a chip removes that
                // tag.
                baseItemView.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, getResources().getDrawable(R.drawable.close_x), null);
            }
        });
        // Flags passed in by the caller fill flagList before the first display; with no extras the
        // page starts with an empty list.
        if(getIntent()!=null){
            Bundle bundle=getIntent().getExtras();
            if(bundle!=null){
                flagList=StringUtils.stringWithCommaToList(bundle.getString("flags",""));
                showFlag();
            }
        }
    }

    @Override
    protected void initPresenter() {
        addFlagPresenter = new AddFlagPresenter(this);
    }

    @Override
    protected void initListener() {
        // Rows show the browse count followed by "个回答" and the question title rendered from HTML;
        // row taps do nothing.
        baseRecycleAdapter = new BaseRecycleAdapter<QuestionItemBean>(this, list, R.layout.item_list_simple_question, false) {
            @Override
            protected void setPositionClick(int position, QuestionItemBean bean) {
            }

            @Override
            protected void initData(MyViewHolder holder, int position, QuestionItemBean bean) {
                holder.setText(R.id.tv_anwser_count, bean.getBrowse_Number() + "个回答");
                holder.setText(R.id.tv_question_title, Html.fromHtml(bean.getQuestion_Title()));
            }
        };
        /**
         * GridLayoutManager值传1表示不分列
         */
        final GridLayoutManager layoutManager = new GridLayoutManager(this, 1);
        /**
         * 设置recycler view布局方向为竖向
         */
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(baseRecycleAdapter);
        etInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Spaces are stripped before the emptiness check, so input made only of spaces
                // leaves the add button disabled.
                currentRequestString = etInput.getText().toString().replace(" ", "");

                if (currentRequestString.length() <= 0) {
                  // Padding is set after the background so the drawable's own padding cannot
                  // replace it: 10dp left and right, 5dp top and bottom.
                  int p=  PixUtils.dp2px(5);
                    tvAdd.setBackgroundResource(R.drawable.base_tv_btn_disable);
                    tvAdd.setPadding(p*2,p,p*2,p);
                    tvAdd.setEnabled(false);

                    return;
                }else {
                    tvAdd.setEnabled(true);
                    int p=  PixUtils.dp2px(5);
                    tvAdd.setBackgroundResource(R.drawable.base_tv_btn_selector);
                    tvAdd.setPadding(p*2,p,p*2,p);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        tvAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The raw text, spaces included, is passed on; the presenter rejects a space as an
                // illegal character.
                String s=etInput.getText().toString();
                // Six is the cap: with six tags already stored, a toast appears and the presenter
                // is not called.
                if(flagList.size()<6){
                    addFlagPresenter.addFlag(s,flagList);
                }else {
                    ToastUtils.showToast("标签数量已达上限");
                }

            }
        });

    }

    @Override
    protected void doBuiness() {

    }

    @Override
    public void addFlags(String flag) {
        // Clearing the input fires the text watcher, which disables the add button again.
        etInput.setText("");
        // Only reached after the presenter has rejected empty, illegal and duplicate text.
        flagList.add(flag);
        showFlag();
    }

    private void showFlag() {
        //格式化要显示的标签列表
        flagFormat();
        // Removing by position works because flagFormat rebuilds formatList index for index from
        // flagList. The same listener is passed back when the layout is refreshed.
        flKeyword.setFlowLayout(formatList, new FlowLayout.OnItemClickListener() {
            @Override
            public void onItemClick(String content, int position) {
                flagList.remove(position);
                flagFormat();
                flKeyword.notifyDataSetChanged(formatList,this);
            }

        });
    }
//格式化标签列表，每个标签后面加两个空格
    private void flagFormat() {
        // Cleared first so repeated calls never duplicate entries; for example, flags [java,
        // android] become ["java  ", "android  "].
        formatList.clear();
        for (int i = 0; i < flagList.size(); i++) {
            formatList.add(flagList.get(i)+"  ");
        }

    }
}
