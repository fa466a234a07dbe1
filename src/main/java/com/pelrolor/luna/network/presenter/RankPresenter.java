/*
 * Loads a category list and the ranked items of one list, each as an I/O-thread request delivered
 * to the attached RankView on the main thread. Both requests report success through a show method
 * plus an analytics event. Failures go through onLoadFailed with the server code or 0. After a
 * normal finish, each request ends with complete from onComplete. The two calls share only the
 * view and BasePresenter's disposables, so detachView cancels whichever is in flight.
 */
package com.pelrolor.luna.network.presenter;

import com.pelrolor.luna.base.ReusltOK;
import com.pelrolor.luna.data.LCategoryBean;
import com.pelrolor.luna.data.chartRank.LRankItemBean;
import com.pelrolor.luna.util.LEventEnums;

import java.util.List;

import javax.inject.Inject;

import app.util2.AnalyticsLogger;
import app.util2.LogUtils;
import api.ApiService;
import contract.Presenter;
import f3.RankView;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import app.core.CachePaths;

/**
 * 频道、分类
 */
public class RankPresenter extends BasePresenter<RankView> implements Presenter<RankView> {
    private final ApiService apiService;

    @Inject
    public RankPresenter(ApiService apiService) {
        this.apiService = apiService;
    }


    /**
     * itemsId, sortType and page go straight to fetchRankItems; page is boxed and passed as given,
     * null included.
     */
    public void getRankItems(long itemsId, int sortType, Integer page) {
        apiService
                .fetchRankItems(itemsId, sortType, page)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ReusltOK<LRankItemBean>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        addDisposable(d);
                    }

                    @Override
                    public void onNext(ReusltOK<LRankItemBean> rankItemBeanReusltOK) {
                        if (rankItemBeanReusltOK != null && view != null) {
                            if (rankItemBeanReusltOK.getCode() == CachePaths.resultOk) {
                                // The second argument is true only when sortType is 1; every other
                                // sortType value gives false.
                                view.showRankItems(rankItemBeanReusltOK, sortType == 1);
                                AnalyticsLogger.logEnumEvent(LEventEnums.HomeClassSucc);
                            } else {
                                // A server code other than resultOk goes to onLoadFailed
                                // unchanged; onComplete may still follow and call complete.
                                view.onLoadFailed(rankItemBeanReusltOK.getCode());
                                AnalyticsLogger.logEnumEventWithParam(LEventEnums.HomeRankItemError,
                                        "code", "" + rankItemBeanReusltOK.getCode());
                            }
                        } else {
                            if (view != null) {
                                // A response arriving while view is null is still logged as
                                // HomeRankItemError with -100, whatever its code.
                                view.onLoadFailed(0);
                            }
                            AnalyticsLogger.logEnumEventWithParam(LEventEnums.HomeRankItemError,
                                    "code", "" + -100);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        LogUtils.logVerbose("onError: " + e);
                        if (view != null) {
                            // A transport failure ends the stream, so complete is not called after
                            // onLoadFailed(0) here.
                            view.onLoadFailed(0);
                        }
                        handleError(e, LEventEnums.HomeRankItemError);
                    }

                    @Override
                    public void onComplete() {
                        // When the stream completes normally, complete follows both success and
                        // server-error results, guarded against a detached view.
                        if (view != null) {
                            view.complete();
                        }
                    }
                });
    }

    /**
     * Fetches the category list and shares onLoadFailed and complete with getRankItems, so these
     * callbacks alone do not tell the view which request produced them.
     */
    public void getCategories() {
        apiService
                .fetchCategories()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ReusltOK<List<LCategoryBean>>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        addDisposable(d);
                    }

                    @Override
                    public void onNext(ReusltOK<List<LCategoryBean>> listReusltOK) {
                        if (listReusltOK != null && view != null) {
                            if (listReusltOK.getCode() == CachePaths.resultOk) {
                                // The whole ReusltOK wrapper is passed, leaving the view to read
                                // the list and the code.
                                view.showCategories(listReusltOK);
                                AnalyticsLogger.logEnumEvent(LEventEnums.HomeRankSucc);
                            } else {
                                view.onLoadFailed(listReusltOK.getCode());
                                AnalyticsLogger.logEnumEventWithParam(LEventEnums.HomeRankError,
                                        "code", "" + listReusltOK.getCode());
                            }
                        } else {
                            if (view != null) {
                                view.onLoadFailed(0);
                            }
                            AnalyticsLogger.logEnumEventWithParam(LEventEnums.HomeRankError,
                                    "code", "" + -100);
                        }
                    }


                    @Override
                    public void onError(Throwable e) {
                        LogUtils.logVerbose("onError: " + e);
                        if (view != null) {
                            view.onLoadFailed(0);
                        }
                        // handleError logs a HomeRankError event built from e with 1000, so each
                        // transport failure is logged once.
                        handleError(e, LEventEnums.HomeRankError);
                    }

                    @Override
                    public void onComplete() {
                        if (view != null) {
                            view.complete();
                        }
                    }
                });
    }

}
