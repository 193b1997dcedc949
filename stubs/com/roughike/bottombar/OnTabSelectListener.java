// Stand-in for roughike BottomBar (com.roughike.bottombar.OnTabSelectListener): told the id of the tab selected.
package com.roughike.bottombar;

public interface OnTabSelectListener {
    void onTabSelected(int tabId);
}
