// Stand-in for FlycoTabLayout's listener.OnTabSelectListener: told when a tab is tapped, new or again.
package com.flyco.tablayout.listener;

public interface OnTabSelectListener {
    void onTabSelect(int position);

    void onTabReselect(int position);
}
