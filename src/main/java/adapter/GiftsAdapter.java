/*
 * Shows gifts from the caller's list, one row per gift with its icon and count, and marks the row
 * at selectedPosition as selected. The listener gets every tap with the row's position and gift.
 * Moving the selection is up to the caller through setSelectedPosition, which rebinds all rows so
 * only one stays marked.
 */
package adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.pelrolor.luna.R;
import com.pelrolor.luna.data.gifts.GiftsItemBean;
import com.pelrolor.luna.view.recyclerview.adapter.RecyclerArrayAdapter;

import java.util.List;

import app.bookshelf.ImageLoader;
import app.core.OnItemEventListener;
import app.ui.BaseViewHolder;

/** Gift grid (icon and price) with one selected gift; a tap goes to the listener. */
public class GiftsAdapter extends RecyclerArrayAdapter<GiftsItemBean> {
    private final OnItemEventListener<GiftsItemBean> listener;
    /**
     * Starts at 0, so the first gift is marked until the caller picks another.
     */
    private int selectedPosition;

    public GiftsAdapter(Context context, List<GiftsItemBean> gifts, OnItemEventListener<GiftsItemBean> listener) {
        super(context);
        mObjects = gifts;
        this.listener = listener;
    }

    public void setData(List<GiftsItemBean> data) {
        // When the caller passes the adapter's own list, clearing it first would empty it before
        // addAll, so that case only notifies.
        if (data != mObjects) {
            mObjects.clear();
            mObjects.addAll(data);
        }
        notifyDataSetChanged();
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
        notifyDataSetChanged();
    }

    @Override
    public BaseViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        return new BaseViewHolder<GiftsItemBean>(parent, R.layout.item_gift) {
            @Override
            public void bindData(GiftsItemBean item, int position) {
                ImageLoader.loadImage(context, item.getIcon(), R.drawable.cover_default, (ImageView) getView(R.id.iv_gifts));
                setText2(R.id.tv_count, String.valueOf(item.getCount()));
                itemView.setSelected(position == selectedPosition);
                // The listener is called without a null check, so the constructor must receive
                // one.
                itemView.setOnClickListener((View v) -> listener.onItemEvent(v, position, item));
            }
        };
    }
}
