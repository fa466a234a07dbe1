/*
 * Loads one page of the "more" book list for a gender and passes it to a book list view. The
 * request runs on the IO scheduler with callbacks on the main thread, and its subscription is
 * registered with addDisposable. On an OK code the view gets the data, a flag for whether this is
 * the first page, and stopRefresh. A non-OK code calls the view's onError with that code and logs
 * normalListError. A null response or a thrown error reports 0.
 */
package com.pelrolor.luna.network.presenter;

import com.pelrolor.luna.base.ReusltOK;
import com.pelrolor.luna.data.homeData.LHomeMoreBean;
import com.pelrolor.luna.util.LEventEnums;

import api.ApiService;
import app.core.CachePaths;
import contract.BookListView;
import contract.Presenter;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import app.util2.AnalyticsLogger;
import app.util2.LogUtils;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import javax.inject.Inject;

/**
 * 首页更多列表页的Presenter。
 * 加载「更多」页面的书籍列表数据。
 *
 */
public class HomeMorePresenter extends BasePresenter<BookListView> implements Presenter<BookListView> {

    /**
     * The injected API client used for the list request.
     */
    private final ApiService homeService;

    @Inject
    public HomeMorePresenter(ApiService homeService) {
        this.homeService = homeService;
    }

    /**
     * 加载更多列表数据
     */
    public void loadHomeMore(String gender, final int page) {
        // gender and page are sent unchanged. page is final because the observer reads it again
        // when the result arrives.
        homeService.getHomeMore(gender, page)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ReusltOK<LHomeMoreBean>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        addDisposable(d);
                    }

                    @Override
                    public void onNext(ReusltOK<LHomeMoreBean> response) {
                        if (response != null && view != null) {
                            if (response.getCode() == CachePaths.resultOk) {
                                // page == 1 marks the first page: page 1 passes true, and page 2
                                // or any later page passes false.
                                view.showBooks(response.getData(), page == 1);
                                // Loading is hidden only on success. Non-OK codes and failures
                                // call onError without it.
                                view.stopRefresh();
                            } else {
                                // This is the view's own onError method, not the observer's
                                // onError below; it receives the server's code.
                                view.onError(response.getCode());
                                AnalyticsLogger.logEnumEventWithParam(LEventEnums.normalListError, "code",
                                        response.getCode() + "");
                            }
                        } else {
                            // A response that arrives while view is null also ends here and is
                            // logged with -100.
                            if (view != null) {
                                view.onError(0);
                            }
                            AnalyticsLogger.logEnumEventWithParam(LEventEnums.normalListError, "code", "-100");
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        LogUtils.logVerbose("login" + e.toString());
                        if (view != null) {
                            view.onError(0);
                        }
                        // The error and its event go to the base presenter even when view is null.
                        handleError(e, LEventEnums.normalListError);
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }
}
