/*
 * Puts a fixed gap to the left of every item except the first, converting the dp size to pixels
 * once.
 */
package decoration;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/** Gap of the given dp between the items of a horizontal list (none before the first). */
public class HorizontalSpaceDecoration extends RecyclerView.ItemDecoration {
    private final int space;

    public HorizontalSpaceDecoration(Context context, int spaceDp) {
        // Rounded once with the screen density; e.g. 8 dp at density 2.75 gives 22 px.
        this.space = Math.round(spaceDp * context.getResources().getDisplayMetrics().density);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // NO_POSITION (-1) also gets 0, so a detached item gets no gap.
        outRect.left = parent.getChildAdapterPosition(view) > 0 ? space : 0;
    }
}
