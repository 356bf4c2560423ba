// Stand-in for the maker's unpublished base library
// (com.tzj.baselib.chain.adapter.BaseLibFragmentAdapter), replaced from its callers: ViewPager
// pages made of fragments, titled by BaseLibFragment.getTitle().
package com.tzj.baselib.chain.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.tzj.baselib.chain.fragment.BaseLibFragment;

import java.util.ArrayList;
import java.util.List;

public class BaseLibFragmentAdapter extends FragmentPagerAdapter {
    private List<Fragment> list = new ArrayList<>();

    public BaseLibFragmentAdapter(FragmentManager fm) {
        super(fm);
    }

    public void addFragment(Fragment fragment) {
        list.add(fragment);
    }

    @Override
    public Fragment getItem(int position) {
        return list.get(position);
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        Fragment fragment = list.get(position);
        return fragment instanceof BaseLibFragment ? ((BaseLibFragment) fragment).getTitle() : null;
    }
}
