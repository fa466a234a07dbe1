/*
 * Builds a ProductAdapter over three rows (a pay-sign card, one recommended product and a
 * two-product grid). It binds each row into a new FrameLayout and clicks children by index,
 * recording the position and data the click listener receives. It then checks that
 * setPurchaseToken disables only the grid cell whose product id matches, and that a null token
 * enables it again.
 */
package purchase;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.pelrolor.luna.data.LPaySignBean;
import com.pelrolor.luna.data.payment.LProduct;
import com.pelrolor.luna.data.payment.LRecProduct;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Product cards hand their product to the screen; the card of a payment not yet credited asks for
 * the owned purchases again (position -2); a product pending in the store cannot be bought again.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ProductAdapterTest {
    /**
     * One entry per click, in click order: index 0 the position, index 1 the data.
     */
    private final List<Object[]> events = new ArrayList<>();

    /**
     * Every product has the same price; only the id differs, and setPurchaseToken matches against
     * it.
     */
    private static LProduct product(String id) {
        LProduct product = new LProduct();
        product.setId(id);
        product.setPrice("1.99");
        product.setPriceGP("$1.99");
        return product;
    }

    /**
     * A fresh parent per call, so rows never share views; the item view is returned so children
     * can be clicked by index.
     */
    private ViewGroup bind(ProductAdapter adapter, int position) {
        FrameLayout parent = new FrameLayout(RuntimeEnvironment.getApplication());
        ProductAdapter.Holder holder = adapter.onCreateViewHolder(parent, adapter.getItemViewType(position));
        adapter.onBindViewHolder(holder, position);
        return (ViewGroup) holder.itemView;
    }

    @Test
    public void cardsReportTheirProductAndThePaySignCardAsksForPurchases() {
        List<AdapterItem> items = new ArrayList<>();
        PaySignItem sign = new PaySignItem();
        // Row types are plain numbers; the grid row keeps AdapterItem's default type.
        sign.setType(4);
        LPaySignBean bean = new LPaySignBean(0, "", "");
        bean.setPayDes("500 coins");
        sign.setBean(bean);
        items.add(sign);
        ProductItem rec = new ProductItem();
        rec.setType(1);
        LRecProduct recProduct = new LRecProduct();
        recProduct.setId("rec_1");
        rec.setProduct(recProduct);
        items.add(rec);
        AdapterItem grid = new AdapterItem();
        LProduct a = product("coins_a");
        LProduct b = product("coins_b");
        grid.setProducts(Arrays.asList(a, b));
        items.add(grid);
        ProductAdapter adapter = new ProductAdapter(items, (view, position, data) -> events.add(new Object[]{position, data}));

        assertEquals(3, adapter.getItemCount());
        // The grid row reports a span size of 2 with its two products.
        assertEquals(2, items.get(2).getSpanSize());
        // The pay-sign card's child gives event 0 with position -2 and no data.
        bind(adapter, 0).getChildAt(0).performClick();
        ViewGroup gridView = bind(adapter, 2);
        assertEquals(2, gridView.getChildCount());
        // The second cell reports product b itself, not a copy or a.
        gridView.getChildAt(1).performClick();
        // The recommended row is clicked last, so its product is event 2.
        bind(adapter, 1).getChildAt(0).performClick();

        assertEquals(3, events.size());
        assertEquals(-2, events.get(0)[0]);
        assertNull(events.get(0)[1]);
        assertSame(b, events.get(1)[1]);
        assertSame(recProduct, events.get(2)[1]);

        // The token here is the product id "coins_b", so only grid cell 1 is disabled.
        adapter.setPurchaseToken("coins_b");
        ViewGroup pending = bind(adapter, 2);
        assertTrue(pending.getChildAt(0).isEnabled());
        assertFalse(pending.getChildAt(1).isEnabled());
        // Clearing the token re-enables cell 1 on the next bind.
        adapter.setPurchaseToken(null);
        assertTrue(bind(adapter, 2).getChildAt(1).isEnabled());
    }
}
