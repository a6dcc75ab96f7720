/*
 * Chooses one of three outcomes from the record li.b returns and the current jk. When the saved
 * name differs it does nothing; when the checks below pass and no higher-ranked local record
 * exists it calls lb.a with ll's kx helper; otherwise it passes an sdk name to the lg that ll
 * holds.
 */
package com.amap.api.col.sl3;

import android.content.Context;
import android.text.TextUtils;

/**
 * 检查已保存的配置，决定是否安装
 */
public final class ll$2 implements Runnable {

    public ll c;
    public Context a;
    public jk b;

    public ll$2(ll manager, Context context, jk sdkInfo) {
        c = manager;
        a = context;
        b = sdkInfo;
    }

    @Override
    public final void run() {
        lj saved = li.b(this.a);
        // A saved record for another name ends the task with nothing done.
        if (saved != null && !this.b.a().equals(saved.a())) {
            return;
        }
        Context context = this.a;
        jk sdkInfo = this.b;
        boolean valid = false;
        // valid becomes true only when both names and versions match, ld.a returns a negative
        // value for the current version against saved.c(), the entry list is non-null, and no
        // entry makes li.b(context, entry) true.
        if (saved != null && !TextUtils.isEmpty(saved.a()) && !TextUtils.isEmpty(saved.b()) && sdkInfo.a().equals(saved.a())
                && sdkInfo.b().equals(saved.b())
                && ld.a(sdkInfo.b(), saved.c()) < 0
                && saved.d() != null) {
            valid = true;
            for (lh entry : saved.d()) {
                if (li.b(context, entry)) {
                    valid = false;
                    break;
                }
            }
        }

        if (!valid) {
            // saved may be null here, so the current jk's name is passed, not saved's.
            ll.b(c).a(this.b.a());
            return;
        }
        lj local = li.a(this.a);
        if (saved == null || TextUtils.isEmpty(saved.c())
                || local != null && !TextUtils.isEmpty(local.c()) && ld.a(local.c(), saved.c()) > 0) {
            ll.b(c).a(saved.a());
            return;
        }
        lb.a(this.a, ll.c(c));
    }
}
