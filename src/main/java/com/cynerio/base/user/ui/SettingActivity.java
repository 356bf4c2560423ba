/*
 * Settings screen that shows the app version and the cache size, and handles five rows by view id.
 * Update opens the app market. Clear cache deletes the cache on a background thread and then
 * refreshes on the UI thread. About and agreement open CMS pages in the web view. Exit logs out
 * and returns a REFRESH result. onCreate binds the views before calling refresh(), because
 * onRefresh writes to cacheSize.
 */
package com.cynerio.base.user.ui;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.TextView;

import com.cynerio.base.lib.base.BaseActivity;
import com.cynerio.base.lib.entity.CmsItem;
import com.cynerio.base.lib.ui.TzjWebViewActivity;
import com.cynerio.base.user.R;
import com.cynerio.base.user.env.UserEnv;
import com.tzj.baselib.chain.activity.start.ActivityResult;
import com.tzj.baselib.env.config.TzjBuildConfig;
import com.tzj.baselib.utils.UtilFile;
import com.tzj.baselib.utils.UtilSystem;
import com.tzj.baselib.utils.UtilThread;

public class SettingActivity extends BaseActivity implements View.OnClickListener {

    private TextView version;
    private TextView cacheSize;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_setting);
        initView();
        refresh();
    }

    @Override
    public void initView() {
        super.initView();
        version = findViewById(R.id.version);
        cacheSize = findViewById(R.id.cache_size);

        findViewById(R.id.update).setOnClickListener(this);
        findViewById(R.id.clear_cache).setOnClickListener(this);
        findViewById(R.id.aboult).setOnClickListener(this);
        findViewById(R.id.exit).setOnClickListener(this);
        findViewById(R.id.agreement).setOnClickListener(this);

        // The version is set once here; only the cache size is recomputed later.
        version.setText(TzjBuildConfig.getVersionName());
    }

    @Override
    public void onRefresh() {
        // Adds up the cache directory size in bytes; the long overload of getFileSize then turns
        // that number into display text.
        long size = UtilFile.getFileSize(getCacheDir());
        String str = UtilFile.getFileSize(size);
        cacheSize.setText(str);
        super.onRefresh();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.update){
            UtilSystem.market(this);
        } else if (id == R.id.clear_cache) {
            // Deletion runs off the main thread, and the ui step then re-reads the size, so the
            // label shows the value after deletion.
            UtilThread
                    .run(new Runnable() {
                        @Override
                        public void run() {
                            UtilFile.delAllFile(getCacheDir().getAbsolutePath());
                        }
                    })
                    .ui(new Runnable() {
                        @Override
                        public void run() {
                            refresh();
                        }
                    });

        } else if (id == R.id.aboult){

            // The about and agreement rows both build a CmsItem from a string resource id and open
            // its url(); only the resource differs.
            CmsItem cms = new CmsItem();
            cms.setId(getString(R.string.cms_aboult));
            TzjWebViewActivity.start(v.getContext(), cms.url());

        } else if (id == R.id.agreement){

            CmsItem cms = new CmsItem();
            cms.setId(getString(R.string.cms_agreement));
            TzjWebViewActivity.start(v.getContext(), cms.url());

        }else if (id == R.id.exit) {
            // Stored user state is cleared before finishing, and REFRESH tells the caller to
            // reload its views.
            UserEnv.logout();
            setResult(ActivityResult.REFRESH);
            finish();
        }
    }
}
