/*
 * Application stub that sets up the Sophix hot-patch library before the real application runs. On
 * attach it installs MultiDex, then gives the patch manager the app version and three key strings
 * from resources. It registers a listener that logs each patch load result and starts the library.
 * The nested stub class names App as the application the library hands control to.
 */
package com.cynerio.js.haian;

import android.content.Context;
import android.support.annotation.Keep;
import android.support.multidex.MultiDex;
import android.util.Log;

import com.taobao.sophix.SophixApplication;
import com.taobao.sophix.SophixEntry;
import com.taobao.sophix.SophixManager;
import com.taobao.sophix.listener.PatchLoadStatusListener;

public class SophixStubApplication extends SophixApplication {

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
            // MultiDex is installed before the patch setup so classes in secondary dex files can
            // be loaded while it runs.
            MultiDex.install(this);
            initSophix();
    }

    private void initSophix() {
        // The fallback version is used when the package lookup throws.
        String appVersion = "0.0.0";
        try {
            appVersion = this.getPackageManager().getPackageInfo(this.getPackageName(), 0).versionName;
        } catch (Exception e) {
        }
        SophixManager.getInstance().setContext(this).setAppVersion(appVersion).setSecretMetaData(getString(R.string.aliyun_key), getString(R.string.aliyun_secret), getString(R.string.aliyun_rsa)).setEnableDebug(true).setEnableFullLog().setPatchLoadStatusStub(new PatchLoadStatusListener() {
                @Override
                public void onLoad(final int mode, final int code, final String info, final int handlePatchVersion) {
                    // 1: patch loaded, 12: patch downloaded, effective after restart
                    if (code == 1) {
                        Log.e("test", "sophix load patch success!");
                    }else if (code == 12) {
                        Log.e("test", "sophix preload patch success. restart app to make effect.");
                    } else {
                        // Any other result code logs only the info text. An empty string is
                        // prepended so a null info still logs.
                        Log.e("test", "" + info);
                    }
                }
            }).initialize();
    }

    /**
     * Keep stops code shrinking from removing this class. SophixEntry binds it to App as the real
     * application.
     */
    @Keep
    @SophixEntry(App.class)
    static class RealApplicationStub {}
}
