// Stand-in for the maker's unpublished base library
// (com.tzj.baselib.chain.activity.delegate.HandlerDelegate), replaced from its callers: gives the
// activity its main-thread handler (mHandler) and closes it when the activity is destroyed.
package com.tzj.baselib.chain.activity.delegate;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

public class HandlerDelegate extends ActivityDelegate {
    private LibHandler handler = new LibHandler();

    public HandlerDelegate(Activity activity) {
        super(activity);
    }

    public LibHandler getHandler() {
        return handler;
    }

    @Override
    public void onDestroy() {
        handler.close();
    }

    /**
     * 主线程 Handler；未知消息不处理（只当计时用），关闭后丢弃所有消息
     */
    public static class LibHandler extends Handler {
        private boolean clsed;

        public LibHandler() {
            super(Looper.getMainLooper());
        }

        public boolean isClsed() {
            return clsed;
        }

        public void close() {
            clsed = true;
            removeCallbacksAndMessages(null);
        }

        @Override
        public boolean sendMessageAtTime(Message msg, long uptimeMillis) {
            return !clsed && super.sendMessageAtTime(msg, uptimeMillis);
        }
    }
}
