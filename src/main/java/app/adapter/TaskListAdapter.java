/*
 * Builds the task list from LWealBean items, choosing one of three row layouts per item. Section
 * headers show only a title. Read items show reading time, a state badge and a staged progress
 * bar. Other items show a title, gift text, detail and a badge. getItemType picks the type from
 * the item's fields, and bindItem dispatches on it to the matching bind method. Task and read rows
 * both pass taps through bindClickAction to the listener given to the constructor, except for
 * completed items.
 */
package app.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.pelrolor.luna.R;
import com.pelrolor.luna.data.wealCenter.LWealBean;
import com.pelrolor.luna.view.stateprogressbar.StateProgressBar;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import app.recycler.BaseRecyclerAdapter;
import app.recycler.RecyclerViewHolder;

import app.core.ThrottledClickListener;
import app.core.OnItemEventListener;

public class TaskListAdapter extends BaseRecyclerAdapter<LWealBean> {
    /**
     * The values 0, 1 and 2 line up with the order of the three layouts passed to the super
     * constructor.
     */
    private final int TYPE_TASK = 0;
    private final int TYPE_READ = 1;
    private final int TYPE_SECTION = 2;
    private final OnItemEventListener<LWealBean> listener;
    /**
     * Field initializers run after the super constructor returns, so context must already be set
     * by it when these strings are read.
     */
    private String[] stateDescriptions = new String[]{
            context.getString(R.string.task_read_firststate),
            context.getString(R.string.task_read_secondstate),
            context.getString(R.string.task_read_finalstate),
            context.getString(R.string.task_read_zerostate)
    };

    public TaskListAdapter(Context context, List<LWealBean> entityList, OnItemEventListener<LWealBean> listener) {
        super(context, entityList, R.layout.item_recycler_tasklist_task, R.layout.item_recycler_tasklist_read, R.layout.item_recycler_tasklist_section);
        this.listener = listener;
    }

    /**
     * Sets background and text from the completion code; any code other than 1, 2 or 3 leaves the
     * badge as it was last bound.
     */
    private void bindStateBadge(RecyclerViewHolder holder, LWealBean item) {
        TextView stateBadge = holder.getView(R.id.tv_tasklist_complete_state);
        if (item.getCompleteStateCode() == 1) {
            stateBadge.setBackgroundResource(R.drawable.tasklist_gift_btn_bg);
            if (item.getCode() == 1006) {
                stateBadge.setText(context.getResources().getString(R.string.task_log_in_state_logined));
            } else {
                stateBadge.setText(context.getResources().getString(R.string.task_log_in_state_not_login));
            }
        } else if (item.getCompleteStateCode() == 2) {
            // 去签到
            stateBadge.setBackgroundResource(R.drawable.task_gotocheckin_btn_bg_corners);
            stateBadge.setText(context.getResources().getString(R.string.task_log_in_state_gotocheck_in));
        } else if (item.getCompleteStateCode() == 3) {
            // 已完成
            stateBadge.setBackgroundResource(R.drawable.task_gotorefer_btn_bg_corners);
            stateBadge.setText(context.getResources().getString(R.string.task_state_complete));
        }
    }

    private void bindClickAction(RecyclerViewHolder holder, int position, LWealBean item) {
        holder.setOnClickListener(new ThrottledClickListener() {
            @Override
            protected void onThrottledClick(View v) {
                // Items with code 3 ignore taps; the position and item passed on are those
                // captured when the row was bound.
                if (item.getCompleteStateCode() != 3) {
                    listener.onItemEvent(holder.getItemView(), position, item);
                }
            }
        });
    }

    private void bindTaskItem(RecyclerViewHolder holder, int position, LWealBean item) {
        bindStateBadge(holder, item);
        holder.setText(R.id.tv_tasklist_income, item.getTitle())
                .setText(R.id.tv_tasklist_gift, context.getString(R.string.v3tasklist_gift_tip, item.getGiftCount()))
                .setText(R.id.tv_tasklist_gift_tip, item.getDetail());
        bindClickAction(holder, position, item);
    }

    private void bindReadItem(RecyclerViewHolder holder, int position, LWealBean item) {
        holder.setText(R.id.tv_tasklist_read_title, item.getTitle());
        // Integer division truncates to whole minutes: 150000 ms gives 2 and the plural tip, while
        // 90000 ms gives 1 and the single form, as does anything under a minute.
        int totalRead = (int) (item.getReadTime() / (1000 * 60));

        // 1分钟
        if (totalRead > 1) {
            holder.setText(R.id.tv_tasklist_read_gift, context.getString(R.string.v3tasklist_read_gift_tip, totalRead));
        } else {
            holder.setText(R.id.tv_tasklist_read_gift, context.getString(R.string.v3tasklist_read_gift_tip_alone, totalRead));
        }

        bindStateBadge(holder, item);
        StateProgressBar stateProgressBar = holder.getView(R.id.readBar_tasklist_read);
        // A negative read progress hides the foreground and sets the line progress to zero.
        boolean needDrawForeGround = item.getReadProgress() >= 0 ? true : false;
        stateProgressBar.setNeedDrawForeGround(needDrawForeGround);
        if (needDrawForeGround) {
            // Progress is read time as a fraction of 2.5 hours; for example, 4500000 ms gives 0.5.
            stateProgressBar.setLineProgress(item.getReadTime() / (60 * 2.5f * 60 * 1000)); // (60 * 2.5f * 60 * 1000)为9000000
            // Read progress indexes StateNumber directly, so it must be below the enum's constant
            // count or the array access throws.
            stateProgressBar.setCurrentStateNumber(StateProgressBar.StateNumber.values()[item.getReadProgress()]);
        } else {
            stateProgressBar.setLineProgress(0f);
        }

        stateProgressBar.setStateDescriptionData(stateDescriptions);
        // Not null here, since getItemType returns TYPE_READ only when read tasks exist.
        List<LWealBean> readLevels = item.getReadTasks();
        ArrayList<String> readLevelGiftTips = new ArrayList<>();
        for (LWealBean readLevel : readLevels) {
            // Adds one "+N" label per read level, in list order, formatted with the default
            // locale.
            readLevelGiftTips.add(String.format(Locale.getDefault(), "+%d", readLevel.getGiftCount()));
        }
        stateProgressBar.setProgressText(readLevelGiftTips);
        bindClickAction(holder, position, item);
    }

    @Override
    public int getItemType(int position, LWealBean item) {
        // The read check comes first, so an item that has read tasks and is also a section title
        // becomes a read row.
        if (item.getReadTasks() != null) { // 如果存在阅读任务
            return TYPE_READ;
        } else if (item.isSectionTitle()) { // 如果是'章节标题'
            return TYPE_SECTION;
        }
        return TYPE_TASK;
    }

    @Override
    protected void bindItem(RecyclerViewHolder holder, int position, LWealBean item) {
        int viewTypeInt = getItemViewType(position);

        if (TYPE_SECTION == viewTypeInt) {
            holder.setText(R.id.tv_tasklist_section, item.getTitle());
        } else if (TYPE_READ == viewTypeInt) {
            bindReadItem(holder, position, item);
        } else {
            bindTaskItem(holder, position, item);
        }
    }
}
