/*
 * Makes a fragment serve as an IPlatformHandler by delegating to mHandler, like BaseActivity.
 * execute runs work on AsyncTask's thread pool, after a handler delay when one is given. In
 * execute, a closed handler means nothing runs. Unlike BaseActivity.execute, this execute calls
 * mHandler without first checking for null.
 */
package com.cynerio.base.lib.base;

import android.os.AsyncTask;

import com.tzj.baselib.chain.fragment.BaseLibFragment;
import com.tzj.http.platform.IPlatformHandler;

public class BaseFragment extends BaseLibFragment implements IPlatformHandler
{
    @Override
    public boolean execute(final Runnable runnable, long delay)
    {
        // When the handler is closed, nothing is scheduled and the call falls through to return
        // false.
        if (!mHandler.isClsed())
        {
            if (delay > 0L)
            {
                // The handler waits out the delay and then passes the runnable to the thread pool,
                // so the work does not run on the handler thread.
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
        }
        // Reports whether the handler is still open after scheduling; the result is false when the
        // handler was closed and nothing ran.
        return !mHandler.isClsed();
    }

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
        // A null handler counts as closed.
        if (mHandler != null) return mHandler.isClsed();
        return true;
    }

    /**
     * Ignores force and closes the handler.
     */
    @Override
    public void close(boolean force)
    {
        mHandler.close();
    }
}
