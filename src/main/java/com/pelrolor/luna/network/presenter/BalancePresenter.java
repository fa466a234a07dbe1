/*
 * Loads the signed-in user's balance on an I/O thread and delivers it to the attached BalanceView
 * on the main thread. Before the view sees the response, the premium flag held by UserAccount is
 * refreshed from it. With no view attached, a result reaches no screen and only an analytics event
 * is logged. The request sits in BasePresenter's disposables, so detachView cancels it.
 */
package com.pelrolor.luna.network.presenter;

import com.pelrolor.luna.base.ReusltOK;
import com.pelrolor.luna.data.payment.LBalanceBean;
import com.pelrolor.luna.util.LEventEnums;

import app.bookshelf.UserAccount;

import javax.inject.Inject;

import app.util2.AnalyticsLogger;
import app.util2.LogUtils;
import api.ApiService;
import contract.BalanceView;
import contract.Presenter;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import app.core.CachePaths;

/**
 * 余额
 */
public class BalancePresenter extends BasePresenter<BalanceView> implements Presenter<BalanceView> {
    private final ApiService apiService;

    @Inject
    public BalancePresenter(ApiService apiService) {
        this.apiService = apiService;
    }

    public void getBalance() {
        // Returns without any view callback when no one is logged in, so a caller waiting for
        // hideRefreshing or onError gets neither.
        if (!UserAccount.getInstance().isLoggedIn()) return;

        apiService
                .fetchBalance()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ReusltOK<LBalanceBean>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        addDisposable(d);
                    }

                    @Override
                    public void onNext(ReusltOK<LBalanceBean> balanceBeanReusltOK) {
                        // A null body and a missing view share the else branch, so a successful
                        // response that arrives while view is null is still logged as MineError
                        // with -100.
                        if (balanceBeanReusltOK != null && view != null) {
                            if (balanceBeanReusltOK.getCode() == CachePaths.resultOk) {
                                // A null data payload skips the premium update but still reaches
                                // onBalanceLoaded, so the view must cope with missing data.
                                if (balanceBeanReusltOK.getData() != null) {
                                    UserAccount.getInstance().updatePremium(balanceBeanReusltOK.getData().isVip());
                                }
                                view.onBalanceLoaded(balanceBeanReusltOK);
                                // This is the only call to hideRefreshing in this class. Server
                                // errors, null bodies and transport failures end with onError
                                // alone, because onComplete is empty.
                                view.hideRefreshing();
                            } else {
                                view.onError(balanceBeanReusltOK.getCode());
                                AnalyticsLogger.logEnumEventWithParam(LEventEnums.MineError,
                                        "code", "" + balanceBeanReusltOK.getCode());
                            }
                        } else {
                            if (view != null) {
                                view.onError(0);
                            }
                            AnalyticsLogger.logEnumEventWithParam(LEventEnums.MineError,
                                    "code", "" + -100);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        LogUtils.logVerbose("onError: " + e);
                        if (view != null) {
                            view.onError(0);
                        }
                        // BasePresenter.handleError converts and logs the throwable, while the
                        // view is only ever given 0 for transport failures.
                        handleError(e, LEventEnums.MineError);
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }
}
