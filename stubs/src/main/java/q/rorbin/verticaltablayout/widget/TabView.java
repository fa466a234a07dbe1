// Stand-in for VerticalTabLayout (q.rorbin:VerticalTabLayout, not served): one tab, its title in a TextView.
package q.rorbin.verticaltablayout.widget;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * Shows only a title, whereas the library's tab also displays an icon and a badge.
 */
public class TabView extends FrameLayout implements ITabView {
    private final TextView titleView;
    private ITabView.TabTitle title = new ITabView.TabTitle.Builder().build();
    private boolean checked;

    public TabView(Context context) {
        super(context);
        titleView = new TextView(context);
        titleView.setGravity(Gravity.CENTER);
        addView(titleView, new LayoutParams(-1, -2, Gravity.CENTER));
    }

    public TabView setTitle(ITabView.TabTitle title) {
        if (title != null) this.title = title;
        titleView.setText(this.title.content);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, this.title.textSize);
        refresh();
        return this;
    }

    public TextView getTitleView() {
        return titleView;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
        setSelected(checked);
        refresh();
    }

    public boolean isChecked() {
        return checked;
    }

    private void refresh() {
        titleView.setTextColor(checked ? title.colorSelected : title.colorNormal);
    }
}
