/*
 * Makes an activity serve as an IPlatformHandler by delegating to mHandler. execute sends the work
 * to AsyncTask's thread pool, after a delay when one is given. post and postDelayed pass runnables
 * straight to the handler. A null handler counts as closed.
 */
package com.cynerio.base.lib.base;

import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.Nullable;

import com.tzj.baselib.chain.activity.BaseLibActivity;
import com.tzj.http.platform.IPlatformHandler;

public abstract class BaseActivity extends BaseLibActivity implements IPlatformHandler
{

    /**
     * Returns false without running anything when mHandler is null or closed. After scheduling, it
     * returns whether the handler is still open.
     */
    @Override
    public boolean execute(final Runnable runnable, long delay)
    {
        if (mHandler == null || mHandler.isClsed()) return false;
        if (delay > 0L)
        {
            // With a positive delay, the handler posts only a wrapper, and the wrapper hands the
            // runnable to the thread pool. So the runnable never runs on the handler's own thread.
            mHandler.postDelayed(new Runnable()
            {
                @Override
                public void run()
                {
                    AsyncTask.THREAD_POOL_EXECUTOR.execute(runnable);
                }
            }, delay);
        }
        else
        {
            AsyncTask.THREAD_POOL_EXECUTOR.execute(runnable);
        }
        return !mHandler.isClsed();
    }

    /**
     * Unlike execute, this does not check for a null handler.
     */
    @Override
    public boolean post(Runnable runnable)
    {
        return mHandler.post(runnable);
    }

    @Override
    public boolean postDelayed(Runnable runnable, long delayMillis)
    {
        return mHandler.postDelayed(runnable, delayMillis);
    }

    @Override
    public boolean isClsed()
    {
        // A missing handler counts as closed, so callers stop scheduling work.
        if (mHandler != null) return mHandler.isClsed();
        return true;
    }

    /**
     * The force argument is ignored; the handler is always closed the same way.
     */
    @Override
    public void close(boolean force)
    {
        mHandler.close();
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
    }

}
