/*
 * Wraps one server layout bean as a home row; setLayoutBean returns this so the call can be
 * chained.
 */
package home;

import com.pelrolor.luna.data.homeData.LHomeLayoutBean;

/** Home module made from the server's layout bean; the bean's type is the view type. */
public class HomeModuleBuilder implements HomeModule {
    private LHomeLayoutBean bean;

    public HomeModuleBuilder setLayoutBean(LHomeLayoutBean bean) {
        this.bean = bean;
        return this;
    }

    public LHomeLayoutBean getBean() {
        return bean;
    }

    @Override
    public int getViewType() {
        // setLayoutBean must come first; with no bean this call throws a NullPointerException.
        return bean.getType();
    }
}
