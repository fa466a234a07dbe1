/*
 * Binds the search screen's views onto a SearchBookActivity by looking up each id in a source view
 * and writing it into the activity's fields, after the base class has bound its own. The tvClear
 * view is also wired to clearSearchHistory through a debounced click listener, and it is kept in a
 * field so unbind can detach it. unbind undoes all of this exactly once, nulling fields and the
 * listener before letting the base class clean up.
 */
package com.pelrolor.luna.ui.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelrolor.luna.R;
import com.pelrolor.luna.base.LunaRVActivity_ViewBinding;

public class SearchBookActivity_ViewBinding extends LunaRVActivity_ViewBinding {
  /**
   * The activity being bound; unbind sets it to null, and that is how a second unbind call is
   * detected.
   */
  private SearchBookActivity target;

  private View clearView;

  @UiThread
  public SearchBookActivity_ViewBinding(final SearchBookActivity target, View source) {
    super(target, source);

    this.target = target;

    target.mTagGroup = Utils.findRequiredViewAsType(source, R.id.mTagGroup, "field 'mTagGroup'", RecyclerView.class);
    target.mRootLayout = Utils.findRequiredViewAsType(source, R.id.rootLayout, "field 'mRootLayout'", LinearLayout.class);
    target.tvHotWordTitle = Utils.findRequiredViewAsType(source, R.id.tvHotWordTitle, "field 'tvHotWordTitle'", TextView.class);
    target.rlHistory = Utils.findRequiredViewAsType(source, R.id.rlHistory, "field 'rlHistory'", RelativeLayout.class);
    // Looked up as a plain View first because the same view backs both a field and a click
    // listener; castView then checks its type.
    clearView = Utils.findRequiredView(source, R.id.tvClear, "field 'tvClear' and method 'clearSearchHistory'");
    target.tvClear = Utils.castView(clearView, R.id.tvClear, "field 'tvClear'", TextView.class);
    clearView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clearSearchHistory();
      }
    });
    target.lvSearchHistory = Utils.findRequiredViewAsType(source, R.id.lvSearchHistory, "field 'lvSearchHistory'", RecyclerView.class);
    target.rlRecommend = Utils.findRequiredViewAsType(source, R.id.rlRecommend, "field 'rlRecommend'", RelativeLayout.class);
    target.mRvRmdBookList = Utils.findRequiredViewAsType(source, R.id.mRvRmdBookList, "field 'mRvRmdBookList'", RecyclerView.class);
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", NestedScrollView.class);
  }

  @Override
  public void unbind() {
    SearchBookActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTagGroup = null;
    target.mRootLayout = null;
    target.tvHotWordTitle = null;
    target.rlHistory = null;
    target.tvClear = null;
    target.lvSearchHistory = null;
    target.rlRecommend = null;
    target.mRvRmdBookList = null;
    target.scrollView = null;

    // Removing the listener drops the anonymous listener's reference to the activity before
    // clearView itself is released.
    clearView.setOnClickListener(null);
    clearView = null;

    super.unbind();
  }
}
