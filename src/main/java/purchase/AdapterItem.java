/*
 * Base row model of the purchase list: its type becomes the adapter's view type and, for plain
 * rows, its product list is drawn as one card per product.
 */
package purchase;

import com.pelrolor.luna.data.payment.LProduct;

import java.util.ArrayList;
import java.util.List;

/**
 * One row of the purchase list. This base row holds the regular products (type 2); the
 * recommended/countdown cards and the pay-sign card are subclasses.
 */
public class AdapterItem {
    private int type = 2;
    /**
     * Starts empty, so a plain row with no products binds to an empty container.
     */
    private List<LProduct> products = new ArrayList<>();

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public List<LProduct> getProducts() {
        return products;
    }

    public void setProducts(List<LProduct> products) {
        this.products = products;
    }

    /**
     * Every row spans the two grid columns.
     */
    public int getSpanSize() {
        // Fixed at 2 for every row and subclass unless overridden.
        return 2;
    }
}
