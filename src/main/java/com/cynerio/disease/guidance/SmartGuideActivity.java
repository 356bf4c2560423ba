package com.cynerio.disease.guidance;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

/**
 * 智能导诊: shows SymptomsGuideFragment. The callback is an anonymous object of the starting
 * screen, so it is kept statically across the activity boundary.
 */
public class SmartGuideActivity extends AppCompatActivity {
    private static SymptomsGuideFragment.OnItemCallBack callBack;

    public static void start(Activity activity, SymptomsGuideFragment.OnItemCallBack callBack) {
        SmartGuideActivity.callBack = callBack;
        activity.startActivity(new Intent(activity, SmartGuideActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // replace, not add: a fragment restored after recreation has lost its callback.
        SymptomsGuideFragment fragment = new SymptomsGuideFragment();
        fragment.setOnItemCallBack(callBack);
        getSupportFragmentManager().beginTransaction().replace(android.R.id.content, fragment).commit();
    }
}
