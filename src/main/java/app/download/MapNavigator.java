/*
 * Lets the user pick an installed navigation app, then opens a driving route or a place search in
 * it. showMapNavigationDialog gets its list from getInstalledMapApps, which filters the fixed list
 * from getMapPackageNames through isPackageInstalled. The dialog shows a row for each installed
 * app, or a no-app row, and wires the rows to navigateWithAmap, navigateWithBaiduMap or
 * navigateWithQqMap. Each of these methods uses coordinates when both are non-zero. Otherwise it
 * searches by the destination name, and with no name it shows a toast.
 */
package app.download;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;

import com.fensato.easyworkapp.module.HisLocationBean;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.sun.baselibrary.R;

import app.util.ToastUtils;

import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.List;

/**
 * 地图导航管理
 */
public class MapNavigator {

    /**
     * 获取已安装的地图应用包名
     */
    public static List<String> getInstalledMapApps(Context context) {
        // The order follows getMapPackageNames; an empty result is shown by the dialog as the
        // no-app row.
        List<String> mapPackages = getMapPackageNames();
        List<String> data = new ArrayList<>();
        for (int i = 0; i < mapPackages.size(); i++) {
            if (isPackageInstalled(context, mapPackages.get(i))){
                data.add(mapPackages.get(i));
            }
        }
        return data;
    }

    /**
     * 检测是否安装了指定包名的应用
     */
    public static boolean isPackageInstalled(Context context, String packageName) {
        PackageManager manager = context.getPackageManager();
        // The full installed-package list is fetched once per queried name, so getInstalledMapApps
        // queries the package manager three times.
        List<PackageInfo> installedPackages = manager.getInstalledPackages(0);
        List<String> packageNames = new ArrayList<>();
        if (installedPackages != null) {
            for (int i = 0; i < installedPackages.size(); i++) {
                packageNames.add(installedPackages.get(i).packageName);
            }
        }
        // An exact string match, unlike the contains checks in the dialog.
        return packageNames.contains(packageName);
    }

    /**
     * 获取支持的地图应用包名
     */
    public static List<String> getMapPackageNames() {
        // A new list is built on each call, so a caller that changes it does not affect later
        // calls.
        List<String> packageNames = new ArrayList<>();
        packageNames.add("com.baidu.BaiduMap");
        packageNames.add("com.autonavi.minimap");
        packageNames.add("com.tencent.map");
        return packageNames;
    }


    /**
     * 显示地图选择
     */
    public static void showMapNavigationDialog(Context ctx, HisLocationBean action) {
        // The style and the layout come from the base library's resources.
        final BottomSheetDialog bottomSheetDialog = new BottomSheetDialog(ctx, R.style.BottomSheetDialog);
        View dview = LayoutInflater.from(ctx).inflate(R.layout.dialog_navigation_layout, null);
        View layout_cancel = dview.findViewById(R.id.layout_cancel);
        View layout_am = dview.findViewById(R.id.layout_am);
        View layout_bm = dview.findViewById(R.id.layout_bm);
        View layout_qm = dview.findViewById(R.id.layout_qm);
        View layout_no = dview.findViewById(R.id.layout_no);
        // This loop only switches rows on; rows keep whatever visibility the layout gives them
        // until then.
        List<String> apps = getInstalledMapApps(ctx);
        for (int i = 0; i < apps.size(); i++) {
            // Each installed package matches at most one branch, because the three package names
            // differ.
            if (apps.get(i).contains("com.autonavi.minimap")) {
                layout_am.setVisibility(View.VISIBLE);
            } else if (apps.get(i).contains("com.baidu.BaiduMap")) {
                layout_bm.setVisibility(View.VISIBLE);
            } else if (apps.get(i).contains("com.tencent.map")) {
                layout_qm.setVisibility(View.VISIBLE);
            }
        }
        // The no-app row appears only when none of the three packages is installed.
        if (apps.size() == 0) {
            layout_no.setVisibility(View.VISIBLE);
        }
        layout_cancel.setOnClickListener(v -> {
            bottomSheetDialog.dismiss();
        });
        // Each row dismisses the dialog after the navigate call returns; if starting the app
        // throws, dismiss is not reached.
        layout_am.setOnClickListener(v -> {
            navigateWithAmap(ctx, action);
            bottomSheetDialog.dismiss();
        });
        layout_bm.setOnClickListener(v -> {
            navigateWithBaiduMap(ctx, action);
            bottomSheetDialog.dismiss();
        });
        layout_qm.setOnClickListener(v -> {
            navigateWithQqMap(ctx, action);
            bottomSheetDialog.dismiss();
        });
        bottomSheetDialog.setContentView(dview);
        // Tapping outside closes the sheet, as the cancel row does.
        bottomSheetDialog.setCanceledOnTouchOutside(true);
        bottomSheetDialog.show();
    }


    /**
     * 调用百度地图
     */
    public static void navigateWithBaiduMap(Context ctx, HisLocationBean action) {
        // A coordinate equal to zero counts as missing and falls back to the name search. The
        // destination is URL-encoded in the route URI.
        if (action.getLon() != 0l && action.getLat() != 0l) {
            // Example: lat 39.9, lon 116.4 and destination "Office" give
            // destination=name:Office|latlng:39.9,116.4, with the origin name and latlng left
            // empty.
            Intent intent = new Intent(Intent.ACTION_VIEW,
                    Uri.parse("baidumap://map/direction?origin=name:|latlng:&destination=name:" + Uri.encode(action.getDestination()) + "|latlng:" + action.getLat() + "," + action.getLon()
                            + "&mode=driving&src=示例应用"));
            // From the dialog this runs only after the package was found installed; if no activity
            // handles the URI, startActivity throws ActivityNotFoundException.
            ctx.startActivity(intent);
        } else if (!TextUtils.isEmpty(action.getDestination())) {
            try {
                // A malformed URI throws URISyntaxException, which is rethrown unchecked to the
                // caller.
                Intent intent = Intent.getIntent("intent://map/place/search?query=" + action.getDestination() + "&src=示例应用#Intent;scheme=bdapp;package=com.baidu.BaiduMap;end");
                ctx.startActivity(intent);
            } catch (URISyntaxException e) {
                throw new RuntimeException(e);
            }

        } else {
            ToastUtils.showToast("请传递必要的参数");
        }
    }

    /**
     * 调用高德地图
     *
     */
    public static void navigateWithAmap(Context ctx, HisLocationBean action) {
        // Same zero test as the Baidu method: a zero in either coordinate sends the call to the
        // keyword branch, even when the other coordinate is set.
        if (action.getLon() != 0l && action.getLat() != 0l) {
            // The start coordinates and start name are left empty; the destination name is
            // URL-encoded into dname, and the coordinates are added as plain numbers.
            Intent intent = new Intent(Intent.ACTION_VIEW,
                    Uri.parse("androidamap://route?sourceApplication=" + "appName" + "&slat=" + "" + "&slon=" + "" + "&sname=" + "" + "&dlat=" + action.getLat() + "&dlon=" + action.getLon() + "&dname=" + Uri.encode(action.getDestination()) + "&dev=0&t=2"));
            ctx.startActivity(intent);
        } else if (!TextUtils.isEmpty(action.getDestination())) {
            Intent intent = new Intent(Intent.ACTION_VIEW,
                    Uri.parse("androidamap://keywordNavi?sourceApplication=softname&keyword=" + Uri.encode(action.getDestination())
                            + "&style=2"));
            // Only this keyword branch pins the package; the route branch goes to whatever
            // activity handles the androidamap scheme.
            intent.setPackage("com.autonavi.minimap");
            intent.addCategory("android.intent.category.DEFAULT");
            ctx.startActivity(intent);
        } else {
            ToastUtils.showToast("请传递必要的参数");
        }
    }




    /**
     * 调用 qq map
     *
     */
    public static void navigateWithQqMap(Context ctx, HisLocationBean action) {
        // tocoord takes latitude first, then longitude, for example 31.2,121.5.
        if (action.getLon() != 0l && action.getLat() != 0l) {
            Intent intent = new Intent(Intent.ACTION_VIEW,
                    Uri.parse("qqmap://map/routeplan?type=drive&from=&fromcoord="
                            + "&to=" + Uri.encode(action.getDestination()) + "&tocoord=" + action.getLat() + "," + action.getLon() + "&policy=0&referer=" + "appName"));
            ctx.startActivity(intent);
        } else if (!TextUtils.isEmpty(action.getDestination())) {
            // This branch sets the URI with setData instead of the constructor, which gives the
            // same ACTION_VIEW intent.
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(Uri.parse("qqmap://map/search?keyword=" + Uri.encode(action.getDestination())));
            ctx.startActivity(intent);
        } else {
            // Reached when a coordinate is zero and there is no destination name.
            ToastUtils.showToast("请传递必要的参数");
        }
    }


}
