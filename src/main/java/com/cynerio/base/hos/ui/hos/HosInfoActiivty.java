/*
 * Hosts the hospital info fragment: start puts the hospital code into the intent, and onCreate
 * reads it back and loads the router-provided fragment into the shared fragment layout.
 */
package com.cynerio.base.hos.ui.hos;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;

import com.alibaba.android.arouter.facade.callback.UtilRouter;
import com.cynerio.base.hos.R;
import com.cynerio.base.lib.base.BaseActivity;

public class HosInfoActiivty extends BaseActivity {

    private String hosCode;

    /**
     * Callers use this instead of building the intent themselves, so the extra key matches what
     * onCreate reads.
     */
    public static void start(Context context, String hosCode) {
        Intent intent = new Intent(context, HosInfoActiivty.class);
        intent.putExtra("hosCode", hosCode);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_fragment);
        hosCode = getIntent().getStringExtra("hosCode");
        loadFragment(UtilRouter.HosInfoFragment(hosCode));
    }
}
