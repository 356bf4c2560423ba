// Stand-in for the maker's unpublished base library (com.tzj.baselib.utils.UtilThread), replaced
// from its callers: a background step followed by a step on the UI thread.
package com.tzj.baselib.utils;

import android.os.AsyncTask;
import android.os.Handler;
import android.os.Looper;

public class UtilThread {

    /**
     * 后台执行 runnable
     */
    public static Runner run(Runnable runnable) {
        Runner runner = new Runner();
        runner.start(runnable);
        return runner;
    }

    public static class Runner {

        private boolean done;
        private Runnable ui;

        private void start(final Runnable runnable) {
            AsyncTask.THREAD_POOL_EXECUTOR.execute(new Runnable() {
                @Override
                public void run() {
                    try {
                        runnable.run();
                    } finally {
                        synchronized (Runner.this) {
                            done = true;
                            post();
                        }
                    }
                }
            });
        }

        /**
         * 后台部分结束后在 UI 线程执行
         */
        public synchronized void ui(Runnable runnable) {
            ui = runnable;
            if (done) post();
        }

        private void post() {
            if (ui != null) new Handler(Looper.getMainLooper()).post(ui);
        }
    }
}
