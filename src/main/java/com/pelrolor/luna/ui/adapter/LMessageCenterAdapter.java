/*
 * Shows message-centre entries in three row kinds chosen from each item's layout string: "book",
 * "banner", or anything else as a plain message. getViewType maps the string to a type number, and
 * onCreateItemViewHolder builds the matching holder. The banner and book holders extend the plain
 * holder, so every row first gets its time, title, subtitle and read styling, then its own image.
 */
package com.pelrolor.luna.ui.adapter;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.pelrolor.luna.R;
import com.pelrolor.luna.data.messageCenter.LayoutDataBean;
import com.pelrolor.luna.data.messageCenter.MessageListItemBean;
import com.pelrolor.luna.view.recyclerview.adapter.RecyclerArrayAdapter;

import app.bookshelf.ImageLoader;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

import app.ui.BaseViewHolder;

import app.util2.DateTimeUtils;
import app.util2.ScreenUtils;

public class LMessageCenterAdapter extends RecyclerArrayAdapter<MessageListItemBean> {
    /**
     * These values serve both as view types and as switch labels, so each must stay a distinct
     * constant.
     */
    private final int typeDefault = 0; /* 默认类型 */
    private final int typeBook = 1; /* 书籍类型 */
    private final int typeBanner = 2; /* 图片类型 */

    public LMessageCenterAdapter(Context c) {
        super(c);
    }

    @Override
    public BaseViewHolder<MessageListItemBean> onCreateItemViewHolder(ViewGroup parent, int viewType) {
        // An unknown type falls back to the plain message holder, the same as type 0.
        switch (viewType) {
            case typeBook:
                return new BookViewHolder(parent);
            case typeBanner:
                return new BannerViewHolder(parent);
            case typeDefault:
            default:
                return new MessageViewHolder(parent);
        }
    }

    @Override
    public int getViewType(int position) {
        // A null layout string would throw a NullPointerException in this switch, so every item
        // needs one.
        String layout = getItem(position).getLayout();
        switch (layout) {
            case "book":
                return typeBook;
            case "banner":
                return typeBanner;
            default:
                return typeDefault;
        }
    }

    private static class MessageViewHolder extends BaseViewHolder<MessageListItemBean> {
        public MessageViewHolder(ViewGroup parent) {
            super(parent, 2131493041);
        }

        /**
         * Lets subclasses inflate their own layout while reusing this bindData.
         */
        public MessageViewHolder(ViewGroup parent, int layoutResId) {
            super(parent, layoutResId);
        }

        @Override
        public void bindData(MessageListItemBean data, int position) {
            selfHolder.setText2(2131297358, DateTimeUtils.formatTimestamp(data.getCreateTs(), "dd/MM/yyyy HH:mm"));

            TextView tvTitle = selfHolder.getView(2131297359);

            LayoutDataBean layoutData = data.getLayoutData();
            // With no layout data both texts are cleared, so a recycled row does not keep an older
            // message's text.
            if (layoutData == null) {
                tvTitle.setText("");
                selfHolder.setText2(2131297356, "");
            } else {
                tvTitle.setText(layoutData.getTitle());
                selfHolder.setText2(2131297356, layoutData.getSubtitle());
            }

            // Unread items get a leading drawable on the title and a different background, and
            // read ones clear the drawable and use white, so each bind resets both.
            if (data.getRead()) {
                tvTitle.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
                itemView.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.white));
            } else {
                tvTitle.setCompoundDrawablesWithIntrinsicBounds(ContextCompat.getDrawable(getContext(), 2131231113), null, null, null);
                itemView.setBackgroundColor(ContextCompat.getColor(getContext(), 2131100449));
            }
        }
    }

    private static class BannerViewHolder extends MessageViewHolder {
        public BannerViewHolder(ViewGroup parent) {
            super(parent, 2131493039);

            ImageView iv = selfHolder.getView(2131296661);
            // Sized once when the holder is created: the width is the screen width minus 32 dp and
            // the height is half of that. On a 1080 px screen where 32 dp is 96 px, that gives 984
            // by 492.
            int width = ScreenUtils.getScreenWidth() - ScreenUtils.dpToPx(32);
            ViewGroup.LayoutParams layoutParams = new LinearLayout.LayoutParams(width, width / 2);
            iv.setLayoutParams(layoutParams);
        }

        @Override
        public void bindData(MessageListItemBean data, int position) {
            super.bindData(data, position);
            LayoutDataBean layoutData = data.getLayoutData();
            ImageView iv = selfHolder.getView(2131296661);
            // With no layout data the drawable is cleared, so a recycled banner does not show the
            // previous image.
            if (layoutData == null){
                iv.setImageDrawable(null);
            } else {
                ImageLoader.loadCornerImage(getContext(), layoutData.getImageUrl(), 2131230894, 8, RoundedCornersTransformation.CornerType.TOP, iv);
            }
        }
    }

    private static class BookViewHolder extends MessageViewHolder {

        public BookViewHolder(ViewGroup parent) {
            super(parent, 2131493040);
        }

        @Override
        public void bindData(MessageListItemBean data, int position) {
            super.bindData(data, position);
            LayoutDataBean layoutData = data.getLayoutData();
            ImageView iv = selfHolder.getView(2131296693);
            // The book holder falls back to a fixed drawable instead, and it rounds all four
            // corners with radius 4, where the banner rounds only the top with 8.
            if (layoutData == null) {
                iv.setImageResource(2131230983);
            } else {
                ImageLoader.loadCornerImage(getContext(), layoutData.getCover(), 2131230894, 4, RoundedCornersTransformation.CornerType.ALL, iv);
            }
        }
    }
}
