package app.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.LayoutRes;
import androidx.recyclerview.widget.RecyclerView;

/** Holder that inflates its own layout; onInitView runs once, bindData for every item. */
public class BaseViewHolder<T> extends RecyclerView.ViewHolder {
    protected final BaseViewHolder<T> selfHolder = this;
    protected Context context;

    public BaseViewHolder(ViewGroup parent, @LayoutRes int layoutRes) {
        this(LayoutInflater.from(parent.getContext()).inflate(layoutRes, parent, false));
    }

    public BaseViewHolder(View itemView) {
        super(itemView);
        context = itemView.getContext();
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
        return (V) itemView.findViewById(id);
    }

    public void setText2(int id, String text) {
        TextView view = getView(id);
        if (view != null) {
            view.setText(text);
        }
    }
}
