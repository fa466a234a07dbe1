/*
 * Base RecyclerView holder that inflates an item layout, runs the onInitView hook once from its
 * constructor, and leaves bindData for the adapter to call for each item. The chained setters find
 * views under itemView by id and return the holder, so calls can be strung together inside
 * bindData. Images are loaded through ImageLoader with the holder's context.
 */
package app.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.DrawableRes;

import androidx.annotation.LayoutRes;
import androidx.recyclerview.widget.RecyclerView;

import app.bookshelf.ImageLoader;
import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

/** Holder that inflates its own layout; onInitView runs once, bindData for every item. */
public class BaseViewHolder<T> extends RecyclerView.ViewHolder {
    /**
     * Another reference to this same holder, for use where this would name an inner object, such
     * as inside a listener.
     */
    protected final BaseViewHolder<T> selfHolder = this;
    protected Context context;

    public BaseViewHolder(ViewGroup parent, @LayoutRes int layoutRes) {
        // Inflates with attachToRoot false because the RecyclerView attaches the item view itself;
        // parent still supplies the layout params.
        this(LayoutInflater.from(parent.getContext()).inflate(layoutRes, parent, false));
    }

    public BaseViewHolder(View itemView) {
        super(itemView);
        context = itemView.getContext();
        // Called from the constructor, so a subclass's own field initializers have not yet run
        // when onInitView sees the view.
        onInitView(itemView);
    }

    public void onInitView(View view) {
    }

    public void bindData(T data, int position) {
    }

    public Context getContext() {
        return context;
    }

    public View getRootView() {
        return itemView;
    }

    @SuppressWarnings("unchecked")
    public <V extends View> V getView(int id) {
        // Unchecked cast: the caller's variable type picks V, and a wrong type fails with
        // ClassCastException where the result is used. Returns null when no view has the id.
        return (V) itemView.findViewById(id);
    }

    public BaseViewHolder<T> setText2(int id, String text) {
        TextView view = getView(id);
        // A missing id is ignored here.
        if (view != null) {
            view.setText(text);
        }
        return this;
    }

    public BaseViewHolder<T> setTextColor2(int id, int color) {
        ((TextView) getView(id)).setTextColor(color);
        return this;
    }

    public BaseViewHolder<T> setVisible(int id, boolean visible) {
        // GONE rather than INVISIBLE, so a hidden view takes no room in the row.
        getView(id).setVisibility(visible ? View.VISIBLE : View.GONE);
        return this;
    }

    public BaseViewHolder<T> loadImage(int id, String url, @DrawableRes int placeholder) {
        ImageLoader.loadImage(context, url, placeholder, (ImageView) getView(id));
        return this;
    }

    /** Cover with rounded corners (4dp). */
    public BaseViewHolder<T> loadRoundImage(int id, String url, @DrawableRes int placeholder) {
        // Converts 4dp to pixels: at density 2.0 this is 8 px, and at 2.625 it is Math.round(10.5)
        // = 11.
        int corner = Math.round(4 * context.getResources().getDisplayMetrics().density);
        ImageLoader.loadCornerImage(context, url, placeholder, corner, RoundedCornersTransformation.CornerType.ALL, (ImageView) getView(id));
        return this;
    }
}
