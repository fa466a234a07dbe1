/*
 * Binds each payment option into item_coupon with its name and the coin and gem totals, which the
 * adapter holds, not the items, so every row shows the same totals. Taps go to the listener with
 * the row's position and its item.
 */
package p3;

import android.content.Context;

import com.pelrolor.luna.R;
import com.pelrolor.luna.data.payment.LDataVO;

import java.util.List;

import app.core.OnItemEventListener;
import app.recycler.BaseRecyclerAdapter;
import app.recycler.RecyclerViewHolder;

/** Payment options of a product, each showing what the product gives (coins and gifts). */
public class CouponAdapter extends BaseRecyclerAdapter<LDataVO.OtherItem> {
    private final OnItemEventListener<LDataVO.OtherItem> listener;
    private int couponCount;
    private int giftCount;

    public CouponAdapter(Context context, List<LDataVO.OtherItem> items, int couponCount, int giftCount, OnItemEventListener<LDataVO.OtherItem> listener) {
        super(context, items, R.layout.item_coupon);
        this.couponCount = couponCount;
        this.giftCount = giftCount;
        this.listener = listener;
    }

    /**
     * Does not notify the adapter, so rows already bound keep the old totals until something
     * rebinds them.
     */
    public void updateCounts(int couponCount, int giftCount) {
        this.couponCount = couponCount;
        this.giftCount = giftCount;
    }

    @Override
    protected void bindItem(RecyclerViewHolder holder, int position, LDataVO.OtherItem item) {
        holder.setText(R.id.tv_title, item.getName());
        // e.g. counts 100 and 5 read "+100 " then the coins string, two spaces, then "+5 " and the
        // gems string.
        holder.setText(R.id.tv_count, "+" + couponCount + " " + context.getString(R.string.coins) + "  +" + giftCount + " " + context.getString(R.string.gems));
        // The position is the one captured at bind time, not read when tapped.
        holder.setOnClickListener(v -> listener.onItemEvent(v, position, item));
    }
}
