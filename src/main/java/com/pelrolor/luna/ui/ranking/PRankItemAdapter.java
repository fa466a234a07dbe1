/*
 * Shows ranked books, one map per row, with a numbered badge whose background marks the top three.
 * Each row reads the cover, book name, category name and intro from its map and fills the matching
 * views.
 */
package com.pelrolor.luna.ui.ranking;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pelrolor.luna.R;
import com.pelrolor.luna.view.recyclerview.adapter.RecyclerArrayAdapter;

import java.util.Map;

import app.ui.BaseViewHolder;

public class PRankItemAdapter extends RecyclerArrayAdapter<Map<String, Object>> {

    public PRankItemAdapter(Context context) {
        super(context);
    }

    @Override
    public BaseViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        // All view types share one row layout, and bindData runs again for every position a holder
        // is reused for.
        return new BaseViewHolder<Map<String, Object>>(parent, R.layout.module_luna_item_rank) {
            @SuppressLint({"SetTextI18n", "UseCompatLoadingForDrawables"})
            @Override
            public void bindData(Map<String, Object> item, int position) {
                super.bindData(item, position);
                // Values are cast straight to String, so each of these keys must hold a String or
                // be absent.
                String cover = (String) item.get("cover");
                selfHolder.loadRoundImage(R.id.iv_cover, cover, R.drawable.image_placeholder);
                String bookName = (String) item.get("bookName");
                String cateName = (String) item.get("cateName");
                String intro = (String) item.get("intro");
                selfHolder.setText2(R.id.tv_book_title, bookName)
                        .setText2(R.id.tv_book_category, cateName)
                        .setText2(R.id.introTV, intro);

                TextView orderTV = selfHolder.getView(R.id.orderTV);
                orderTV.setVisibility(View.VISIBLE);
                // The badge counts from one, so position 0 shows "1" on the rank1 background.
                // Positions 1 and 2 get rank2 and rank3, and every position from 3 on shares
                // rank4. Visibility is set on each bind because holders are reused.
                orderTV.setText((position + 1) + "");
                switch (position) {
                    case 0:
                        orderTV.setBackground(context.getResources().getDrawable(R.drawable.rank1));
                        break;
                    case 1:
                        orderTV.setBackground(context.getResources().getDrawable(R.drawable.rank2));
                        break;
                    case 2:
                        orderTV.setBackground(context.getResources().getDrawable(R.drawable.rank3));
                        break;
                    default:
                        orderTV.setBackground(context.getResources().getDrawable(R.drawable.rank4));
                        break;
                }
            }
        };
    }
}
