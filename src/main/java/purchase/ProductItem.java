/*
 * Purchase row carrying one recommended product, which the adapter draws as a single card.
 */
package purchase;

import com.pelrolor.luna.data.payment.LRecProduct;

/**
 * A recommended (type 1) or countdown (type 3) product card.
 */
public class ProductItem extends AdapterItem {
    private LRecProduct product;

    public LRecProduct getProduct() {
        return product;
    }

    public void setProduct(LRecProduct product) {
        this.product = product;
    }
}
