/*
 * Computes each item's offsets from its adapter position, the item count and the layout manager.
 * Grids split the side spacing among columns so every column loses the same width; any other
 * manager is treated as one line, vertical unless it is a horizontal LinearLayoutManager. The
 * setters only change fields, so they show on the next layout pass.
 */
package decoration;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Even spacing (px) between items of a grid or a linear list. With includeEdge the outer edges get
 * edgeSpace too (the item space unless given); top and bottom edges can be switched off alone.
 */
public class SpaceItemDecoration extends RecyclerView.ItemDecoration {
    private final int space;
    /**
     * Defaults to space; only setIncludeEdge(boolean, int) replaces it.
     */
    private int edgeSpace;
    private boolean includeEdge = true;
    private boolean includeTopEdge = true;
    private boolean includeBottomEdge = true;
    /**
     * Only grids read this: when true their left and right stay as RecyclerView passed them, and
     * only top and bottom are set.
     */
    private boolean verticalOnly;

    public SpaceItemDecoration(int space) {
        this.space = space;
        this.edgeSpace = space;
    }

    public void setIncludeEdge(boolean includeEdge) {
        this.includeEdge = includeEdge;
    }

    public void setIncludeEdge(boolean includeEdge, int edgeSpace) {
        this.includeEdge = includeEdge;
        this.edgeSpace = edgeSpace;
    }

    public void setIncludeTopEdge(boolean includeTopEdge) {
        this.includeTopEdge = includeTopEdge;
    }

    public void setIncludeBottomEdge(boolean includeBottomEdge) {
        this.includeBottomEdge = includeBottomEdge;
    }

    public void setVerticalOnly(boolean verticalOnly) {
        this.verticalOnly = verticalOnly;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        // The item is not bound to an adapter position, so the Rect is left untouched.
        if (position == RecyclerView.NO_POSITION) {
            return;
        }
        int count = state.getItemCount();
        RecyclerView.LayoutManager manager = parent.getLayoutManager();
        // With edges off this is 0, which also zeroes the first row's top and the last row's
        // bottom.
        int edge = includeEdge ? edgeSpace : 0;
        if (manager instanceof GridLayoutManager) {
            int spanCount = ((GridLayoutManager) manager).getSpanCount();
            // Column and row come from the position alone, which holds only while every item spans
            // one column.
            int column = position % spanCount;
            boolean firstRow = position < spanCount;
            // The last row holds the remainder, or a full row when the count divides evenly; e.g.
            // 7 items in 3 columns: 7 % 3 = 1, so only position 6 is in it, while 6 items make
            // positions 3 to 5 the last row.
            boolean lastRow = position >= count - (count % spanCount == 0 ? spanCount : count % spanCount);
            if (!verticalOnly) {
                if (includeEdge) {
                    // Left shrinks and right grows by edge/spanCount per column, so neighbours sum
                    // to edge and every column loses the same width; e.g. edge 12, 3 columns:
                    // column 0 gets 12/4, column 1 8/8, column 2 4/12. The gap between columns is
                    // edge here, not space.
                    outRect.left = edge - column * edge / spanCount;
                    outRect.right = (column + 1) * edge / spanCount;
                } else {
                    // Outer sides get 0 and the two sides of each inner gap sum to space; e.g.
                    // space 12, 3 columns: column 0 gets 0/8, column 1 4/4, column 2 8/0.
                    outRect.left = column * space / spanCount;
                    outRect.right = space - (column + 1) * space / spanCount;
                }
            }
            // Later rows get space above them, and only the last row gets a bottom offset.
            outRect.top = firstRow ? (includeTopEdge ? edge : 0) : space;
            outRect.bottom = lastRow && includeBottomEdge ? edge : 0;
            return;
        }
        boolean horizontal = manager instanceof LinearLayoutManager
                && ((LinearLayoutManager) manager).getOrientation() == RecyclerView.HORIZONTAL;
        // Between items only the leading side gets space; includeTopEdge and includeBottomEdge
        // also govern the left and right ends of a horizontal list.
        int start = position == 0 ? (includeTopEdge ? edge : 0) : space;
        int end = position == count - 1 && includeBottomEdge ? edge : 0;
        if (horizontal) {
            outRect.set(start, 0, end, 0);
        } else {
            outRect.set(0, start, 0, end);
        }
    }
}
