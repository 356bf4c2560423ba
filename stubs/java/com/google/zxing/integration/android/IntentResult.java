// Stand-in for zxing's Android integration IntentResult
// (com.google.zxing.integration.android.IntentResult): the text a scan read.
package com.google.zxing.integration.android;

public final class IntentResult {
    private final String contents;

    IntentResult(String contents) {
        this.contents = contents;
    }

    public String getContents() {
        return contents;
    }
}
