/*
 * Binds shelf books into l_item_shelf_edit rows for a selection screen. Both the checkbox and a
 * tap anywhere on the row write the item's isSeleted flag, so the selection lives in the data
 * list, not in the views.
 */
package com.pelrolor.luna.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import app.ui.BaseViewHolder;

import com.pelrolor.luna.R;
import com.pelrolor.luna.data.bookshelf.LReco;
import com.pelrolor.luna.view.recyclerview.adapter.RecyclerArrayAdapter;

public class LShelfEditAdapter extends RecyclerArrayAdapter<LReco.RemBooks> {


    public LShelfEditAdapter(Context context) {
        super(context);
    }

    @Override
    public BaseViewHolder<LReco.RemBooks> onCreateItemViewHolder(ViewGroup parent, int viewType) {
        return new BaseViewHolder<LReco.RemBooks>(parent, R.layout.l_item_shelf_edit) {
            @Override
            public void bindData(LReco.RemBooks data, int position) {
                super.bindData(data, position);
                // A hasRead of 0 shows the no-progress text and the read button; any other value
                // shows the last read chapter and hides the button.
                if(data.hasRead == 0){
                    selfHolder.setText2(R.id.tv_lastread_pro, context.getResources().getString(R.string.no_progress));
                    selfHolder.getView(R.id.tv_btn_read).setVisibility(View.VISIBLE);
                }else{
                    selfHolder.setText2(R.id.tv_lastread_pro, data.lastReadChapter);
                    selfHolder.getView(R.id.tv_btn_read).setVisibility(View.GONE);
                }
                selfHolder.setText2(R.id.tv_shelf_book_name, data.title);
                selfHolder.loadRoundImage(R.id.iv_shelf_cover, data.cover, R.drawable.l_ic_default_head);
                CheckBox checkbox = selfHolder.getView(R.id.checkbox);
                // The old listener is cleared first because this row may be recycled. Otherwise
                // setChecked would fire the previous item's lambda and overwrite that item's flag
                // with this item's value.
                checkbox.setOnCheckedChangeListener(null);
                checkbox.setChecked(data.isSeleted);
                checkbox.setOnCheckedChangeListener((buttonView, isChecked) -> {
                    data.isSeleted = isChecked;
                });
                selfHolder.getRootView().setOnClickListener(v ->{
                    // The flag is flipped first, then setChecked fires the checkbox listener,
                    // which writes the same value back, so both paths leave one consistent state.
                    data.isSeleted = !data.isSeleted;
                    checkbox.setChecked(data.isSeleted);
                });
            }
        };
    }
}
