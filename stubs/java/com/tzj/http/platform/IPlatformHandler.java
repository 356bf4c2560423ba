// Stand-in for the maker's unpublished base library (com.tzj.http.platform.IPlatformHandler),
// replaced from its callers: the worker and UI threads a request runs on.
package com.tzj.http.platform;

public interface IPlatformHandler {

    /**
     * 延时 delay 后在后台执行，返回是否仍未关闭
     */
    boolean execute(Runnable runnable, long delay);

    /**
     * UI 线程执行
     */
    boolean post(Runnable runnable);

    boolean postDelayed(Runnable runnable, long delayMillis);

    /**
     * 关闭后不再回调
     */
    boolean isClsed();

    void close(boolean force);
}
