/*
 * Binds consumption records into rows showing a negative amount with a unit label chosen by
 * resource type, the source text and the creation time. Types 1 and 2 each append their own string
 * resource, and any other type shows the bare number. For example, a count of 20 of type 1 renders
 * as "-20 " followed by the first label.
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

public class LConsumeListAdapter extends RecyclerArrayAdapter<LRechargeListBean> {

    public LConsumeListAdapter(Context context) {
        super(context);
    }

    @Override
    public BaseViewHolder<LRechargeListBean> onCreateItemViewHolder(ViewGroup parent, int viewType) {
        return new BaseViewHolder<LRechargeListBean>(parent, 2131493059) {
            @Override
            public void bindData(LRechargeListBean myData, int position) {
                super.bindData(myData, position);
                TextView tvResourceNum = selfHolder.getView(2131297300);
                // The colour is set on every bind and is the same for all rows, whatever their
                // type.
                tvResourceNum.setTextColor(getContext().getResources().getColor(2131099706));

                if (myData.getResourceType() == 1) {
                    tvResourceNum.setText(String.format(Locale.getDefault(), "-%d %s", myData.getCount(), context.getResources().getString(2131886565)));
                } else if (myData.getResourceType() == 2) {
                    tvResourceNum.setText(String.format(Locale.getDefault(), "-%d %s", myData.getCount(), context.getResources().getString(2131886567)));
                } else {
                    tvResourceNum.setText(String.format(Locale.getDefault(), "-%d", myData.getCount()));
                }

                // The creation time is shown as an absolute day/month/year hour:minute string, not
                // as the relative time the comment and history lists use.
                selfHolder
                        .setText2(2131297415, myData.getFrom())
                        .setText2(2131297410, DateTimeUtils.formatTimestamp(myData.getCreateTs(), "dd/MM/yyyy HH:mm"));
            }
        };
    }
}
