/*
 * Shows batch purchase options as a single-choice list. An inner holder binds each row: it styles
 * the title according to the adapter-wide discount flag, shows a percentage badge when the option
 * carries a discount, and activates the title of the row whose position equals selectedPosition. A
 * click stores the new position and rebinds every row. setShowDiscount and clearSelection only
 * change fields, and the rows show the change at their next bind.
 */
package com.pelrolor.luna.ui.reader;

import android.annotation.SuppressLint;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.content.res.AppCompatResources;

import com.pelrolor.luna.R;
import com.pelrolor.luna.data.bookOrder.LBatchConfigBean;

import java.util.Locale;

public class BatchConfigAdapter extends DelegateRecyclerAdapter<LBatchConfigBean> {

    /**
     * Starts at the first row, so the first option looks selected before any click.
     */
    private int selectedPosition = 0;
    private boolean showDiscount = false;

    static int peekSelectedPosition(BatchConfigAdapter adapter) {
        return adapter.selectedPosition;
    }

    static boolean peekShowDiscount(BatchConfigAdapter adapter) {
        return adapter.showDiscount;
    }


    @Override
    protected ItemDelegate<LBatchConfigBean> createDelegate(int itemType) {
        return new BatchConfigHolder();
    }

    @SuppressLint("NotifyDataSetChanged")
    @Override
    protected void onItemClicked(View view, int position) {
        super.onItemClicked(view, position);
        selectedPosition = position;
        // A full refresh rebinds both the old and the new row; moving from row 0 to row 2
        // deactivates row 0 and activates row 2.
        notifyDataSetChanged();
    }

    private class BatchConfigHolder extends BaseItemHolder<LBatchConfigBean> {

        private TextView titleView;
        private TextView discountText;
        private FrameLayout discountBadge;

        @Override
        protected int getLayoutRes() {
            return R.layout.item_batch_config;
        }

        @Override
        public void initViews() {
            titleView = findViewById(R.id.title_view);
            discountText = findViewById(R.id.discount_view);
            discountBadge = findViewById(R.id.discount_badge);
        }

        @SuppressLint("UseCompatLoadingForDrawables")
        @Override
        public void bindData(LBatchConfigBean data, int i) {
            // The flag is read from the adapter rather than the row, so every row switches between
            // the two background and text-color sets together.
            if (peekShowDiscount(BatchConfigAdapter.this)) {
                titleView.setBackgroundResource(R.drawable.selector_rect_corner50_normal_selected_format);
                titleView.setTextColor(AppCompatResources.getColorStateList(getContext(), 2131099684));
            } else {
                titleView.setBackgroundResource(R.drawable.selector_rect_corner50_normal_selected);
                titleView.setTextColor(AppCompatResources.getColorStateList(getContext(), 2131099683));
            }

            if (data.isShowDiscount()) {
                discountBadge.setVisibility(View.VISIBLE);
                // The badge shows 100 minus the discount followed by a percent sign, so a discount
                // of 20 is shown as 80%.
                discountText.setText(String.format(Locale.getDefault(), "%d%%", 100 - data.getDiscount()));
            } else {
                // INVISIBLE rather than GONE keeps the badge's space in the layout while hiding
                // it.
                discountBadge.setVisibility(View.INVISIBLE);
            }
            titleView.setText(data.getTitle());
            // Activated state picks the selected look from the selector backgrounds, and it is set
            // on every bind so a reused row does not keep another row's selection.
            titleView.setActivated(i == peekSelectedPosition(BatchConfigAdapter.this));
        }
    }

    public void clearSelection() {
        selectedPosition = 0;
    }

    public void setShowDiscount(boolean showDiscount) {
        this.showDiscount = showDiscount;
    }
}
