/*
 * Binds each recharge record into an l_item_order_history row. Each row shows a plus-signed count
 * with a unit label chosen by resource type, the record's source text, and its creation time as a
 * day-first date.
 */
package com.pelrolor.luna.ui.adapter;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.TextView;

import app.ui.BaseViewHolder;
import app.util2.DateTimeUtils;

import com.pelrolor.luna.R;
import com.pelrolor.luna.data.LRechargeListBean;
import com.pelrolor.luna.view.recyclerview.adapter.RecyclerArrayAdapter;

import java.util.Locale;

/**
 * 充值历史记录
 */
public class LOrderHistoryAdapter extends RecyclerArrayAdapter<LRechargeListBean> {

    public LOrderHistoryAdapter(Context context) {
        super(context);
    }

    @Override
    public BaseViewHolder<LRechargeListBean> onCreateItemViewHolder(ViewGroup parent, int viewType) {
        return new BaseViewHolder<LRechargeListBean>(parent, R.layout.l_item_order_history) {
            @Override
            public void bindData(LRechargeListBean data, int position) {
                super.bindData(data, position);
                TextView tvCount = selfHolder.getView(R.id.tv_count);
                // Type 1 adds the gems string and type 2 the coins string; any other type shows
                // the bare count. For example, count 50 with type 1 reads "+50 " followed by the
                // gems text. The plus is always written, so a count of -5 would read "+-5".
                if(data.getResourceType() == 1){
                    // Locale.getDefault makes the digits follow the device locale rather than a
                    // fixed one.
                    tvCount.setText(String.format(Locale.getDefault(), "+%d %s", data.getCount(), context.getResources().getString(R.string.gems)));
                }else if(data.getResourceType() == 2){
                    tvCount.setText(String.format(Locale.getDefault(), "+%d %s", data.getCount(), context.getResources().getString(R.string.coins)));
                }else{
                    tvCount.setText(String.format(Locale.getDefault(), "+%d", data.getCount()));
                }

                // The pattern puts day before month and uses a 24-hour clock; how getCreateTs is
                // read as a time is left to DateTimeUtils.
                String dateStr = DateTimeUtils.formatTimestamp(data.getCreateTs(), "dd/MM/yyyy HH:mm");
                selfHolder.setText2(R.id.tv_from, data.getFrom())
                        .setText2(R.id.tv_date, dateStr);
            }
        };
    }
}
