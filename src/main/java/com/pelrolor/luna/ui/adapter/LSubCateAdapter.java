/*
 * Binds subcategory books into l_item_subcate rows. Each row gets a rounded cover (falling back to
 * the default head drawable), the book name, the category name and the intro, with no branching or
 * click handling per item.
 */
package com.pelrolor.luna.ui.adapter;

import android.content.Context;
import android.view.ViewGroup;

import app.ui.BaseViewHolder;

import com.pelrolor.luna.R;
import com.pelrolor.luna.data.LSubCategoryBean;
import com.pelrolor.luna.view.recyclerview.adapter.RecyclerArrayAdapter;

public class LSubCateAdapter extends RecyclerArrayAdapter<LSubCategoryBean> {


    public LSubCateAdapter(Context context) {
        super(context);
    }

    @Override
    public BaseViewHolder<LSubCategoryBean> onCreateItemViewHolder(ViewGroup parent, int viewType) {
        return new BaseViewHolder<LSubCategoryBean>(parent, R.layout.l_item_subcate) {
            @Override
            public void bindData(LSubCategoryBean data, int position) {
                super.bindData(data, position);
                selfHolder.loadRoundImage(R.id.iv_sub_cate_cover, data.getCover(), R.drawable.l_ic_default_head)
                        .setText2(R.id.tv_book_name, data.getBookName())
                        .setText2(R.id.tv_cate, data.getCateName())
                        .setText2(R.id.tv_desc, data.getIntro());

            }
        };
    }
}
