// Stand-in for roughike BottomBar (com.roughike.bottombar.BottomBar): a row of BottomBarTab children declared in the layout.
package com.roughike.bottombar;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

public class BottomBar extends LinearLayout {

    /**
     * Colours are fixed here, while the library reads the active and inactive tab colours from
     * layout attributes.
     */
    private static final int SELECTED_TEXT_COLOR = Color.WHITE;
    private static final int SELECTED_BACKGROUND_COLOR = Color.parseColor("#349f56");
    private static final int TEXT_COLOR = Color.parseColor("#757575");

    private int selectedPosition;
    private OnTabSelectListener onTabSelectListener;

    public BottomBar(Context context) {
        this(context, null);
    }

    public BottomBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    // Tabs share the width equally; the layout need not give them a size.
    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1f);
    }

    /**
     * Tabs here are the bar's child views from the layout; the library instead builds its tabs
     * from an XML resource named by an attribute.
     */
    @Override
    public void onViewAdded(View child) {
        super.onViewAdded(child);
        child.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View tab) {
                selectTabAtPosition(indexOfChild(tab));
            }
        });
        showSelection();
    }

    public int getTabCount() {
        return getChildCount();
    }

    public BottomBarTab getTabAtPosition(int position) {
        return (BottomBarTab) getChildAt(position);
    }

    /** Selects the tab; the listener hears of it only when the selection changes. */
    public void selectTabAtPosition(int position) {
        if (position == selectedPosition) {
            return;
        }
        selectedPosition = position;
        showSelection();
        if (onTabSelectListener != null) {
            onTabSelectListener.onTabSelected(getTabAtPosition(position).getId());
        }
    }

    /** Like the real library, reports the tab already selected at once. */
    public void setOnTabSelectListener(OnTabSelectListener listener) {
        onTabSelectListener = listener;
        if (listener != null && selectedPosition < getTabCount()) {
            listener.onTabSelected(getTabAtPosition(selectedPosition).getId());
        }
    }

    private void showSelection() {
        for (int i = 0; i < getTabCount(); i++) {
            BottomBarTab tab = getTabAtPosition(i);
            boolean selected = i == selectedPosition;
            tab.setSelected(selected);
            tab.setTextColor(selected ? SELECTED_TEXT_COLOR : TEXT_COLOR);
            tab.setBackgroundColor(selected ? SELECTED_BACKGROUND_COLOR : Color.TRANSPARENT);
        }
    }
}
