/*
 * Calls li.c with the context when one is present, then always calls kx.d with the path prefix
 * from ll's kx helper.
 */
package com.amap.api.col.sl3;

import android.content.Context;

/**
 * 清除缓存
 */
public final class ll$3 implements Runnable {

    public ll b;
    public Context a;

    public ll$3(ll manager, Context context) {
        b = manager;
        a = context;
    }

    @Override
    public final void run() {
        Context context = this.a;
        if (context != null) {
            li.c(context);
        }
        kx.d(ll.c(b).a());
    }
}
