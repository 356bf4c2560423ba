// Stand-in for the maker's unpublished base library
// (com.tzj.baselib.chain.activity.permission.Permission), replaced from its callers: asks the user
// for runtime permissions and reports whether all were granted.
package com.tzj.baselib.chain.activity.permission;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.util.SparseArray;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.List;

public class Permission {
    /**
     * 等待用户回答的请求，按 requestCode
     */
    private static final SparseArray<CallBack> WAITING = new SparseArray<>();
    private static int nextCode = 1;

    private Activity activity;
    private List<String> list = new ArrayList<>();

    public Permission(Activity activity) {
        this.activity = activity;
    }

    public Permission add(String permission) {
        list.add(permission);
        return this;
    }

    /**
     * 已全部授权时立即 accept()，否则向用户申请，回答由 {@link #onResult} 送回
     */
    public void call(CallBack callBack) {
        List<String> need = new ArrayList<>();
        for (String p : list) {
            if (ContextCompat.checkSelfPermission(activity, p) != PackageManager.PERMISSION_GRANTED) {
                need.add(p);
            }
        }
        if (need.isEmpty()) {
            callBack.accept();
            return;
        }
        int code = nextCode++ & 0xff;
        callBack.activity = activity;
        WAITING.put(code, callBack);
        ActivityCompat.requestPermissions(activity, need.toArray(new String[0]), code);
    }

    /**
     * 由 BaseLibActivity.onRequestPermissionsResult 调用
     */
    public static void onResult(int requestCode, int[] grantResults) {
        CallBack callBack = WAITING.get(requestCode);
        if (callBack == null) return;
        WAITING.remove(requestCode);
        if (callBack.ended) return;
        boolean all = grantResults.length > 0;
        for (int r : grantResults) {
            all &= r == PackageManager.PERMISSION_GRANTED;
        }
        if (all) {
            callBack.accept();
        } else {
            callBack.refuse();
        }
    }

    public abstract static class CallBack {
        private Activity activity;
        private boolean ended;

        /**
         * 全部授权
         */
        public abstract void accept();

        /**
         * 有被拒绝的权限：告诉用户
         */
        public void refuse() {
            Toast.makeText(activity, "权限被拒绝", Toast.LENGTH_SHORT).show();
        }

        /**
         * 结束这次申请：还没送到的回答不再回调
         */
        public void end() {
            ended = true;
        }
    }
}
