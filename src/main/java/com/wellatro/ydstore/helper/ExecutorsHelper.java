/*
 * Lazily created singleton that hands runnables to a Handler bound to the main Looper.
 */
package com.wellatro.ydstore.helper;

import android.os.Handler;
import android.os.Looper;

/**
 * 线程切换
 */
public class ExecutorsHelper {
    private static ExecutorsHelper mInstance;
    private final Handler mMainHandler = new Handler(Looper.getMainLooper());

    public static ExecutorsHelper getInstance() {
        if (mInstance == null) {
            synchronized (ExecutorsHelper.class) {
                if (mInstance == null) {
                    mInstance = new ExecutorsHelper();
                }
            }
        }
        return mInstance;
    }

    //在主线程执行
    public void executeMainThread(Runnable runnable) {
        // The runnable is always queued, never run inline, even when called from the main thread;
        // it runs after the current message finishes.
        mMainHandler.post(runnable);
    }
}
