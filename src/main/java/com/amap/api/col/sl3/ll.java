/*
 * Loads a native library either with System.load from a path built from the kx helper or, failing
 * that, with System.loadLibrary, and hands follow-up Runnables (ll$2, ll$3, ll$4 and an inline
 * update task) to b.a. The public four-argument a calls the private b, which asks the private a
 * for a bit mask and queues tasks by its bits. Field c holds the record last read by li.a and is
 * replaced by several methods, so tasks see whatever was stored most recently. Entries loaded from
 * file collect in e and are reported to NativeConfigInfo as JSON.
 */
package com.amap.api.col.sl3;

import android.content.Context;
import android.text.TextUtils;

import com.autonavi.amap.mapcore.NativeConfigInfo;

import java.io.File;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 本地SO库管理器
 */
public final class ll {

    /**
     * Read and replaced by ll$4 through the static accessors, and replaced by several methods
     * here.
     */
    public lj c;
    /**
     * Only grows: an entry is appended before each System.load and none is removed here.
     */
    public List<lh> e = new ArrayList<>();
    public kx a;
    public la b;
    public lg d;

    /**
     * The lg is built from the same la and kx instances this object keeps, so all three share
     * them.
     */
    public ll(Context context) {
        a = new kx(context);
        b = new la();
        d = new lg(b, a, context);
    }

    public static lj a(ll manager) {
        return manager.c;
    }

    public static lg b(ll manager) {
        return manager.d;
    }

    public static kx c(ll manager) {
        return manager.a;
    }

    /**
     * Returns its argument so a caller can store and use the record in one expression.
     */
    public static lj a(ll manager, lj info) {
        manager.c = info;
        return info;
    }

    /**
     * 补全为 lib*.so 形式的文件名
     */
    public static String b(String libName) {
        if (TextUtils.isEmpty(libName)) {
            return "";
        }
        if (!libName.startsWith("lib")) {
            libName = "lib" + libName;
        }
        if (libName.endsWith(".so")) {
            return libName;
        }
        return libName + ".so";
    }

    /**
     * True only for an existing non-directory path, so the empty libPath used when no helper is
     * available counts as missing.
     */
    public static boolean c(String path) {
        File file = new File(path);
        return file.exists() && !file.isDirectory();
    }

    /**
     * Public wrapper so the nested tasks can reach the same name normalization.
     */
    public static String a(String libName) {
        return b(libName);
    }

    /**
     * 动态更新SO库的方法
     */
    public final void a(final Context context, final jk sdkInfo, String name, final boolean enabled, final boolean active, String version, String newVersion, boolean extraOption) {
        this.c = li.a(context);
        final lj newInfo = new lj(name, version, newVersion, active, extraOption);
        final lj savedInfo = li.b(context);
        this.b.a(new Runnable() {
            @Override
            public final void run() {
                if (!enabled) {
                    ll.a(context, sdkInfo.a());
                    return;
                }
                ll.a(context, sdkInfo.a(), active);
                if (!active) {
                    return;
                }
                if (!lj.a(newInfo)) {
                    return;
                }
                ll.this.a(context, sdkInfo, newInfo, ll.this.c, savedInfo);
            }
        });
    }

    /**
     * 从本地加载
     */
    private boolean b(Context context, jk sdkInfo, String libName, boolean dynamicOnly) {
        try {
            jl.a(context);
            // 按位标志：1 已加载，2 检查更新，4 清除缓存，8 删除旧库
            int flags = a(context, libName, sdkInfo);
            if (b != null) {
                b.a();
            }
            // Tasks are queued in the order ll$3, ll$4, ll$2; a mask of 10 (8 and 2) queues ll$4
            // then ll$2, and a mask of 6 queues ll$3 then ll$2.
            if ((flags & 4) > 0) {
                b.a(new ll$3(this, context));
            }
            if ((flags & 8) > 0) {
                b.a(new ll$4(this, libName, context));
            }
            if ((flags & 2) > 0) {
                b.a(new ll$2(this, context, sdkInfo));
            }
            if ((flags & 1) > 0) {
                return true;
            }
        } catch (Throwable e) {
        }
        // Reached when bit 1 is clear or anything above threw; for a mask of 2 the ll$2 task is
        // queued and the library is then loaded by name here.
        try {
            System.loadLibrary(libName);
        } catch (Throwable e) {
            return false;
        }
        // A successful System.loadLibrary still reports false when dynamicOnly is set.
        return !dynamicOnly;
    }

    /**
     * When both records pass lj.a and have entry lists, collects the b() names and f() keys of
     * local entries whose a() equals newInfo's name, that lh.a pairs with a new entry, and whose
     * flag is off while the new entry's is on; it then sets the flag on every local entry with a
     * collected key and name, and saves localInfo once if any flag changed. It always ends by
     * running lf.a with an lb built from newInfo.
     */
    public final void a(Context context, jk sdkInfo, lj newInfo, lj localInfo, lj savedInfo) {
        lb installer = new lb(newInfo, a);
        if (newInfo != null && lj.a(newInfo) && localInfo != null && lj.a(localInfo)) {
            List<lh> newEntries = newInfo.d();
            List<lh> localEntries = localInfo.d();
            if (newEntries != null && localEntries != null) {
                HashSet<Object> groupKeys = new HashSet<>();
                HashSet<String> names = new HashSet<>();
                for (int i = 0; i < newEntries.size(); i++) {
                    lh newEntry = newEntries.get(i);
                    for (int j = 0; j < localEntries.size(); j++) {
                        lh localEntry = localEntries.get(j);
                        if (localEntry.a().equals(newInfo.a()) && lh.a(localEntry, newEntry) && newEntry.b && !localEntry.b) {
                            names.add(localEntry.b());
                            groupKeys.add(localEntry.f());
                        }
                    }
                }
                Iterator<String> iterator = names.iterator();
                // The labeled loop body runs once: it ends in an unconditional break, and the
                // single iterator pass already covers every collected name.
                scan:
                while (true) {
                    boolean changed = false;
                    while (iterator.hasNext()) {
                        String entryName = iterator.next();
                        for (int j = 0; j < localEntries.size(); j++) {
                            lh localEntry = localEntries.get(j);
                            // Both the group key and the name must match, so a name found in other
                            // groups only changes entries whose key was collected.
                            if (!groupKeys.contains(localEntry.f())) {
                                continue;
                            }
                            if (localEntry.b().equals(entryName)) {
                                localEntry.b = true;
                                changed = true;
                            }
                        }
                    }
                    if (changed) {
                        li.a(context, localInfo);
                    }
                    break;
                }
            }
        }
        new lf(context, installer, sdkInfo, newInfo, localInfo, savedInfo, a).a();
    }

    /**
     * 加载so入口
     */
    public final boolean a(Context context, jk sdkInfo, String libName, boolean dynamicOnly) {
        if (sdkInfo == null) {
            return false;
        }
        try {
            return b(context, sdkInfo, libName, dynamicOnly);
        } catch (Throwable e) {
            return false;
        }
    }

    /**
     * Returns 6 when the entry's g() holds but no file exists at libPath, 10 when li.b(context,
     * entry) is true, 3 after System.load when the entry's flag is set and the file check passes,
     * 6 when that check fails, and 2 when the check passes with the flag off or no entry with g()
     * exists.
     */
    private int a(Context context, String libName, jk sdkInfo) {
        jl.a(context);
        String fileName = b(libName);
        kx fileHelper = this.a;
        String libPath;
        if (fileHelper != null && !TextUtils.isEmpty(libName)) {
            String relativePath = kx.a(context, b(libName));
            libPath = fileHelper.a() + File.separator + relativePath;
        } else {
            libPath = "";
        }
        // Also replaces c with a freshly read record as a side effect.
        lh entry = (c = li.a(context)).a(fileName);
        if (entry != null && entry.g()) {
            if (entry != null && entry.g() && !c(libPath)) {
                return 6;
            }
            if (!c(libPath)) {
                return 2;
            }
            if (li.b(context, entry)) {
                return 10;
            }
            String relativePath = kx.a(context, fileName);
            // When the flag is set but the check fails, the same check runs again in the next
            // condition and the result is 6.
            if (entry.b && a(context, entry, relativePath, sdkInfo)) {
                this.e.add(entry);
                System.load(libPath);
                // Failures while reporting to NativeConfigInfo are ignored, so a library that
                // already loaded still yields 3.
                try {
                    a();
                } catch (Throwable e) {
                }
                return 3;
            }
            if (!a(context, entry, relativePath, sdkInfo)) {
                return 6;
            }
        }
        return 2;
    }

    /**
     * Does nothing when e is empty or lk.a is false; otherwise passes the JSON from the
     * three-argument a to NativeConfigInfo.setConfigInfo.
     */
    public final void a() {
        List<lh> loaded = this.e;
        if (loaded != null && loaded.size() != 0) {
            if (!lk.a) {
                return;
            }
            NativeConfigInfo.setConfigInfo(a(lk.b, this.e, lk.c));
        }
    }

    /**
     * Builds an object whose keys ik, jk and lk hold the entry list text, the joined names and the
     * sdk JSON; a JSONException is printed and the partly filled object is still returned.
     */
    public static String a(jk sdkInfo, List<lh> entries, List<String> names) {
        JSONObject object = new JSONObject();
        String entriesValue = lh.a(entries);
        String namesValue = a(names);
        String sdkValue = a(sdkInfo);
        try {
            object.put("ik", entriesValue);
            object.put("jk", namesValue);
            object.put("lk", sdkValue);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return object.toString();
    }

    /**
     * For example a jk whose a() and b() return "x" and "1" gives {"sn":"x","sv":"1"}; null or any
     * failure gives an empty string.
     */
    public static String a(jk sdkInfo) {
        if (sdkInfo == null) {
            return "";
        }
        try {
            JSONObject object = new JSONObject();
            object.put("sn", sdkInfo.a());
            object.put("sv", sdkInfo.b());
            return object.toString();
        } catch (Throwable e) {
            return "";
        }
    }

    /**
     * Joins non-empty names, each followed by a comma, so ["a", "", "b"] gives "a,b," with a
     * trailing comma; null or an empty list gives an empty string.
     */
    public static String a(List<String> names) {
        if (names != null && names.size() != 0) {
            StringBuffer buffer = new StringBuffer();
            for (String name : names) {
                if (!TextUtils.isEmpty(name)) {
                    buffer.append(name);
                    buffer.append(",");
                }
            }
            return buffer.toString();
        }
        return "";
    }

    /**
     * Always returns a new list, empty when info, its entries or sdkName are missing; matched
     * entries are the same objects, so changing them changes info.
     */
    public static List<lh> a(lj info, String sdkName) {
        if (info != null && info.d() != null && !TextUtils.isEmpty(sdkName)) {
            List<lh> entries = info.d();
            List<lh> matches = new ArrayList<>();
            for (int i = 0; i < entries.size(); i++) {
                lh entry = entries.get(i);
                if (sdkName.equals(entry.a())) {
                    matches.add(entry);
                }
            }
            return matches;
        }
        return new ArrayList<>();
    }

    /**
     * Writes back through li.a only when some flag actually changed; any Throwable is swallowed.
     */
    public static void a(Context context, String sdkName, boolean active) {
        try {
            lj info = li.a(context);
            List<lh> entries = a(info, sdkName);
            boolean changed = false;
            for (int i = 0; i < entries.size(); i++) {
                lh entry = entries.get(i);
                if (entry.b != active) {
                    entry.b = active;
                    changed = true;
                }
            }
            if (changed) {
                li.a(context, info);
            }
        } catch (Throwable e) {
        }
    }

    /**
     * Unlike the three-argument form, this lets exceptions propagate.
     */
    public static void a(Context context, String sdkName) {
        List<lh> entries = a(li.a(context), sdkName);
        for (int i = 0; i < entries.size(); i++) {
            li.a(context, entries.get(i));
        }
    }

    /**
     * True only when the entry's c() and d() are non-empty and equal the jk's a() and b(), ld.a
     * returns a negative value for the jk's b() against entry.e(), li.b(context, entry) is false,
     * and kx.c accepts the entry's a field with the full path.
     */
    private boolean a(Context context, lh entry, String relativePath, jk sdkInfo) {
        boolean hasInfo = entry != null && !TextUtils.isEmpty(entry.c()) && !TextUtils.isEmpty(entry.d());
        if (hasInfo && sdkInfo.a().equals(entry.c()) && sdkInfo.b().equals(entry.d())
                && ld.a(sdkInfo.b(), entry.e()) < 0 && !li.b(context, entry)) {
            String path = a.a() + File.separator + relativePath;
            if (kx.c(entry.a, path)) {
                return true;
            }
        }
        return false;
    }
}
