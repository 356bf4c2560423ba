/*
 * Main screen: a four-page ViewPager (home, hospital, messages, mine) tied to a TabLayout.
 * initView fills the adapter, binds the tabs to the pager and then rebuilds the tabs with text and
 * icons. Back first lets the hospital tab leave its list mode. Otherwise the app exits only on a
 * second press within 3 seconds, tracked by a delayed Handler message keyed by this activity's
 * hashCode.
 */
package com.cynerio.js.haian.ui.main;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.cynerio.base.lib.base.BaseActivity;
import com.cynerio.js.haian.R;
import com.tzj.baselib.chain.activity.delegate.ActivityDelegate;
import com.tzj.baselib.chain.activity.delegate.HandlerDelegate;
import com.tzj.baselib.chain.activity.delegate.LogDelegate;
import com.tzj.baselib.chain.adapter.BaseLibFragmentAdapter;
import com.tzj.bd.push.OpenNotifiActivity;

import java.util.List;

@Route(path = "/app/MainActivity")
public class MainActivity extends BaseActivity {
    private TabLayout tabLayout;
    private ViewPager viewPager;
    private BaseLibFragmentAdapter adapter;
    /**
     * Kept as a field so that onBackPressed can ask the hospital page about its mode.
     */
    HosFragment hosFragment;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        /*入口1：点击通知栏跳转*/
        OpenNotifiActivity.start(this);
        initView();
    }

    @Override
    public void addDelegate(List<ActivityDelegate> list) {
        list.add(new LogDelegate(this));
        list.add(new HandlerDelegate(this));
    }

    @Override
    public void initView() {
        super.initView();
        viewPager = findViewById(R.id.viewPager);
        tabLayout = findViewById(R.id.tabLayout);
        // With a limit of 4 and only four pages, every page stays alive, so fragment state such as
        // hosFragment's mode survives switching tabs.
        viewPager.setOffscreenPageLimit(4);
        adapter = new BaseLibFragmentAdapter(getSupportFragmentManager());
        adapter.addFragment(HomeFragment.newInstance());
        hosFragment = HosFragment.newInstance();
        // The order of addFragment calls sets the page indexes, and onBackPressed assumes the
        // hospital page is at index 1.
        adapter.addFragment(hosFragment);
        adapter.addFragment(MsgFragment.newInstance());
        adapter.addFragment(MineFragment.newInstance());

        viewPager.setAdapter(adapter);
        tabLayout.setupWithViewPager(viewPager);

        // setupWithViewPager creates tabs from the adapter. These are removed and rebuilt at
        // positions 0 to 3 with text and icons, and the first one is selected; their order must
        // match the adapter's page order.
        tabLayout.removeAllTabs();
        tabLayout.addTab(tabLayout.newTab().setText("首页").setIcon(R.drawable.tab_home), 0, true);
        tabLayout.addTab(tabLayout.newTab().setText("医院").setIcon(R.drawable.tab_hos), 1, false);
        tabLayout.addTab(tabLayout.newTab().setText("消息").setIcon(R.drawable.tab_msg), 2, false);
        tabLayout.addTab(tabLayout.newTab().setText("我的").setIcon(R.drawable.tab_mine), 3, false);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        /*入口3：透传方式获取参数*/
        if (intent.hasExtra("fromClass")) {
            Class clazz = (Class) intent.getSerializableExtra("fromClass");
        }
    }

    @Override
    public void onBackPressed() {
        // On the hospital page in list mode, Back only switches that page back to the info view.
        if (viewPager.getCurrentItem() == 1 && hosFragment != null && hosFragment.canBackPressed()) {
            hosFragment.onBack();
            return;
        }
        // The first press queues an empty message with what = hashCode() due in 3000 ms and shows
        // a toast. A second press while that message is still pending finishes through super. Once
        // the message has been delivered, the next press starts the count again.
        if (mHandler.hasMessages(this.hashCode())) {
            super.onBackPressed();
        } else {
            mHandler.sendEmptyMessageDelayed(this.hashCode(), 3000);
            toast("在按一次退出");
        }
    }
}
