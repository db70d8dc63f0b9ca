/*
 * Builds a scrollable row of tab TextViews from the page titles of a ViewPager's adapter and keeps
 * the tab styling in step with the pager. setViewPager moves the page-change listener onto the new
 * pager, records its adapter and calls buildTabs, which recreates every tab and then highlights
 * the pager's current item. Swipes and tab taps that change the page reach highlight through
 * pageListener. highlight restyles every tab and scrolls the selected one toward the left edge.
 * The adapter is read only in setViewPager, so later adapter changes appear only after calling it
 * again.
 */
package com.norrevik.posmobilemanager.customview;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Horizontal strip of page titles for a ViewPager. Tapping a title selects its page; the title of
 * the current page is highlighted and kept in view. The strip is meant for a dark background.
 */
public class TitleViewPager extends HorizontalScrollView {
    private static final int SELECTED_TEXT = Color.WHITE;
    /**
     * ARGB white with alpha 0xB3, about 70% opaque, so unselected titles read dimmer than the
     * selected one.
     */
    private static final int UNSELECTED_TEXT = 0xB3FFFFFF;
    /**
     * Black at alpha 0x40, about 25% opaque, darkening the selected tab's background.
     */
    private static final int SELECTED_BACKGROUND = 0x40000000;

    private final LinearLayout tabStrip;
    private ViewPager pager;
    private PagerAdapter adapter;

    /**
     * Kept as one instance so setViewPager can remove exactly this listener from a previous pager.
     */
    private final ViewPager.OnPageChangeListener pageListener =
            new ViewPager.SimpleOnPageChangeListener() {
        @Override
        public void onPageSelected(int position) {
            highlight(position);
        }
    };

    public TitleViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        setHorizontalScrollBarEnabled(false);
        // Fill-viewport lets the strip stretch to the full width, which the tab weights need to
        // spread a few tabs evenly.
        setFillViewport(true);
        tabStrip = new LinearLayout(context);
        tabStrip.setOrientation(LinearLayout.HORIZONTAL);
        addView(tabStrip, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
    }

    /**
     * Shows one tab per page title of the pager's current adapter. Call it after setAdapter, and
     * again after the adapter changes.
     */
    public void setViewPager(ViewPager viewPager) {
        // Without this, page changes on an old pager would still restyle these tabs.
        if (pager != null) {
            pager.removeOnPageChangeListener(pageListener);
        }
        pager = viewPager;
        // The adapter may be null; buildTabs then creates no tabs.
        adapter = viewPager.getAdapter();
        pager.addOnPageChangeListener(pageListener);
        buildTabs();
    }

    private void buildTabs() {
        tabStrip.removeAllViews();
        int count = (adapter == null) ? 0 : adapter.getCount();
        // 16dp in pixels, e.g. 32 px at density 2.0.
        int padding = (int) (16 * getResources().getDisplayMetrics().density);
        for (int i = 0; i < count; i++) {
            // A final copy gives each click listener its own index.
            final int position = i;
            TextView tab = new TextView(getContext());
            tab.setText(adapter.getPageTitle(i));
            tab.setGravity(Gravity.CENTER);
            tab.setMaxLines(1);
            tab.setPadding(padding, 0, padding, 0);
            tab.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    pager.setCurrentItem(position);
                }
            });
            // Weight spreads a few tabs over the full width; many tabs scroll.
            tabStrip.addView(tab, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.MATCH_PARENT, 1f));
        }
        // Runs even with zero tabs; getChildAt then returns null and the scroll is skipped.
        highlight(pager.getCurrentItem());
    }

    private void highlight(int position) {
        for (int i = 0; i < tabStrip.getChildCount(); i++) {
            TextView tab = (TextView) tabStrip.getChildAt(i);
            // A position outside the tab range leaves every tab in the unselected style.
            boolean selected = (i == position);
            tab.setTextColor(selected ? SELECTED_TEXT : UNSELECTED_TEXT);
            tab.setTypeface(null, selected ? Typeface.BOLD : Typeface.NORMAL);
            tab.setBackgroundColor(selected ? SELECTED_BACKGROUND : Color.TRANSPARENT);
        }
        View current = tabStrip.getChildAt(position);
        if (current != null) {
            // smoothScrollTo clamps to the scroll range, so the last tabs stop where the strip
            // ends.
            smoothScrollTo(current.getLeft(), 0);
        }
    }
}
