/*
 * Binds comment rows for a RecyclerView: each row shows the author name, avatar, a halved score,
 * the content, a relative posting time and a like control. The like icon and count are drawn by
 * updateLikeState. bindData calls it on every bind, and toggleLike calls it again after flipping
 * the item's like flag and count in place. Taps on the like and reply icons go to the listener set
 * through setListener, with 0 in the third argument for like and 1 for reply.
 */
package com.pelrolor.luna.ui.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.request.RequestOptions;
import com.pelrolor.luna.data.bookDetail.LComment;
import com.pelrolor.luna.view.recyclerview.adapter.RecyclerArrayAdapter;

import app.bookshelf.UserAccount;

import app.core.OnItemActionListener;

import app.ui.BaseViewHolder;

import app.util2.DateTimeUtils;

import transform.CircleTransform;

public class LCommentListAdapter extends RecyclerArrayAdapter<LComment> {
    /**
     * Must be set before any like or reply icon is tapped, because the holder calls it directly.
     */
    private OnItemActionListener<LComment> listener;
    public void setListener(OnItemActionListener<LComment> listener) {
        this.listener = listener;
    }
    public LCommentListAdapter(Context context) {
        super(context);
        this.context = context;
    }
    /**
     * Assigned in the constructor and read by updateLikeState and by bindData for resources, date
     * formatting and Glide.
     */
    protected Context context;

    /**
     * Picks the icon and count colour from getILike, then writes the count, leaving the text empty
     * when the count is zero or less. For example, a liked comment with 3 likes gets the second
     * icon and shows "3", while an unliked one with 0 likes shows nothing.
     */
    @SuppressLint("SetTextI18n")
    public void updateLikeState(LComment comment, ImageView likeIcon, TextView likeCountView) {
        if (!comment.getILike()) {
            likeIcon.setImageResource(2131231079);
            likeCountView.setTextColor(context.getResources().getColor(2131099740));
        } else {
            likeIcon.setImageResource(2131231080);
            likeCountView.setTextColor(context.getResources().getColor(2131100284));
        }

        int likeCount = comment.getLikeCount();
        if (likeCount > 0) {
            likeCountView.setText(likeCount + "");
        } else {
            likeCountView.setText("");
        }
    }

    @Override
    public BaseViewHolder<LComment> onCreateItemViewHolder(ViewGroup parent, int viewType) {
        return new BaseViewHolder<LComment>(parent, 2131493021) {

            // Reports the tap first, so the listener hears it even from a logged-out user, then
            // stops unless the account is logged in. For a logged-in user it moves the count one
            // step toward the new state: 4 likes, not yet liked, becomes 5 and liked. It writes
            // both values back onto the item and redraws, so a later rebind of the same item shows
            // the new state.
            private void toggleLike(LComment myData, TextView likeCountView, ImageView likeIcon, View view) {
                listener.onItemAction(selfHolder.getRootView(), 0, 0, myData);
                if (!UserAccount.getInstance().isLoggedIn()) {
                    return;
                }

                int likeCount = myData.getLikeCount();
                if (!myData.getILike()) {
                    likeCount++;
                } else {
                    likeCount--;
                }
                myData.setLikeCount(likeCount);
                if (likeCount > 0) {
                    likeCountView.setText(likeCount + "");
                } else {
                    likeCountView.setText("");
                }

                // Flipped only after the count change, because the increment above reads the old
                // flag.
                myData.setILike(!myData.getILike());

                updateLikeState(myData, likeIcon, likeCountView);
            }

            // Only forwards the tap with code 1; what a reply does is left to the listener.
            private void openReply(LComment myData, View view) {
                listener.onItemAction(selfHolder.getRootView(), 0, 1, myData);
            }

            @SuppressLint("UseCompatLoadingForDrawables")
            @Override
            public void bindData(LComment myData, int position) {
                super.bindData(myData, position);

                selfHolder.setText2(2131297429, myData.getUserName());
                ImageView ivImg = selfHolder.getView(2131296697);
                ImageView likeIcon = selfHolder.getView(2131296675);
                ImageView replyIcon = selfHolder.getView(2131296676);
                TextView likeCountView = selfHolder.getView(2131297351);


                // the score is shown at half its value
                double d = myData.getBookScore() / 2.0;

                // A score of 7 becomes 3.5 and shows as "3.5"; a score of 8 shows as "4.0",
                // because String.valueOf keeps the decimal part.
                selfHolder.setText2(2131297279, String.valueOf(d));

                String time = "";
                // The timestamp is formatted to text and that text is then read back for the
                // relative form, so both calls must use the same pattern; any failure leaves the
                // time blank and the row still binds.
                try {
                    String d1 = DateTimeUtils.formatTimestamp(myData.getCommentTimestamp(), "dd/MM/yyyy HH:mm");
                    time = DateTimeUtils.formatRelativeTime(d1, "dd/MM/yyyy HH:mm", context);
                } catch (Exception e) {
                    e.printStackTrace();
                    time = "";
                }

                selfHolder.setText2(2131297294, myData.getContent());
                selfHolder.setText2(2131297295, time);

                // The avatar is cropped to a circle, and the placeholder drawable shows until the
                // load finishes.
                RequestOptions options = new RequestOptions().transform(new CircleTransform());
                RequestBuilder<Drawable> builder = Glide.with(context).load(myData.getAvatar()).placeholder(context.getResources().getDrawable(2131689486));
                builder.apply(options).into(ivImg);

                updateLikeState(myData, likeIcon, likeCountView);

                // Listeners are set again on every bind so that a recycled holder captures the
                // current item and views.
                likeIcon.setOnClickListener(view -> toggleLike(myData, likeCountView, likeIcon, view));

                replyIcon.setOnClickListener(view -> openReply(myData, view));
            }
        };
    }
}
