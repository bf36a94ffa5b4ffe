// Stand-in for the Android design library's android.support.design.widget.TabLayout: a HorizontalScrollView with a row of selectable tabs, tied to a ViewPager.
package android.support.design.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.internal.widget.PagerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * A row of tabs, one selected at a time. Each tab shows its text, or its custom view. Clicking a
 * tab selects it; the selected tab's view is in the selected state. {@link #setupWithViewPager}
 * makes one tab per page of the pager's adapter (titled by getPageTitle) and keeps the selected
 * tab and the pager's current page the same.
 */
public class TabLayout extends HorizontalScrollView {

    public interface OnTabSelectedListener {
        void onTabSelected(Tab tab);

        void onTabUnselected(Tab tab);

        void onTabReselected(Tab tab);
    }

    private final LinearLayout strip;
    private final List<Tab> tabs = new ArrayList<>();
    private final List<OnTabSelectedListener> listeners = new ArrayList<>();
    private Tab selected;
    private ViewPager viewPager;
    private ViewPager.OnPageChangeListener pageListener;

    public TabLayout(Context context) {
        this(context, null);
    }

    public TabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setHorizontalScrollBarEnabled(false);
        setFillViewport(true);
        strip = new LinearLayout(context);
        strip.setOrientation(LinearLayout.HORIZONTAL);
        addView(strip, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public Tab newTab() {
        return new Tab();
    }

    public void addTab(Tab tab) {
        addTab(tab, tabs.isEmpty());
    }

    public void addTab(Tab tab, boolean setSelected) {
        tab.position = tabs.size();
        tabs.add(tab);
        strip.addView(tab.view, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.MATCH_PARENT, 1f));
        if (setSelected) {
            tab.select();
        }
    }

    public void removeAllTabs() {
        strip.removeAllViews();
        tabs.clear();
        selected = null;
    }

    public int getTabCount() {
        return tabs.size();
    }

    public Tab getTabAt(int index) {
        return index >= 0 && index < tabs.size() ? tabs.get(index) : null;
    }

    public int getSelectedTabPosition() {
        return selected != null ? selected.position : -1;
    }

    public void addOnTabSelectedListener(OnTabSelectedListener listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeOnTabSelectedListener(OnTabSelectedListener listener) {
        listeners.remove(listener);
    }

    /**
     * Makes the tabs from {@code pager}'s adapter, selects the tab of its current page, and from
     * then on selects the tab of each page the pager turns to and turns the pager to each tab
     * selected. Null unties the layout from its pager.
     */
    public void setupWithViewPager(ViewPager pager) {
        if (viewPager != null && pageListener != null) {
            viewPager.removeOnPageChangeListener(pageListener);
        }
        viewPager = pager;
        if (pager == null) {
            return;
        }
        removeAllTabs();
        PagerAdapter adapter = pager.getAdapter();
        int count = adapter != null ? adapter.getCount() : 0;
        for (int i = 0; i < count; i++) {
            addTab(newTab().setText(adapter.getPageTitle(i)), false);
        }
        if (count > 0) {
            getTabAt(Math.min(pager.getCurrentItem(), count - 1)).select();
        }
        pageListener = new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                Tab tab = getTabAt(position);
                if (tab != null && tab != selected) {
                    tab.select();
                }
            }
        };
        pager.addOnPageChangeListener(pageListener);
    }

    private void selectTab(Tab tab) {
        Tab previous = selected;
        List<OnTabSelectedListener> current = new ArrayList<>(listeners);
        if (previous == tab) {
            for (OnTabSelectedListener l : current) {
                l.onTabReselected(tab);
            }
            return;
        }
        selected = tab;
        if (previous != null) {
            previous.view.setSelected(false);
        }
        tab.view.setSelected(true);
        scrollToTab(tab);
        if (viewPager != null && viewPager.getCurrentItem() != tab.position) {
            viewPager.setCurrentItem(tab.position);
        }
        if (previous != null) {
            for (OnTabSelectedListener l : current) {
                l.onTabUnselected(previous);
            }
        }
        for (OnTabSelectedListener l : current) {
            l.onTabSelected(tab);
        }
    }

    private void scrollToTab(Tab tab) {
        View v = tab.view;
        if (v.getWidth() > 0) {
            smoothScrollTo(Math.max(0, v.getLeft() + v.getWidth() / 2 - getWidth() / 2), 0);
        }
    }

    /** One tab: its text or custom view, shown in the tab row. */
    public final class Tab {

        private final FrameLayout view;
        private final TextView textView;
        private CharSequence text;
        private View customView;
        private int position = -1;

        Tab() {
            Context context = getContext();
            int pad = Math.round(12 * context.getResources().getDisplayMetrics().density);
            view = new FrameLayout(context);
            view.setPadding(pad, 0, pad, 0);
            view.setClickable(true);
            view.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    select();
                }
            });
            textView = new TextView(context);
            textView.setSingleLine(true);
            textView.setGravity(Gravity.CENTER);
            view.addView(textView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        }

        public Tab setText(CharSequence text) {
            this.text = text;
            textView.setText(text);
            return this;
        }

        public CharSequence getText() {
            return text;
        }

        /** Shows {@code view} in the tab instead of its text (null shows the text again). */
        public Tab setCustomView(View customView) {
            if (this.customView != null) {
                view.removeView(this.customView);
            }
            this.customView = customView;
            textView.setVisibility(customView == null ? View.VISIBLE : View.GONE);
            if (customView != null) {
                if (customView.getParent() instanceof ViewGroup) {
                    ((ViewGroup) customView.getParent()).removeView(customView);
                }
                view.addView(customView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
                customView.setSelected(isSelected());
            }
            return this;
        }

        public View getCustomView() {
            return customView;
        }

        public int getPosition() {
            return position;
        }

        public boolean isSelected() {
            return selected == this;
        }

        public void select() {
            if (tabs.contains(this)) {
                selectTab(this);
            }
        }
    }
}
