/*
 * Rereads the stored record into ll; if the entry for the normalized file name exists and its g()
 * holds, it splits all entries by matching b() values, calls kx.e for each match, saves the
 * remaining list, then passes each removed entry to li.a.
 */
package com.amap.api.col.sl3;

import android.content.Context;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 删除同组的so文件并更新配置
 */
public final class ll$4 implements Runnable {

    public ll c;
    public String a;
    public Context b;

    public ll$4(ll manager, String libName, Context context) {
        c = manager;
        a = libName;
        b = context;
    }

    @Override
    public final void run() {
        String fileName = ll.a(a);
        ll.a(c, li.a(b));
        lh target = ll.a(c).a(fileName);
        if (target != null && target.g()) {
            String key = target.b();
            List<lh> remains = new ArrayList<>();
            List<lh> removes = new ArrayList<>();

            for (lh entry : ll.a(c).d()) {
                if (entry.b().equals(key)) {
                    // The path is built from fileName, not from entry, so every matching entry
                    // targets the same file.
                    kx.e(ll.c(c).a() + File.separator + kx.a(b, fileName));
                    removes.add(entry);
                    continue;
                }
                remains.add(entry);
            }

            ll.a(c).g = remains;
            li.a(b, ll.a(c));

            for (lh entry : removes) {
                li.a(b, entry);
            }
        }
    }
}
