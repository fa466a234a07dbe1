/*
 * Generic list adapter. Subclasses bind rows in bindItem and may choose a layout per row by
 * overriding getItemType, whose result indexes the layout ids passed to the constructor. items is
 * held by reference, so any change to it must be followed by refresh or setItems before the view
 * shows it.
 */
package app.recycler;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

/** Adapter over a list; view type n (from getItemType) inflates the n-th layout given. */
public abstract class BaseRecyclerAdapter<T> extends RecyclerView.Adapter<RecyclerViewHolder> {
    protected final Context context;
    protected List<T> items;
    /**
     * Index n is view type n, so getItemType must return values from 0 to length − 1, or
     * onCreateViewHolder reads past the array.
     */
    private final int[] layoutIds;

    public BaseRecyclerAdapter(Context context, List<T> items, int... layoutIds) {
        this.context = context;
        this.items = items;
        this.layoutIds = layoutIds;
    }

    public int getItemType(int position, T item) {
        // The default type is 0, so an adapter with one layout needs exactly one id.
        return 0;
    }

    protected abstract void bindItem(RecyclerViewHolder holder, int position, T item);

    protected void resizeItemViews(RecyclerViewHolder holder, int position) {
    }

    public void setItems(List<T> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    public void refresh() {
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        // The item is passed along so the choice can depend on its data; for example, returning 1
        // for header items selects the second layout.
        return getItemType(position, items.get(position));
    }

    @Override
    public RecyclerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new RecyclerViewHolder(LayoutInflater.from(context).inflate(layoutIds[viewType], parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerViewHolder holder, int position) {
        // resizeItemViews runs before bindItem on every bind, recycled holders included.
        resizeItemViews(holder, position);
        bindItem(holder, position, items.get(position));
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty instead of failing.
        return items == null ? 0 : items.size();
    }
}
