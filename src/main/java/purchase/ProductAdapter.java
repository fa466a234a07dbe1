/*
 * Draws every purchase row as a vertical LinearLayout filled at bind time with plain TextView
 * cards, one per product or one for the pay-sign row. The row's type is the view type, but
 * onCreateViewHolder builds the same empty container for all types and onBindViewHolder clears and
 * refills it. The purchase token marks one product as pending, and setPurchaseToken rebinds every
 * row; the span size provider, if set before attachment, decides how many grid columns each row
 * spans.
 */
package purchase;

import android.content.Context;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pelrolor.luna.data.LPaySignBean;
import com.pelrolor.luna.data.payment.LProduct;

import java.util.List;

import app.core.OnItemEventListener;

/**
 * Purchase list: product cards report (view, position, product) to the listener; the pay-sign card
 * reports position -2 with no product. A product whose id equals the purchase token is pending in
 * the store and cannot be tapped.
 */
public class ProductAdapter extends RecyclerView.Adapter<ProductAdapter.Holder> {
    private final List<AdapterItem> items;
    private final OnItemEventListener<LProduct> listener;
    /**
     * Product id of the pending store purchase; null or empty means none is pending.
     */
    private String purchaseToken;
    /**
     * Only read in onAttachedToRecyclerView, so setting it after attachment has no effect until
     * the adapter is attached again.
     */
    private SpanSizeProvider spanSizeProvider;

    public interface SpanSizeProvider {
        int getSpanSize(GridLayoutManager layoutManager, int position);
    }

    public ProductAdapter(List<AdapterItem> items, OnItemEventListener<LProduct> listener) {
        this.items = items;
        this.listener = listener;
    }

    public void setPurchaseToken(String purchaseToken) {
        this.purchaseToken = purchaseToken;
        // Full rebind so the pending card swaps between its price and the hourglass sign.
        notifyDataSetChanged();
    }

    public void setSpanSizeProvider(SpanSizeProvider spanSizeProvider) {
        this.spanSizeProvider = spanSizeProvider;
    }

    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        // Needs a GridLayoutManager already set on the RecyclerView and a provider; otherwise the
        // manager's span lookup is left as it is.
        if (recyclerView.getLayoutManager() instanceof GridLayoutManager && spanSizeProvider != null) {
            GridLayoutManager manager = (GridLayoutManager) recyclerView.getLayoutManager();
            manager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    // manager is captured, so the provider always gets the grid this adapter was
                    // attached to.
                    return spanSizeProvider.getSpanSize(manager, position);
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        return items.get(position).getType();
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LinearLayout layout = new LinearLayout(parent.getContext());
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        return new Holder(layout);
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        LinearLayout layout = (LinearLayout) holder.itemView;
        // Holder views are reused across positions and types, so old cards are dropped before new
        // ones are added.
        layout.removeAllViews();
        AdapterItem item = items.get(position);
        Context context = layout.getContext();
        if (item instanceof PaySignItem) {
            LPaySignBean bean = ((PaySignItem) item).getBean();
            TextView card = card(context, bean == null ? "" : bean.getPayDes(), "\u21bb");
            // Position -2 and a null product let the listener tell the pay-sign tap from a product
            // tap.
            card.setOnClickListener(v -> listener.onItemEvent(v, -2, null));
            layout.addView(card);
        } else if (item instanceof ProductItem) {
            // A ProductItem draws only its single product; its inherited product list is not read.
            layout.addView(productCard(context, ((ProductItem) item).getProduct(), holder));
        } else {
            // Plain rows stack one card per product in the same container.
            for (LProduct product : item.getProducts()) {
                layout.addView(productCard(context, product, holder));
            }
        }
    }

    private View productCard(Context context, LProduct product, Holder holder) {
        // e.g. bid count 500 with 50 coupons reads "500 + 50"; with no coupons just "500".
        String text = product.getBidCount() + (product.getCouponCount() > 0 ? " + " + product.getCouponCount() : "");
        // Ids match ignoring case; a null or empty token never marks anything pending.
        boolean pending = !TextUtils.isEmpty(purchaseToken) && purchaseToken.equalsIgnoreCase(product.getId());
        // A pending card shows the hourglass in place of its price and is disabled, so taps on it
        // do not reach the listener.
        TextView card = card(context, text, pending ? "\u231b" : product.getPriceGP());
        card.setEnabled(!pending);
        // The position is read from the holder when tapped, so it follows item moves, and it is
        // NO_POSITION (-1) once the holder is unbound. All cards of one plain row report the same
        // row position, so only the product argument tells them apart.
        card.setOnClickListener(v -> listener.onItemEvent(v, holder.getAdapterPosition(), product));
        return card;
    }

    private static TextView card(Context context, String title, String end) {
        TextView view = new TextView(context);
        // 14 dp converted to pixels with the display density, used on all four sides.
        int pad = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 14,
                context.getResources().getDisplayMetrics());
        view.setPadding(pad, pad, pad, pad);
        view.setGravity(Gravity.CENTER_VERTICAL);
        view.setTypeface(Typeface.DEFAULT_BOLD);
        // Title and end are joined by four spaces; a null end leaves the title and the spaces.
        view.setText(title + "    " + (end == null ? "" : end));
        return view;
    }

    /**
     * Adds nothing: every child view is created during bind.
     */
    static class Holder extends RecyclerView.ViewHolder {
        Holder(View itemView) {
            super(itemView);
        }
    }
}
