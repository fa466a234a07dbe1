/*
 * Binds each search result into an l_item_search_result row. Each row gets a rounded cover
 * (falling back to the default head drawable), the title, category and intro, and a status tag
 * driven by the book's completion state.
 */
package com.pelrolor.luna.ui.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.ui.BaseViewHolder;

import com.pelrolor.luna.R;
import com.pelrolor.luna.data.search.LSearchResult;
import com.pelrolor.luna.view.recyclerview.adapter.RecyclerArrayAdapter;

public class LSearchAdapter extends RecyclerArrayAdapter<LSearchResult> {


    public LSearchAdapter(Context context) {
        super(context);
    }

    @Override
    public BaseViewHolder<LSearchResult> onCreateItemViewHolder(ViewGroup parent, int viewType) {
        return new BaseViewHolder<LSearchResult>(parent, R.layout.l_item_search_result) {
            @Override
            @SuppressLint("UseCompatLoadingForDrawables")
            public void bindData(LSearchResult data, int position) {
                selfHolder.loadRoundImage(R.id.iv_book_cover, data.getCover(), R.drawable.l_ic_default_head)
                        .setText2(R.id.tv_book_name, data.getTitle())
                        .setText2(R.id.tv_cate, data.getCateName())
                        .setText2(R.id.tv_desc, data.getIntro());
                TextView tv_tag = selfHolder.getView(R.id.tv_tag);
                // State 0 shows the ongoing label and 1 the complete label; any other value hides
                // the tag. Every branch sets visibility because a recycled row keeps whatever the
                // previous item left. A tag hidden for one item must be made visible again when
                // the row is reused for a 0 or 1 item.
                if(data.getBookCompleteState() == 0){
                    tv_tag.setVisibility(View.VISIBLE);
                    tv_tag.setText(context.getResources().getString(R.string.ongoing));
                }else if(data.getBookCompleteState() == 1){
                    tv_tag.setVisibility(View.VISIBLE);
                    tv_tag.setText(context.getResources().getString(R.string.complete));
                }else {
                    tv_tag.setVisibility(View.GONE);
                }

            }
        };
    }
}
