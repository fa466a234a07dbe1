/*
 * Loads one page of three account lists for the signed-in user: consumption records, expired items
 * and order history. Each list uses the same request shape, and each page is rendered as a list of
 * LRechargeListBean. The page number goes to the API, while isRefresh is never sent; it is only
 * handed back to renderList with the page's data, and the presenter keeps no paging state. As in
 * RankPresenter, the finishing callback onRequestFinished comes from onComplete, not from onNext.
 */
package com.pelrolor.luna.network.presenter;

import com.pelrolor.luna.base.ReusltOK;
import com.pelrolor.luna.data.LRechargeListBean;
import com.pelrolor.luna.util.LEventEnums;

import app.bookshelf.UserAccount;

import java.util.List;

import javax.inject.Inject;

import app.util2.AnalyticsLogger;
import app.util2.LogUtils;
import api.ApiService;
import f3.OrderListView;
import contract.Presenter;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import app.core.CachePaths;

/**
 * 订单列表
 */
public class OrderListPresenter extends BasePresenter<OrderListView> implements Presenter<OrderListView> {

    private final ApiService apiService;

    @Inject
    public OrderListPresenter(ApiService apiService) {
        this.apiService = apiService;
    }

    /**
     * Does nothing when no user is logged in: no request, no showError and no onRequestFinished.
     */
    public void getConsumeList(int pageNumber, boolean isRefresh) {
        if (!UserAccount.getInstance().isLoggedIn()) return;

        // The subscription is registered through addDisposable so detachView can cancel it.
        // Callbacks arrive via AndroidSchedulers.mainThread(), so view methods run there.
        apiService.fetchConsumeList(pageNumber)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ReusltOK<List<LRechargeListBean>>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        addDisposable(d);
                    }

                    @Override
                    public void onNext(ReusltOK<List<LRechargeListBean>> listReusltOK) {
                        // Both the body and the view must be non-null before the code is read; the
                        // code then decides between renderList and showError.
                        if (listReusltOK != null && view != null) {
                            if (listReusltOK.getCode() == CachePaths.resultOk) {
                                // getData() is passed without a null check, so renderList may
                                // receive null on a resultOk response with no body data.
                                view.renderList(listReusltOK.getData(), isRefresh);
                                AnalyticsLogger.logEnumEvent(LEventEnums.ConsumelistSucc);
                            } else {
                                // If the source completes after this item, onComplete then calls
                                // onRequestFinished, so a server error shows both showError and
                                // onRequestFinished.
                                view.showError(listReusltOK.getCode());
                                AnalyticsLogger.logEnumEventWithParam(LEventEnums.ConsumelistError,
                                        "code", "" + listReusltOK.getCode());
                            }

                        } else {
                            // A response received while view is null is counted as
                            // ConsumelistError with -100, even if its code was resultOk.
                            if (view != null) {
                                view.showError(0);
                            }
                            AnalyticsLogger.logEnumEventWithParam(LEventEnums.ConsumelistError,
                                    "code", "" + -100);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        LogUtils.logVerbose("onError: " + e);
                        if (view != null) {
                            // onError ends the stream without onComplete, so a transport failure
                            // gives showError(0) with no onRequestFinished.
                            view.showError(0);
                        }
                        // handleError converts e with 1000 and logs its code, while the view is
                        // only given 0.
                        handleError(e, LEventEnums.ConsumelistError);
                    }

                    @Override
                    public void onComplete() {
                        // onRequestFinished runs only on normal completion, and only while a view
                        // is attached.
                        if (view != null) {
                            view.onRequestFinished();
                        }
                    }
                });
    }

    /**
     * Follows the same flow as getConsumeList against the expired-list endpoint, logging
     * ExpireList events; the login check, the paging flag and the finishing callback behave the
     * same way.
     */
    public void getExpireList(int pageNumber, boolean isRefresh) {
        if (!UserAccount.getInstance().isLoggedIn()) return;
        apiService.fetchExpireList(pageNumber)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ReusltOK<List<LRechargeListBean>>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        addDisposable(d);
                    }

                    @Override
                    public void onNext(ReusltOK<List<LRechargeListBean>> listReusltOK) {
                        if (listReusltOK != null && view != null) {
                            if (listReusltOK.getCode() == CachePaths.resultOk) {
                                // isRefresh is the value captured when this call was made, so
                                // overlapping page requests each keep their own flag.
                                view.renderList(listReusltOK.getData(), isRefresh);
                                AnalyticsLogger.logEnumEvent(LEventEnums.ExpireListSucc);
                            } else {
                                view.showError(listReusltOK.getCode());
                                AnalyticsLogger.logEnumEventWithParam(LEventEnums.ExpireListError,
                                        "code", "" + listReusltOK.getCode());
                            }

                        } else {
                            if (view != null) {
                                view.showError(0);
                            }
                            AnalyticsLogger.logEnumEventWithParam(LEventEnums.ExpireListError,
                                    "code", "" + -100);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        LogUtils.logVerbose("onError: " + e);
                        if (view != null) {
                            view.showError(0);
                        }
                        handleError(e, LEventEnums.ExpireListError);

                    }

                    @Override
                    public void onComplete() {
                        if (view != null) {
                            view.onRequestFinished();
                        }
                    }
                });

    }

    /**
     * Follows the same flow again for the order history endpoint, with HisOrder events.
     */
    public void getHisOrderList(int pageNumber, boolean isRefresh) {
        if (!UserAccount.getInstance().isLoggedIn()) return;

        apiService.fetchHisOrderList(pageNumber)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ReusltOK<List<LRechargeListBean>>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        addDisposable(d);
                    }

                    @Override
                    public void onNext(ReusltOK<List<LRechargeListBean>> listReusltOK) {
                        if (listReusltOK != null && view != null) {
                            if (listReusltOK.getCode() == CachePaths.resultOk) {
                                view.renderList(listReusltOK.getData(), isRefresh);
                                AnalyticsLogger.logEnumEvent(LEventEnums.HisOrderSucc);
                            } else {
                                view.showError(listReusltOK.getCode());
                                AnalyticsLogger.logEnumEventWithParam(LEventEnums.HisOrderError,
                                        "code", "" + listReusltOK.getCode());
                            }

                        } else {
                            if (view != null) {
                                view.showError(0);
                            }
                            AnalyticsLogger.logEnumEventWithParam(LEventEnums.HisOrderError,
                                    "code", "" + -100);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        LogUtils.logVerbose("onError: " + e);
                        if (view != null) {
                            view.showError(0);
                        }
                        // A transport failure here logs HisOrderError once via handleError and,
                        // like the other lists, skips onRequestFinished.
                        handleError(e, LEventEnums.HisOrderError);
                    }

                    @Override
                    public void onComplete() {
                        if (view != null) {
                            view.onRequestFinished();
                        }
                    }
                });
    }
}
