/*
 * Gift screen callbacks: the gift list, loading, load errors, and whether sending needs a purchase
 * first.
 */
package contract;

import com.pelrolor.luna.data.gifts.GiftsItemBean;

import java.util.List;

import f3.BaseView;

public interface GiftsView extends BaseView {
    void onLoading();

    void onSendResult(boolean needPurchase);

    void onGiftsLoaded(List<GiftsItemBean> datas);

    void onGiftsError(int error);
}
