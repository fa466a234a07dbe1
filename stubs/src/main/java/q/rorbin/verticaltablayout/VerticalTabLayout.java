// Stand-in for VerticalTabLayout (q.rorbin:VerticalTabLayout, not served): a vertical, scrolling list of TabViews
// built from a TabAdapter; a click or setTabSelected selects a tab and tells the listeners.
package q.rorbin.verticaltablayout;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import java.util.ArrayList;
import java.util.List;

import q.rorbin.verticaltablayout.adapter.TabAdapter;
import q.rorbin.verticaltablayout.widget.TabView;

/**
 * This stub draws no selection indicator, unlike the library's layout, which shows an indicator at
 * the selected tab.
 */
public class VerticalTabLayout extends ScrollView {
    public interface OnTabSelectedListener {
        void onTabSelected(TabView tab, int position);

        void onTabReselected(TabView tab, int position);
    }

    private final LinearLayout tabStrip;
    private final List<OnTabSelectedListener> listeners = new ArrayList<>();
    private TabView selectedTab;

    public VerticalTabLayout(Context context) {
        this(context, null);
    }

    public VerticalTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        tabStrip = new LinearLayout(context);
        tabStrip.setOrientation(LinearLayout.VERTICAL);
        addView(tabStrip, new LayoutParams(-1, -2));
    }

    public void addOnTabSelectedListener(OnTabSelectedListener listener) {
        if (listener != null) listeners.add(listener);
    }

    public void removeOnTabSelectedListener(OnTabSelectedListener listener) {
        listeners.remove(listener);
    }

    public void addTab(TabView tab) {
        int height = (int) (48 * getResources().getDisplayMetrics().density);
        tabStrip.addView(tab, new LinearLayout.LayoutParams(-1, height));
        tab.setOnClickListener(v -> setTabSelected(tabStrip.indexOfChild(v)));
        if (selectedTab == null) {
            selectedTab = tab;
            tab.setChecked(true);
        }
    }

    public void setTabAdapter(TabAdapter adapter) {
        removeAllTabs();
        if (adapter == null) return;
        for (int i = 0; i < adapter.getCount(); i++) {
            // Only the title and background are used; the adapter's icon and badge are ignored
            // here, while the library shows them on each tab.
            TabView tab = new TabView(getContext()).setTitle(adapter.getTitle(i));
            int background = adapter.getBackground(i);
            if (background > 0) tab.setBackgroundResource(background);
            addTab(tab);
        }
    }

    public void removeAllTabs() {
        tabStrip.removeAllViews();
        selectedTab = null;
    }

    public int getTabCount() {
        return tabStrip.getChildCount();
    }

    public TabView getTabAt(int position) {
        return (TabView) tabStrip.getChildAt(position);
    }

    public int getSelectedTabPosition() {
        return selectedTab == null ? -1 : tabStrip.indexOfChild(selectedTab);
    }

    public void setTabSelected(int position) {
        TabView tab = getTabAt(position);
        if (tab == null) return;
        boolean reselected = tab == selectedTab;
        if (!reselected) {
            if (selectedTab != null) selectedTab.setChecked(false);
            tab.setChecked(true);
            selectedTab = tab;
            post(() -> smoothScrollTo(0, Math.max(0, tab.getTop() - (getHeight() - tab.getHeight()) / 2)));
        }
        for (OnTabSelectedListener listener : new ArrayList<>(listeners)) {
            if (reselected) listener.onTabReselected(tab, position); else listener.onTabSelected(tab, position);
        }
    }
}
