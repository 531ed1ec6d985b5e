// Stand-in for com.flyco.tablayout's SlidingTabLayout (not served): a scrolling strip of tab
// titles bound to a ViewPager, with an indicator under the current tab that follows the pages.
// A tap on a tab shows its page.
package com.flyco.tablayout;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.flyco.tablayout.listener.OnTabSelectListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Ignores the layout's attributes: the text colours (red selected, grey otherwise), the bold
 * selected tab, the 2dp red indicator, the 15sp text, the 16dp by 12dp tab padding and the tabs
 * shared evenly by weight are all fixed in code. The library's SlidingTabLayout reads these from
 * its tl_ styling attributes instead, such as tl_indicator_color, tl_textSelectColor and
 * tl_tab_space_equal.
 */
public class SlidingTabLayout extends HorizontalScrollView {
    private static final int SELECTED_COLOR = 0xFFE4393C;
    private static final int UNSELECTED_COLOR = 0xFF666666;

    private final LinearLayout tabs;
    private final Paint indicatorPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final int indicatorHeight;
    private final PageListener pageListener = new PageListener();
    private ViewPager viewPager;
    private OnTabSelectListener tabSelectListener;
    /** The page the indicator starts from and how far (0..1) it has moved to the next one. */
    private int scrollPosition;
    private float scrollOffset;

    public SlidingTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setFillViewport(true);
        setHorizontalScrollBarEnabled(false);
        setWillNotDraw(false);
        tabs = new LinearLayout(context);
        tabs.setOrientation(LinearLayout.HORIZONTAL);
        addView(tabs, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        indicatorHeight = dp(2);
        indicatorPaint.setColor(SELECTED_COLOR);
    }

    /** Tabs titled by the pager adapter's page titles. */
    public void setViewPager(ViewPager vp) {
        PagerAdapter adapter = requireAdapter(vp);
        String[] titles = new String[adapter.getCount()];
        for (int i = 0; i < titles.length; i++) {
            CharSequence title = adapter.getPageTitle(i);
            titles[i] = title == null ? "" : title.toString();
        }
        bind(vp, titles);
    }

    /** Tabs with the given titles, one per page of the pager's adapter. */
    public void setViewPager(ViewPager vp, String[] titles) {
        PagerAdapter adapter = requireAdapter(vp);
        if (titles == null || titles.length != adapter.getCount()) {
            throw new IllegalStateException("need one title for each of the " + adapter.getCount() + " pages");
        }
        bind(vp, titles);
    }

    /**
     * Gives the pager an adapter over the fragments (held by the activity's fragment manager)
     * and binds the tabs to it with the given titles, one per fragment.
     */
    public void setViewPager(ViewPager vp, String[] titles, FragmentActivity fa, ArrayList<Fragment> fragments) {
        if (vp == null) {
            throw new IllegalStateException("ViewPager is null");
        }
        if (titles == null || fragments == null || titles.length != fragments.size()) {
            throw new IllegalStateException("need one title for each fragment");
        }
        vp.setAdapter(new FragmentsAdapter(fa.getSupportFragmentManager(), new ArrayList<>(fragments), titles));
        bind(vp, titles.clone());
    }

    public void setOnTabSelectListener(OnTabSelectListener listener) {
        this.tabSelectListener = listener;
    }

    private static PagerAdapter requireAdapter(ViewPager vp) {
        if (vp == null || vp.getAdapter() == null) {
            throw new IllegalStateException("ViewPager or its adapter is null");
        }
        return vp.getAdapter();
    }

    private void bind(ViewPager vp, String[] titles) {
        if (viewPager != null) {
            viewPager.removeOnPageChangeListener(pageListener);
        }
        viewPager = vp;
        vp.addOnPageChangeListener(pageListener);
        tabs.removeAllViews();
        for (int i = 0; i < titles.length; i++) {
            tabs.addView(newTab(i, titles[i]), new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT, 1));
        }
        scrollPosition = vp.getCurrentItem();
        scrollOffset = 0;
        updateTabStyles(scrollPosition);
        invalidate();
    }

    private TextView newTab(final int position, String title) {
        TextView tab = new TextView(getContext());
        tab.setText(title);
        tab.setGravity(Gravity.CENTER);
        tab.setSingleLine(true);
        tab.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        tab.setPadding(dp(16), dp(12), dp(16), dp(12));
        tab.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (viewPager.getCurrentItem() != position) {
                    viewPager.setCurrentItem(position);
                    if (tabSelectListener != null) {
                        tabSelectListener.onTabSelect(position);
                    }
                } else if (tabSelectListener != null) {
                    tabSelectListener.onTabReselect(position);
                }
            }
        });
        return tab;
    }

    private void updateTabStyles(int selected) {
        for (int i = 0; i < tabs.getChildCount(); i++) {
            TextView tab = (TextView) tabs.getChildAt(i);
            boolean isSelected = i == selected;
            tab.setSelected(isSelected);
            tab.setTextColor(isSelected ? SELECTED_COLOR : UNSELECTED_COLOR);
            tab.setTypeface(isSelected ? Typeface.DEFAULT_BOLD : Typeface.DEFAULT);
        }
    }

    /** Scrolls the strip so that the current tab sits in the middle where it can. */
    private void scrollToCurrentTab() {
        View tab = tabs.getChildAt(scrollPosition);
        if (tab == null) {
            return;
        }
        float left = tab.getLeft();
        View next = tabs.getChildAt(scrollPosition + 1);
        if (next != null) {
            left += (next.getLeft() - tab.getLeft()) * scrollOffset;
        }
        scrollTo(Math.round(left + tab.getWidth() / 2f - getWidth() / 2f), 0);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        View tab = tabs.getChildAt(scrollPosition);
        if (tab == null) {
            return;
        }
        float left = tab.getLeft(), right = tab.getRight();
        View next = tabs.getChildAt(scrollPosition + 1);
        if (next != null && scrollOffset > 0) {
            left += (next.getLeft() - left) * scrollOffset;
            right += (next.getRight() - right) * scrollOffset;
        }
        int bottom = getHeight() - getPaddingBottom();
        canvas.drawRect(left, bottom - indicatorHeight, right, bottom, indicatorPaint);
    }

    private int dp(int value) {
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                getResources().getDisplayMetrics()));
    }

    /** Keeps the indicator and the highlighted tab in step with the pager. */
    private class PageListener implements ViewPager.OnPageChangeListener {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            scrollPosition = position;
            scrollOffset = positionOffset;
            scrollToCurrentTab();
            invalidate();
        }

        @Override
        public void onPageSelected(int position) {
            // Also when the pager jumps without scrolling (before its first layout).
            scrollPosition = position;
            scrollOffset = 0;
            updateTabStyles(position);
            scrollToCurrentTab();
            invalidate();
        }

        @Override
        public void onPageScrollStateChanged(int state) {
        }
    }

    /** The pager adapter made by the four-argument setViewPager. */
    private static class FragmentsAdapter extends FragmentPagerAdapter {
        private final List<Fragment> fragments;
        private final String[] titles;

        FragmentsAdapter(FragmentManager fm, List<Fragment> fragments, String[] titles) {
            super(fm);
            this.fragments = fragments;
            this.titles = titles;
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titles[position];
        }
    }
}
