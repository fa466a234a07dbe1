/*
 * Assigns a presenter to a LunaRVFragment by writing its presenter field directly, with matching
 * type parameters.
 */
package com.pelrolor.luna.base;

import contract.Presenter;

public final class LunaRVFragmentInjector<T1 extends Presenter, T2> {
    public static <T1 extends Presenter, T2> void injectPresenter(LunaRVFragment<T1, T2> fragment, T1 presenter) {
        fragment.presenter = presenter;
    }
}
