/*
 * HosListFragment whose factory puts the given Hos.ItemClick straight into the inherited click
 * field, so HosFragment receives the picked hospital.
 */
package com.cynerio.js.haian.ui.main;

import android.os.Bundle;

import com.cynerio.base.hos.ui.hos.HosListFragment;
import com.cynerio.base.lib.entity.Hos;

public class MainHosListFragment extends HosListFragment {
    public static MainHosListFragment newInstance(Hos.ItemClick click) {
        Bundle args = new Bundle();
        MainHosListFragment fragment = new MainHosListFragment();
        fragment.click = click;
        fragment.setArguments(args);
        return fragment;
    }
}
