/*
 * Pay-sign row holding the bean whose pay description the adapter shows; a missing bean shows an
 * empty title.
 */
package purchase;

import com.pelrolor.luna.data.LPaySignBean;

/**
 * A card for a store payment the server has not credited yet (type 4); tapping it checks the
 * owned purchases again.
 */
public class PaySignItem extends AdapterItem {
    private LPaySignBean bean;

    public LPaySignBean getBean() {
        return bean;
    }

    public void setBean(LPaySignBean bean) {
        this.bean = bean;
    }
}
