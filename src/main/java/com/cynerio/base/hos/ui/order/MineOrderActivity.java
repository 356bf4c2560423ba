/*
 * Shows the current patient's registrations in two tabs, one OrderListFragment for pending visits
 * and one for history, on a ViewPager tied to a TabLayout. A refresh of the screen refreshes both
 * fragments before the base refresh runs.
 */
package com.cynerio.base.hos.ui.order;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.cynerio.base.hos.R;
import com.cynerio.base.hos.base.BaseChoiceHosUserActivity;
import com.cynerio.base.lib.api.Type;
import com.tzj.baselib.chain.adapter.BaseLibFragmentAdapter;

@Route(path = "/hos/MineOrderActivity")
public class MineOrderActivity extends BaseChoiceHosUserActivity {
    private TabLayout tabLayout;
    private ViewPager viewPager;
    private BaseLibFragmentAdapter adapter;

    private OrderListFragment orderListFragment;
    private OrderListFragment historyOrderListFragment;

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
        // Each fragment is fixed to one RegisterType, which decides the records it queries; the
        // tab order follows the addFragment order.
        orderListFragment = OrderListFragment.newInstance(Type.RegisterType.待就诊历史);
        historyOrderListFragment = OrderListFragment.newInstance(Type.RegisterType.历史挂号);
        adapter.addFragment(orderListFragment);
        adapter.addFragment(historyOrderListFragment);
        viewPager.setAdapter(adapter);
        tabLayout.setupWithViewPager(viewPager);
    }

    @Override
    public void onRefresh() {
        // The fragments are created in initView, so these checks cover a refresh that comes before
        // they exist.
        if (orderListFragment!=null){
            orderListFragment.refresh();
        }
        if (historyOrderListFragment!=null){
            historyOrderListFragment.refresh();
        }
        // Both lists are asked to reload before the base class refresh runs.
        super.onRefresh();
    }
}
