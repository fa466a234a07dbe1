/*
 * Binds a row of check-in day cells: each cell shows its day label and either a gift count or a
 * checked image, with bold type for today and the last cell and a color set by where the cell sits
 * relative to a stored selected index. resizeItemViews sizes the count and image views as squares,
 * and bindItem applies the style, then the check state, then the day text. setSelectedPosition
 * only stores the index, so cells already bound keep their colors until they are bound again.
 */
package app.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pelrolor.luna.R;
import com.pelrolor.luna.data.wealCenter.LCheckInBean;

import java.util.List;

import app.recycler.BaseRecyclerAdapter;
import app.recycler.RecyclerViewHolder;

import app.util2.ScreenUtils;

public class CheckInAdapter extends BaseRecyclerAdapter<LCheckInBean> {
    /**
     * Splits cells into three color groups; it starts at 0, so until set, cell 0 is highlighted
     * and every later cell is white.
     */
    private int selectedPosition;

    public CheckInAdapter(Context context, List<LCheckInBean> entityList) {
        super(context, entityList, R.layout.item_recycler_checkin);
    }

    /**
     * Checked days clear the count and show an image picked by isToday, while unchecked days show
     * the gift count and hide the image, so a recycled view never keeps the other state.
     */
    static private void bindCheckState(RecyclerViewHolder holder, LCheckInBean item) {
        if (item.isHasCheck()) {
            holder.setText(R.id.tv_checkin_num_giftcount, "");
            holder.setVisible(R.id.iv_checkin_ischecked, true);
            if (item.isToday()) {
                holder.setImageResource(R.id.iv_checkin_ischecked, R.drawable.checkin_today_checked_img);
            } else {
                holder.setImageResource(R.id.iv_checkin_ischecked, R.drawable.checkin_history_checked_img);
            }
        } else {
            holder.setText(R.id.tv_checkin_num_giftcount, String.valueOf(item.getGiftCount()));
            holder.setVisible(R.id.iv_checkin_ischecked, false);
        }
    }

    private void applyDayStyle(RecyclerViewHolder holder, int position, LCheckInBean item) {
        // today and the last day are shown in bold
        if (item.isToday() || position == getItemCount() - 1) {
            holder.setTypeface(R.id.tv_checkin_item_day, Typeface.DEFAULT_BOLD);
            holder.setTypeface(R.id.tv_checkin_num_giftcount, Typeface.DEFAULT_BOLD);
        } else {
            holder.setTypeface(R.id.tv_checkin_item_day, Typeface.DEFAULT);
            holder.setTypeface(R.id.tv_checkin_num_giftcount, Typeface.DEFAULT);
        }

        int color;
        // With a selected index of 2, cells 0 and 1 get main_text_3, cell 2 gets main_color_1 and
        // cells 3 onward get white.
        if (position < selectedPosition) {
            color = context.getResources().getColor(R.color.main_text_3);
        } else if (position > selectedPosition) {
            color = context.getResources().getColor(R.color.white);
        } else {
            color = context.getResources().getColor(R.color.main_color_1);
        }
        holder.setTextColor(R.id.tv_checkin_item_day, color);
        holder.setTextColor(R.id.tv_checkin_num_giftcount, color);
    }

    @Override
    protected void resizeItemViews(RecyclerViewHolder holder, int position) {
        super.resizeItemViews(holder, position);
        TextView tvNum = holder.getView(R.id.tv_checkin_num_giftcount);
        ImageView ivCheck = holder.getView(R.id.iv_checkin_ischecked);
        // seven square cells share the screen width minus 96dp
        int width = (ScreenUtils.getScreenWidth() - ScreenUtils.dpToPx(48 * 2)) / 7;
        RelativeLayout.LayoutParams lp1 = (RelativeLayout.LayoutParams) tvNum.getLayoutParams();
        // Width and height take the same value so each view stays square.
        lp1.width = lp1.height = width;
        tvNum.setLayoutParams(lp1);

        RelativeLayout.LayoutParams lp2 = (RelativeLayout.LayoutParams) ivCheck.getLayoutParams();
        lp2.width = lp2.height = width;
        ivCheck.setLayoutParams(lp2);
    }

    @Override
    protected void bindItem(RecyclerViewHolder holder, int position, LCheckInBean item) {
        applyDayStyle(holder, position, item);
        bindCheckState(holder, item);
        holder.setText(R.id.tv_checkin_item_day, String.format(context.getString(R.string.taskdialog_checkin_day_num), item.getDayCount()));
    }

    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
    }
}
