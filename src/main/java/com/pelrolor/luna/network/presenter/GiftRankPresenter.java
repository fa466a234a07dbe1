/*
 * Loads two ranking lists for a novel, a gift ranking and a fans ranking, each through its own
 * ApiService call, and hands the resulting list to the attached GiftRankView. Both methods follow
 * the same path: subscribe on io, observe on the main thread, and register the disposable. On an
 * OK code they call showRankList and then complete(), and on any failure they call showError. The
 * source argument is forwarded to the request and also turned into the boolean passed to
 * showRankList, which is true only when source equals 1. A successful load logs no analytics
 * event, while failures in onNext are logged under GiftsFansListError.
 */
package com.pelrolor.luna.network.presenter;

import com.pelrolor.luna.base.ReusltOK;
import com.pelrolor.luna.data.gifts.RankItemBean;
import com.pelrolor.luna.util.LEventEnums;

import java.util.List;

import javax.inject.Inject;

import api.ApiService;
import app.core.CachePaths;
import app.util2.AnalyticsLogger;
import app.util2.LogUtils;
import contract.GiftRankView;
import contract.Presenter;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class GiftRankPresenter extends BasePresenter<GiftRankView> implements Presenter<GiftRankView> {

    /**
     * Injected once and shared by both loading methods.
     */
    private final ApiService repository;

    @Inject
    public GiftRankPresenter(ApiService repository) {
        this.repository = repository;
    }

    /**
     * 获取礼物榜单列表数据
     */
    public void loadGiftRankList(String novelId, int source) {
        // The novelId and source values go straight to getGiftRank, and source is used again below
        // to build the flag for showRankList.
        repository.getGiftRank(novelId, source)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ReusltOK<List<RankItemBean>>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        addDisposable(d);
                    }

                    @Override
                    public void onNext(ReusltOK<List<RankItemBean>> reusltOK) {
                        // Returning early here means a null result or a detached view never
                        // reaches getCode(). The event is logged with -100 in both cases, but
                        // showError(0) is sent only while a view is attached.
                        if (null == reusltOK || null == view) {
                            if (null != view) {
                                view.showError(0);
                            }
                            AnalyticsLogger.logEnumEventWithParam(LEventEnums.GiftsFansListError,
                                    "code", "-100");
                            return;
                        }
                        if (reusltOK.getCode() == CachePaths.resultOk) {
                            // The data list is passed as received, together with source == 1. For
                            // example, source 2 passes false.
                            view.showRankList(reusltOK.getData(), source == 1);
                            view.complete();
                        } else {
                            // A server rejection reports the server code to the view and logs it
                            // through String.valueOf, so the view can tell it apart from the 0
                            // used for null results and thrown errors.
                            view.showError(reusltOK.getCode());
                            AnalyticsLogger.logEnumEventWithParam(LEventEnums.GiftsFansListError,
                                    "code", String.valueOf(reusltOK.getCode()));
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // The throwable's text goes to the verbose log before the view is told
                        // with code 0 and handleError records the event.
                        LogUtils.logVerbose("" + e.toString());
                        if (null != view) {
                            view.showError(0);
                        }
                        handleError(e, LEventEnums.historyListError);
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    /**
     * 获取打赏榜单列表数据
     */
    public void loadFansRankList(String novelId, int source) {
        // Same flow as loadGiftRankList but calls getFansRank. The callbacks are identical, so
        // they carry no marker of which ranking was requested.
        repository.getFansRank(novelId, source)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ReusltOK<List<RankItemBean>>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        addDisposable(d);
                    }

                    @Override
                    public void onNext(ReusltOK<List<RankItemBean>> reusltOK) {
                        if (null == reusltOK || null == view) {
                            if (null != view) {
                                view.showError(0);
                            }
                            AnalyticsLogger.logEnumEventWithParam(LEventEnums.GiftsFansListError,
                                    "code", "-100");
                            return;
                        }
                        if (reusltOK.getCode() == CachePaths.resultOk) {
                            view.showRankList(reusltOK.getData(), source == 1);
                            view.complete();
                        } else {
                            view.showError(reusltOK.getCode());
                            AnalyticsLogger.logEnumEventWithParam(LEventEnums.GiftsFansListError,
                                    "code", String.valueOf(reusltOK.getCode()));
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        LogUtils.logVerbose("" + e.toString());
                        if (null != view) {
                            view.showError(0);
                        }
                        handleError(e, LEventEnums.historyListError);
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }
}
