/*
 * Binds the same record type and row layout as LConsumeListAdapter. It differs only in the colour
 * applied to the amount and in the space after the minus sign: a count of 20 of type 2 renders as
 * "- 20 " followed by the second unit label.
 */
package com.pelrolor.luna.ui.adapter;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pelrolor.luna.data.LRechargeListBean;
import com.pelrolor.luna.view.recyclerview.adapter.RecyclerArrayAdapter;

import java.util.Locale;

import app.util2.DateTimeUtils;

import app.ui.BaseViewHolder;

public class LExpireListAdapter extends RecyclerArrayAdapter<LRechargeListBean> {

    public LExpireListAdapter(Context context) {
        super(context);
    }

    @Override
    public BaseViewHolder<LRechargeListBean> onCreateItemViewHolder(ViewGroup parent, int viewType) {
        return new BaseViewHolder<LRechargeListBean>(parent, 2131493059) {
            @Override
            public void bindData(LRechargeListBean myData, int position) {
                super.bindData(myData, position);
                TextView tvResourceNum = selfHolder.getView(2131297300);
                // Applied on each bind and identical for every row.
                tvResourceNum.setTextColor(getContext().getResources().getColor(2131100593));

                // Types other than 1 and 2 get no unit label, only "- " and the count.
                if (myData.getResourceType() == 1) {
                    tvResourceNum.setText(String.format(Locale.getDefault(), "- %d %s", myData.getCount(), context.getResources().getString(2131886565)));
                } else if (myData.getResourceType() == 2) {
                    tvResourceNum.setText(String.format(Locale.getDefault(), "- %d %s", myData.getCount(), context.getResources().getString(2131886567)));
                } else {
                    tvResourceNum.setText(String.format(Locale.getDefault(), "- %d", myData.getCount()));
                }

                // Formatted on each bind into an absolute day/month/year hour:minute string shown
                // next to the source text.
                String date = DateTimeUtils.formatTimestamp(myData.getCreateTs(), "dd/MM/yyyy HH:mm");

                selfHolder
                        .setText2(2131297415, myData.getFrom())
                        .setText2(2131297410, date);
            }
        };

    }

}
