/*
 * Shows the current patient's payments in two tabs, unpaid and paid, each a PayListFragment on a
 * ViewPager linked to a TabLayout. Refreshing the screen refreshes both fragments and then the
 * base class.
 */
package com.cynerio.base.hos.ui.order;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.cynerio.base.hos.R;
import com.cynerio.base.hos.base.BaseChoiceHosUserActivity;
import com.cynerio.base.hos.entity.PayInfo;
import com.tzj.baselib.chain.adapter.BaseLibFragmentAdapter;

@Route(path = "/hos/MinePayActivity")
public class MinePayActivity extends BaseChoiceHosUserActivity {
    private TabLayout tabLayout;
    private ViewPager viewPager;
    private BaseLibFragmentAdapter adapter;

    private PayListFragment payListFragment;
    private PayListFragment paidListFragment;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_choice_hos_user_tablayout);
        initView();
    }

    @Override
    public void initView() {
        super.initView();
        tabLayout = findViewById(R.id.tabLayout);
        viewPager = findViewById(R.id.viewPager);
        adapter = new BaseLibFragmentAdapter(getSupportFragmentManager());
        // Each fragment is bound to one PayInfo.Type; unpaid comes first, so it is the first tab.
        payListFragment = PayListFragment.newInstance(PayInfo.Type.待缴费);
        paidListFragment = PayListFragment.newInstance(PayInfo.Type.已缴费);
        adapter.addFragment(payListFragment);
        adapter.addFragment(paidListFragment);
        viewPager.setAdapter(adapter);
        tabLayout.setupWithViewPager(viewPager);
    }

    @Override
    public void onRefresh() {
        // These checks skip fragments that initView has not created yet.
        if (payListFragment != null){
            payListFragment.refresh();
        }
        if (paidListFragment != null){
            paidListFragment.refresh();
        }
        super.onRefresh();
    }
}
