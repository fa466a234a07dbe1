/*
 * Binds reading-history rows with the book title, chapter title, a relative time since the entry
 * was created and a rounded cover image loaded through the holder.
 */
package com.pelrolor.luna.ui.adapter;

import android.content.Context;
import android.view.ViewGroup;

import com.pelrolor.luna.data.bookshelf.LReadHistory;
import com.pelrolor.luna.view.recyclerview.adapter.RecyclerArrayAdapter;

import app.util2.DateTimeUtils;

import app.ui.BaseViewHolder;

//历史适配器
public class LHistoryAdapter extends RecyclerArrayAdapter<LReadHistory> {

    public LHistoryAdapter(Context context) {
        super(context);
    }

    @Override
    public BaseViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        return new BaseViewHolder<LReadHistory>(parent, 2131493025) {

            @Override
            public void bindData(LReadHistory myData, int position) {
                super.bindData(myData, position);
                String time = "";
                // Uses the same two-step format as the comment list: the timestamp becomes
                // day/month/year text, which is then turned into a relative phrase using the
                // holder's context. Any exception leaves the time empty so the row still binds.
                try {
                    String d1 = DateTimeUtils.formatTimestamp(myData.getCreateTs(), "dd/MM/yyyy HH:mm");
                    time = DateTimeUtils.formatRelativeTime(d1, "dd/MM/yyyy HH:mm", getContext());
                } catch (Exception e) {
                    e.printStackTrace();
                    time = "";
                }
                selfHolder
                        .setText2(2131297245, myData.getBookTitle())
                        .setText2(2131297240, myData.getChapterTitle())
                        .setText2(2131297410, time);
                selfHolder.loadRoundImage(2131296654, myData.getBookCover(), 2131230983);
            }
        };
    }
}
