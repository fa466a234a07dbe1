/*
 * Loads the home header data for one type and passes it to the home header view. The request runs
 * on the IO scheduler with callbacks on the main thread, and its subscription is registered with
 * addDisposable. On an OK code the view receives only the payload from getData plus the type,
 * loading is hidden, and a HomeDataSucc event is logged. A non-OK code goes to onLoadError and is
 * logged as HomeDataError. A null response or a thrown error reports 0.
 */
package com.pelrolor.luna.network.presenter;

import com.pelrolor.luna.base.ReusltOK;
import com.pelrolor.luna.data.homeData.LHomeHeaderData;
import com.pelrolor.luna.util.LEventEnums;

import api.ApiService;
import app.core.CachePaths;
import contract.HomeHeaderView;
import contract.Presenter;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import app.util2.AnalyticsLogger;
import app.util2.LogUtils;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import javax.inject.Inject;

/**
 * 首页头部数据Presenter。
 *
 */
public class HomeHeaderPresenter extends BasePresenter<HomeHeaderView> implements Presenter<HomeHeaderView> {

    /**
     * The injected API client used for the header request.
     */
    private final ApiService homeService;

    @Inject
    public HomeHeaderPresenter(ApiService homeService) {
        this.homeService = homeService;
    }

    /**
     * 加载首页头部数据
     */
    public void loadHomeHeader(final int type) {
        // type is sent with the request and handed back to onHomeDataLoaded, so the view knows which
        // header the data belongs to. It is final so the observer can capture it.
        homeService.getHomeHeader(type)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ReusltOK<LHomeHeaderData>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        addDisposable(d);
                    }

                    @Override
                    public void onNext(ReusltOK<LHomeHeaderData> response) {
                        // A response that arrives while view is null also takes the else branch,
                        // so it is logged as HomeDataError -100 even if its code was OK.
                        if (response != null && view != null) {
                            if (response.getCode() == CachePaths.resultOk) {
                                // Unlike the book detail calls, only the unwrapped data is passed
                                // on, together with the type this request was made for.
                                view.onHomeDataLoaded(response.getData(), type);
                                // hideLoading is called only on this success path; the error paths
                                // call only onLoadError.
                                view.hideLoading();
                                AnalyticsLogger.logEnumEvent(LEventEnums.HomeDataSucc);
                            } else {
                                // The server's code is passed through, while a null response or a
                                // thrown error gives 0.
                                view.onLoadError(response.getCode());
                                AnalyticsLogger.logEnumEventWithParam(LEventEnums.HomeDataError, "code",
                                        String.valueOf(response.getCode()));
                            }
                        } else {
                            if (view != null) {
                                view.onLoadError(0);
                            }
                            AnalyticsLogger.logEnumEventWithParam(LEventEnums.HomeDataError, "code", "-100");
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        LogUtils.logVerbose("login: " + e.toString());
                        if (view != null) {
                            view.onLoadError(0);
                        }
                        // The error is passed on even when no view is attached; only the
                        // onLoadError call checks for null.
                        handleError(e, LEventEnums.HomeDataError);
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }
}
