/*
 * Builds the comment list on LCommentListAdapter, adopting the caller's list as mObjects so the
 * caller's later edits show after a notify, and wiring the item-action listener.
 */
package adapter;

import android.content.Context;

import com.pelrolor.luna.data.bookDetail.LComment;
import com.pelrolor.luna.ui.adapter.LCommentListAdapter;

import java.util.List;

import app.core.OnItemActionListener;

/** The comment rows of LCommentListAdapter over a list the caller owns and refreshes. */
public class CommentAdapter extends LCommentListAdapter {

    public CommentAdapter(Context context, List<LComment> comments, OnItemActionListener<LComment> listener) {
        super(context);
        mObjects = comments;
        setListener(listener);
    }
}
