/*
 * Binds ranking rows of gift givers in one of two modes chosen by setMode. In mode 1 a row hides
 * the rank number and shows a date. In any other mode it shows the 1-based rank taken from the row
 * position, styled by setRankStyle, and colours the row through setItemStyle depending on whether
 * the entry is the current user. Both modes then set the name, present count and avatar.
 */
package com.pelrolor.luna.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.pelrolor.luna.data.gifts.RankItemBean;
import com.pelrolor.luna.view.recyclerview.adapter.RecyclerArrayAdapter;

import app.util2.DateTimeUtils;

import app.ui.BaseViewHolder;

public class LGiftsFansAdapter extends RecyclerArrayAdapter<RankItemBean> {

    public LGiftsFansAdapter(Context context) {
        super(context);
    }

    /**
     * Read at bind time, so a change only affects rows bound after it; it starts at 0, which
     * selects the rank mode.
     */
    private int mode; //为1时显示时间，否则显示排名

    public void setMode(int mode) {
        this.mode = mode;
    }

    @Override
    public BaseViewHolder<RankItemBean> onCreateItemViewHolder(ViewGroup parent, int viewType) {
        return new BaseViewHolder<RankItemBean>(parent, 2131493024) {
            @Override
            public void bindData(RankItemBean myData, int position) {


                TextView tvNum = selfHolder.getView(2131297383);

                // The date view is shown only in this branch and hidden in the other, so every
                // bind sets its visibility explicitly for a recycled row.
                if (mode == 1) {
                    tvNum.setVisibility(View.GONE);
                    selfHolder.setVisible(2131297410, true);
                    selfHolder.setText2(2131297431, myData.getName());
                    String date = DateTimeUtils.formatTimestamp(myData.getCreateTs(), "dd/MM/yyyy HH:mm");
                    selfHolder.setText2(2131297410, date);
                } else {
                    tvNum.setVisibility(View.VISIBLE);
                    selfHolder.setVisible(2131297410, false);
                    // The rank comes from the position alone, so list order defines it; position 0
                    // shows as "1".
                    setRankStyle(position, myData.isMe(), tvNum);
                    setItemStyle(myData);
                }
                selfHolder.setText2(2131297431, myData.getName());
                selfHolder.setText2(2131297300, String.valueOf(myData.getPresentCount()));
                selfHolder.loadImage(2131296712, myData.getAvatar(), 2131689486);
            }

            // The current user's row gets its own background and its own text colour for name and
            // count, and other rows get the regular pair, so a recycled row does not keep the
            // highlight.
            private void setItemStyle(RankItemBean data) {
                if (data.isMe()) {
                    selfHolder.getRootView().setBackgroundResource(2131099822);
                    selfHolder.setTextColor2(2131297431, getContext().getResources().getColor(2131100284));
                    selfHolder.setTextColor2(2131297300, getContext().getResources().getColor(2131100284));
                } else {
                    selfHolder.getRootView().setBackgroundResource(2131100591);
                    selfHolder.setTextColor2(2131297431, getContext().getResources().getColor(2131100587));
                    selfHolder.setTextColor2(2131297300, getContext().getResources().getColor(2131100587));
                }
            }

            // Positions 0 to 2 each get their own top drawable and colour, whatever isUser is.
            // From position 3 on, the drawable is cleared and the colour depends on isUser: the
            // user at index 4 shows "5" with no drawable, in the user colour.
            private void setRankStyle(int index, boolean isUser, TextView rankView) {

                switch (index) {
                    case 0:
                        rankView.setCompoundDrawablesWithIntrinsicBounds(null, ContextCompat.getDrawable(getContext(), 2131231076), null, null);
                        rankView.setTextColor(getContext().getResources().getColor(2131099823));
                        break;
                    case 1:
                        rankView.setCompoundDrawablesWithIntrinsicBounds(null, ContextCompat.getDrawable(getContext(), 2131231077), null, null);
                        rankView.setTextColor(getContext().getResources().getColor(2131099824));
                        break;
                    case 2:
                        rankView.setCompoundDrawablesWithIntrinsicBounds(null, ContextCompat.getDrawable(getContext(), 2131231078), null, null);
                        rankView.setTextColor(getContext().getResources().getColor(2131099825));
                        break;
                    default:
                        // Clearing matters for a recycled view that last showed one of the top
                        // three ranks.
                        rankView.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
                        if (isUser) {
                            rankView.setTextColor(getContext().getResources().getColor(2131100284));
                        } else {
                            rankView.setTextColor(getContext().getResources().getColor(2131100593));
                        }
                        break;
                }
                rankView.setText(String.valueOf(index + 1));
            }
        };
    }
}
