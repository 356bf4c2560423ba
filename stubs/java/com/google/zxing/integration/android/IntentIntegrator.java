// Stand-in for zxing's Android integration IntentIntegrator
// (com.google.zxing.integration.android.IntentIntegrator): the camera scanner is a device, so a
// scan is asked for by Intent and its answer read back from the result Intent.
package com.google.zxing.integration.android;

import android.app.Activity;
import android.content.Intent;

public class IntentIntegrator {
    private static final int REQUEST_CODE = 0x0000c0de;
    private static final String ACTION_SCAN = "com.google.zxing.client.android.SCAN";
    private static final String SCAN_RESULT = "SCAN_RESULT";

    private final Activity activity;

    public IntentIntegrator(Activity activity) {
        this.activity = activity;
    }

    public void initiateScan() {
        Intent intent = new Intent(ACTION_SCAN);
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        activity.startActivityForResult(intent, REQUEST_CODE);
    }

    /** null for a result that is not a scan (no data, or no scanned text). */
    public static IntentResult parseActivityResult(Intent data) {
        if (data == null || !data.hasExtra(SCAN_RESULT)) {
            return null;
        }
        return new IntentResult(data.getStringExtra(SCAN_RESULT));
    }
}
