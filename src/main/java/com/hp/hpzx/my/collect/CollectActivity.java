/*
 * Shows the user's collected items in a list and lets a header button switch the list adapter into
 * an edit mode. The presenter is created during setup and asks for the collected news list at
 * once. Its response comes back through collectNewsList, which fills the adapter or shows the
 * empty view. While editing, the adapter reports each row it selects or deselects, and those ids
 * are kept in selectedIds. The text of the header button holds the edit state: onClick reads it to
 * decide which way to toggle.
 */
package com.hp.hpzx.my.collect;

import android.support.design.widget.TabLayout;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.hp.hpzx.R;
import com.hp.hpzx.base.BaseActivity;
import com.hp.hpzx.bean.HomeContentBean;
import com.hp.hpzx.home.HomeListAdapternew;
import com.hp.hpzx.view.HeaderLayout;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.List;

public class CollectActivity extends BaseActivity implements CollectView, View.OnClickListener {
    private HeaderLayout head;
    private TextView tv_edit;
    private ListView rv_collect;
    private SmartRefreshLayout smart;
    private TabLayout tab;
    private RelativeLayout rl_empty;

    private CollectPresenter presenter;
    private HomeListAdapternew adapternew;
    /**
     * Ids the adapter has reported as selected; only the onSelect callback below changes this
     * list.
     */
    private List<String> selectedIds = new ArrayList<>();//收藏

    @Override
    protected int bindLayout() {
        return R.layout.activity_collect;
    }

    @Override
    protected void initView() {
        head = (HeaderLayout) findViewById(R.id.head);
        head.setTitle("收藏");
        // The header's right-hand view serves as the edit button, and its label is the only record
        // of whether edit mode is on.
        tv_edit = head.getRightIcon();
        tv_edit.setVisibility(View.VISIBLE);
        tv_edit.setText("编辑");

        rv_collect = (ListView) findViewById(R.id.rv_collect);
        smart = (SmartRefreshLayout) findViewById(R.id.smart);
        tab = (TabLayout) findViewById(R.id.tab);
        tab.addTab(tab.newTab().setText("资讯"));
        tab.addTab(tab.newTab().setText("问答"));
        rl_empty = (RelativeLayout) findViewById(R.id.rl_empty);

        adapternew = new HomeListAdapternew();
        rv_collect.setAdapter(adapternew);
    }

    @Override
    protected void initPresenter() {
        presenter = new CollectPresenter(this);
        // One request is made here, during setup; the result arrives later in collectNewsList.
        presenter.getCollectNewsList();

    }

    @Override
    protected void initListener() {
        tv_edit.setOnClickListener(this);
        tab.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
        adapternew.setListener(new HomeListAdapternew.OnSelectorListener() {
            @Override
            public void onSelect(boolean isSeleted, String id) {
                // Selecting appends the id; deselecting removes its first matching entry, and an
                // id that is not in the list is ignored.
                if (isSeleted) {
                    selectedIds.add(id);
                } else {
                    if (selectedIds.contains(id)) {
                        selectedIds.remove(id);
                    }
                }
            }
        });
    }

    @Override
    protected void doBuiness() {

    }

    @Override
    public void collectNewsList(HomeContentBean homeContentBean) {
        // Shows the collected rows, or rl_empty when there are none.
        if (homeContentBean != null && homeContentBean.getData_list() != null && homeContentBean.getData_list().size() > 0) {
            // Only this branch touches the adapter, so a null or empty response leaves any rows it
            // already had and just shows rl_empty.
            adapternew.setData(homeContentBean.getData_list());
            rl_empty.setVisibility(View.GONE);
        } else {
            rl_empty.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // tv_edit is the only view given this listener, so this case is the edit toggle.
            case R.id.tv_right:
                // The label decides the mode: "编辑" switches the adapter to edit (1) and relabels
                // to "完成"; any other label switches back (0) and restores "编辑".
                if (tv_edit.getText().equals("编辑")) {
                    adapternew.setIsEdit(1);
                    tv_edit.setText("完成");

                } else {
                    adapternew.setIsEdit(0);
                    tv_edit.setText("编辑");
                }

                break;

        }
    }
}
