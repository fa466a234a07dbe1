/*
 * Loads the gift catalogue for GiftsView and sends gifts to another user. loadGifts first reads a
 * JSON list stored in PrefsStore under a per-user key and calls ApiService only when that list is
 * missing or empty. A fetched list is written back only if the per-user key is absent, and the
 * common-key entry is removed at the same moment. sendGift posts the gift and accepts two codes as
 * success. Both calls make the request on io, run view callbacks on the main thread, and hand
 * their subscription to addDisposable.
 */
package com.pelrolor.luna.network.presenter;

import com.google.gson.reflect.TypeToken;
import com.pelrolor.luna.base.ReusltOK;
import com.pelrolor.luna.data.gifts.GiftsItemBean;
import com.pelrolor.luna.util.LEventEnums;

import java.lang.reflect.Type;
import java.util.List;

import javax.inject.Inject;

import api.ApiService;
import io.reactivex.schedulers.Schedulers;
import app.core.CachePaths;
import contract.GiftsView;
import contract.Presenter;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import app.util2.AnalyticsLogger;
import app.util2.DateUtils;
import app.util2.JsonUtils;
import app.util2.LogUtils;
import app.util2.PrefsStore;

public class GiftsPresenter extends BasePresenter<GiftsView> implements Presenter<GiftsView> {

    /**
     * Suffix shared by both cache keys built in the constructor.
     */
    private final String giftsKey = "giftsData";
    private final String userGiftsKey;
    private final String commonGiftsKey;


    private final ApiService api;

    @Inject
    public GiftsPresenter(ApiService api) {
        // Prefixes are read from DateUtils once, at construction, and never re-read; a user prefix
        // of "u1" would give the key "u1_giftsData".
        userGiftsKey = String.format("%s_%s", DateUtils.getUserKey(), giftsKey);
        commonGiftsKey = String.format("%s_%s", DateUtils.getCommonKey(), giftsKey);
        this.api = api;
    }
    // Serves the cached gift list when present; otherwise fetches it and caches it under the current key.
    public void loadGifts() {
        // The TypeToken keeps the generic List<GiftsItemBean> type, which a plain class literal
        // would lose, so JsonUtils can build typed items.
        Type type = new TypeToken<List<GiftsItemBean>>(){}.getType();
        List<GiftsItemBean> list = (List<GiftsItemBean>) JsonUtils.fromJsonType(PrefsStore.getInstance().getString(userGiftsKey), type);
        // A null or empty cached list falls through to the network request; a non-empty one is
        // served without any request.
        if (list != null && !list.isEmpty()) {
            if (view != null) {
                view.onGiftsLoaded(list);
                // onLoading is called after the list on both the cached and the fetched path.
                view.onLoading();
            }
            return;
        }
        api.getGifts()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ReusltOK<List<GiftsItemBean>>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        addDisposable(d);
                    }

                    @Override
                    public void onNext(ReusltOK<List<GiftsItemBean>> giftsBean) {
                        if (giftsBean != null && view != null) {
                            if (giftsBean.getCode() == CachePaths.resultOk) {
                                List<GiftsItemBean> list = giftsBean.getData();
                                view.onGiftsLoaded(list);
                                // Writes only when no entry exists under the user key, so an
                                // existing cached list is never overwritten here.
                                if (!PrefsStore.getInstance().contains(userGiftsKey)) {
                                    PrefsStore.getInstance().remove(commonGiftsKey);
                                    PrefsStore.getInstance().putString(userGiftsKey, JsonUtils.toJson(list));
                                }
                                view.onLoading();
                            } else {
                                view.onGiftsError(giftsBean.getCode());
                                AnalyticsLogger.logEnumEventWithParam(LEventEnums.SendGiftsError, "code", String.valueOf(giftsBean.getCode()));
                            }
                        } else {
                            // Reached when either the response or the view is null; the view, if
                            // attached, gets code 0, and analytics always logs "-100".
                            if (view != null)
                                view.onGiftsError(0);
                            AnalyticsLogger.logEnumEventWithParam(LEventEnums.SendGiftsError, "code", "-100");
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        LogUtils.logVerbose(e.toString());
                        if (view != null) {
                            view.onGiftsError(0);
                        }
                        handleError(e, LEventEnums.SendGiftsError);
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }


    public void sendGift(String uid, int giftid, int num) {
        api.sendGift(uid, String.valueOf(giftid), num)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ReusltOK<Object>>() {

                    @Override
                    public void onSubscribe(Disposable d) {
                        addDisposable(d);
                    }

                    @Override
                    public void onNext(ReusltOK<Object> reusltOK) {
                        if (reusltOK != null && view != null) {
                            // Code 220 is accepted alongside resultOk, and onSendResult receives
                            // true only for 220, so the view can tell the two apart.
                            if (reusltOK.getCode() == CachePaths.resultOk || reusltOK.getCode() == 220) {
                                view.onSendResult(reusltOK.getCode() == 220);
                                view.onLoading();
                            } else {
                                // Any other code gets onGiftsError with the server code and skips
                                // onLoading.
                                view.onGiftsError(reusltOK.getCode());
                                AnalyticsLogger.logEnumEventWithParam(LEventEnums.SendGiftsError, "code", String.valueOf(reusltOK.getCode()));
                            }
                        } else {
                            if (view != null)
                                view.onGiftsError(0);
                            AnalyticsLogger.logEnumEventWithParam(LEventEnums.SendGiftsError, "code", "-100");
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        LogUtils.logVerbose(e.toString());
                        if (view != null) {
                            view.onGiftsError(0);
                        }
                        // Send failures are reported under SendGiftsError, the same event used for
                        // loading failures.
                        handleError(e, LEventEnums.SendGiftsError);
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }
}
