// Stand-in for HMS Scan Kit's OnLightVisibleCallBack (com.huawei.hms.hmsscankit.OnLightVisibleCallBack): whether
// the torch button should show (dim light).
package com.huawei.hms.hmsscankit;

public interface OnLightVisibleCallBack {
    void onVisibleChanged(boolean visible);
}
