/*
 * Hospital tab that swaps one child fragment inside fragment_hos between a hospital picker list
 * and an info page for the hospital stored in HosConfig. The flag change chooses between them:
 * when true it shows the list and hides the header row, and when false it shows the info page
 * under the hospital's name. Tapping the header or picking a hospital flips change and calls
 * refresh. MainActivity uses canBackPressed and onBack so that Back leaves list mode.
 */
package com.cynerio.js.haian.ui.main;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.callback.UtilRouter;
import com.cynerio.base.lib.base.BaseFragment;
import com.cynerio.base.lib.entity.Hos;
import com.cynerio.base.lib.env.HosConfig;
import com.cynerio.js.haian.R;

public class HosFragment extends BaseFragment {
    private TextView hosName;
    private boolean change;
    private View hosSwitchLayout;
    private BaseFragment fragment;

    public static HosFragment newInstance() {
        Bundle args = new Bundle();
        HosFragment fragment = new HosFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int layoutId() {
        return R.layout.fragment_hos;
    }

    @Override
    public void initView() {
        super.initView();
        hosSwitchLayout = findViewById(R.id.linearLayout);
        hosName = findViewById(R.id.hos_name);
        hosSwitchLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                change = !change;
                refresh();
            }
        });
        // The tab starts in list mode when HosConfig.init().izEmpty() returns true.
        change = HosConfig.init().izEmpty();
    }

    @Override
    public void onRefresh() {
        if (change) {
            hosSwitchLayout.setVisibility(View.GONE);
            Class clazz = UtilRouter.findClass("/hos/HosListFragment");
            // The child is replaced only when it is not already an instance of the routed
            // HosListFragment class. MainHosListFragment extends HosListFragment, so a list that
            // is already shown is kept across refreshes.
            if (fragment == null || !clazz.isInstance(fragment)) {
                fragment = MainHosListFragment.newInstance(new Hos.ItemClick() {
                    @Override
                    public void onClicked(Hos hos) {
                        // The choice is saved to HosConfig before change is flipped, so the info
                        // branch then reads the new code and name.
                        HosConfig.update(hos.getHosCode(), hos.getHosName());
                        change = !change;
                        refresh();
                    }
                });
                loadFragment(R.id.fragment_hos, fragment);
            }
        } else {
            hosSwitchLayout.setVisibility(View.VISIBLE);
            hosName.setText(HosConfig.init().getHosName());
            Class clazz = UtilRouter.findClass("/hos/HosInfoFragment");
            // List mode always replaces the child, so coming back from it always builds a fresh
            // info fragment for the current hospital code.
            if (fragment == null || !fragment.getClass().equals(clazz)) {
                fragment = UtilRouter.HosInfoFragment(HosConfig.init().getHosCode());
                loadFragment(R.id.fragment_hos, fragment);
            }
        }
        super.onRefresh();
    }

    /**
     * True while the picker list is shown, which tells the activity that Back should return to the
     * info page.
     */
    public boolean canBackPressed() {
        return change;
    }

    public void onBack() {
        change = !change;
        onRefresh();
    }
}
