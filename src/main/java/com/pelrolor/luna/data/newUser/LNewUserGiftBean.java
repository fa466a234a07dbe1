/*
 * New-user gift list whose entries reuse LWealBean from the wealCenter package.
 */
package com.pelrolor.luna.data.newUser;

import com.pelrolor.luna.data.wealCenter.LWealBean;
import java.io.Serializable;
import java.util.List;

public class LNewUserGiftBean implements Serializable {

    private static final long serialVersionUID = 1L;

    private List<LWealBean> giftList;

    public List<LWealBean> getGiftList() {
        return giftList;
    }
}
