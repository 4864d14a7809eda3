/*
 * Hosts the main screen: a TabChooser bar whose taps swap fragments in the R.id.content container,
 * hiding the previous fragment rather than replacing it so each stays alive. currentFragment
 * tracks which one is visible, and every switch goes through switchFragment, which adds a fragment
 * the first time it is shown. At startup it asks the server for an online status, shown through
 * the tab bar icons, and for the latest version, offering an update dialog when it is newer. It
 * also listens on EventBus for login-timeout events, returning to the home tab and prompting a
 * login, and needs two back presses to exit.
 */
package com.hp.hpzx;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.util.Log;
import android.view.KeyEvent;
import android.widget.Toast;

import com.hp.hpzx.answer.AnswerFragment;
import com.hp.hpzx.base.BaseActivity;
import com.hp.hpzx.bean.BaseResultBean;
import com.hp.hpzx.common.EventMessage;
import com.hp.hpzx.discover.DiscoverFragment;
import com.hp.hpzx.home.HomeFragment;
import com.hp.hpzx.login.LoginActivity;
import com.hp.hpzx.my.MyFragment;
import com.hp.hpzx.okhttp.OkHttpManager;
import com.hp.hpzx.update.UpdateDialog;
import com.hp.hpzx.update.VersionBean;
import com.hp.hpzx.util.SystemUtils;
import com.hp.hpzx.view.CommonDialog;
import com.hp.hpzx.view.TabChooser;
import com.hp.hpzx.view.TabChooserBean;
import com.hp.hpzx.view.TabSelectListener;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MainActivity extends BaseActivity {

    private CommonDialog commonDialog;
    /**
     * Set in initView; the timeout handler and the isOnline callback both use it, so it must be
     * set before either runs.
     */
    private TabChooser tab_bar;
    private int[] tabIconIds = new int[]{R.mipmap.icon_home, R.mipmap.icon_home_answer, R.mipmap.icon_home_my};
    private HomeFragment homeFragment;
    private DiscoverFragment discoverFragment;
    private AnswerFragment answerFragment;
    private MyFragment myFragment;
    /**
     * Fragment now shown in R.id.content; every switch updates it after calling switchFragment,
     * and the reselect checks compare against it.
     */
    private Fragment currentFragment;
    /**
     * Only holds the fragment being hidden, written just before each switchFragment call.
     */
    private Fragment oldFragment;
    /**
     * Time of the last back press that showed the exit hint; it starts at 0, so the first press
     * always shows the hint.
     */
    private long mExitTime;

    @Override
    protected int bindLayout() {
        return R.layout.activity_main;
    }

    /**
     * Only the home fragment is added here; the others are created now but added to the container
     * on their first switch. EventBus registration comes last, after tab_bar exists, because the
     * timeout handler anchors its dialog on it.
     */
    @Override
    protected void initView() {
        tab_bar = (TabChooser) findViewById(R.id.tab_bar);
        String[] tabArray = getResources().getStringArray(R.array.home_tabs);
        List<TabChooserBean> tabList = new ArrayList<>();
        // One tab per string in R.array.home_tabs, in order; only the text is set, so tab
        // positions follow that array.
        for (int i = 0; i < tabArray.length; i++) {
            TabChooserBean tabBean = new TabChooserBean();
            tabBean.tabcontent = tabArray[i];
            tabList.add(tabBean);
        }
        tab_bar.setTabList(tabList);

        homeFragment = new HomeFragment();
        discoverFragment = new DiscoverFragment();
        answerFragment = new AnswerFragment();
        myFragment = new MyFragment();

        currentFragment = homeFragment;
        addFragment(homeFragment);
        EventBus.getDefault().register(this);
    }


    /**
     * 监听登陆过期事件
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(EventMessage event) {
        String action = event.getAction();
        if (action.equals(EventMessage.LOGIN_TIMEOUT)) {
            Bundle bundle = new Bundle();
            // Relaunches this activity asking for position 0; when the intent reaches this
            // instance through onNewIntent, setFragment switches to the home tab.
            bundle.putInt(Constant.HOME_ITEM_POSITION, 0);
            jumpToAct(MainActivity.class, bundle);
            // The dialog is built once and reused; the isShowing check below keeps repeated
            // timeout events from showing it twice.
            if (commonDialog == null) {
                commonDialog = new CommonDialog(this, "登录超时，请登录");
                commonDialog.setCallBack(new CommonDialog.DialogCallback() {
                    @Override
                    public void onConfirm() {
                        jumpToAct(LoginActivity.class, null);
                    }
                });
            }
            if (!commonDialog.isShowing()) {
                commonDialog.show(tab_bar);
            }
        }

    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        Log.e("MainActivity", "---onNewIntent");
        // A missing extra defaults to 0, so a new intent without a position returns to the home
        // tab; values other than 0 to 2 leave the current tab unchanged.
        int position = intent.getIntExtra(Constant.HOME_ITEM_POSITION, 0);
        setFragment(position);
    }

    @Override
    protected void onResume() {
        super.onResume();
        Log.e("MainActivity", "---onResume");
    }

    @Override
    protected void doBuiness() {
    }

    @Override
    protected void initPresenter() {
        isOnline();
        getVersionInfo();

    }

    @Override
    protected void initListener() {
        // Tapping the tab already shown refreshes it instead of switching: the home tab through a
        // REFRESH_HOMELIST event, the answer tab by calling refresh directly. The third tab has no
        // such check, so tapping it again calls switchFragment with myFragment as both arguments.
        tab_bar.setTabSelectListener(new TabSelectListener() {
            @Override
            public void select(int position) {
                if (position == 0) {
                    if (currentFragment == homeFragment) {
                        EventMessage eventMessage = new EventMessage();
                        eventMessage.setAction(EventMessage.REFRESH_HOMELIST);
                        EventBus.getDefault().post(eventMessage);
                    } else {
                        oldFragment = currentFragment;
                        switchFragment(oldFragment, homeFragment);
                        currentFragment = homeFragment;
                    }


                } else if (position == 1) {
                    if (currentFragment == answerFragment) {
                        answerFragment.refresh();
                    } else {
                        oldFragment = currentFragment;
                        switchFragment(oldFragment, answerFragment);
                        currentFragment = answerFragment;
                    }


                } else if (position == 2) {
                    oldFragment = currentFragment;
                    switchFragment(oldFragment, myFragment);
                    currentFragment = myFragment;
                }
            }
        });
    }

    private void addFragment(Fragment fragment) {
        // Skips fragments already added, so a second call does not put another copy into the
        // container.
        if (!fragment.isAdded()) {
            getSupportFragmentManager().beginTransaction().add(R.id.content, fragment).commitAllowingStateLoss();
        }
    }

    /**
     * 切换fragment：隐藏第一个，显示第二个
     */
    private void switchFragment(Fragment hide, Fragment show) {
       FragmentManager fm = getSupportFragmentManager();
        // If the manager already holds the fragment, the old one is just hidden and this one
        // shown; otherwise it is added to R.id.content in the same transaction that hides the old
        // one, which is how the answer and my tabs are added on first use.
        if (show.isAdded() || fm.getFragments().contains(show)) {
            // commitAllowingStateLoss lets the switch run without throwing even after the activity
            // state has been saved, but the change can then be lost if the activity is restored.
            fm.beginTransaction().hide(hide).show(show).commitAllowingStateLoss();
        } else {
            fm.beginTransaction().add(R.id.content, show).hide(hide).commitAllowingStateLoss();
        }
    }

    /**
     * Does the same switch as the tab listener but is driven by onNewIntent, so it also moves the
     * tab bar highlight; it never refreshes, and when the target is already shown it hides and
     * shows the same fragment.
     */
    private void setFragment(int position) {
        if (position == 0) {
            oldFragment = currentFragment;
            switchFragment(oldFragment, homeFragment);
            tab_bar.setCurrentItem(0);
            currentFragment = homeFragment;
        } else if (position == 1) {
            oldFragment = currentFragment;
            switchFragment(oldFragment, answerFragment);
            tab_bar.setCurrentItem(1);
            currentFragment = answerFragment;
        } else if (position == 2) {
            oldFragment = currentFragment;
            switchFragment(oldFragment, myFragment);
            tab_bar.setCurrentItem(2);
            currentFragment = myFragment;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in initView; without it EventBus would keep delivering
        // events to this destroyed activity.
        EventBus.getDefault().unregister(this);
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Two back presses within 2000 ms exit. For example, a press at 10,000 ms shows the
            // hint and stores that time; a press at 11,500 ms gives 1,500 and finishes, while one
            // at 12,500 ms gives 2,500 and shows the hint again.
            if (System.currentTimeMillis() - mExitTime > 2000) {
                Toast.makeText(this, "再按一次退出程序", Toast.LENGTH_SHORT).show();
                mExitTime = System.currentTimeMillis();
            } else {
                finish();
            }
            // Returning true consumes the back key, so the default handling never closes the
            // activity on the first press.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    private void getVersionInfo() {
        // Posted with null parameters; the reply is parsed as VersionBean.
        OkHttpManager.postAsyn(HttpConfig.VERSION_UPDATE, null, new OkHttpManager.ResultCallback<VersionBean>() {

            @Override
            public void onResponse(VersionBean response) {
                if(response!=null){
                    int version = response.getVersion();
                    // Offers the update only when the server's version is strictly greater than
                    // the installed version code; a null response shows nothing.
                    if (version > SystemUtils.getAppVersionCode(MainActivity.this)) {
                        UpdateDialog updateDialog = new UpdateDialog(MainActivity.this, response);
                        updateDialog.show();
                    }
                }
            }
        });
    }
    private void isOnline() {
        OkHttpManager.postAsyn(HttpConfig.ISONLINE, null, new OkHttpManager.ResultCallback<BaseResultBean>() {

            @Override
            public void onResponse(BaseResultBean response) {
                if(response!=null){
                    // The status is passed unchanged to the tab bar, which decides how the icons
                    // look; a null response leaves them as they are.
                    tab_bar.setIconStatus(response.getStatus());
                }
            }
        });
    }
}
