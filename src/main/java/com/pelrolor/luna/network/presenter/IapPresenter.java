/*
 * Handles the two server calls of the in-app purchase flow. The first loads the product list for a
 * given id. The second asks for the balance after a store purchase, identified by platform and
 * recipe. Both run on an I/O thread and report to the attached IapView on the main thread. They
 * share BasePresenter's disposables, so detachView cancels them. Local failures use fixed codes:
 * 1001 for products and 1002 for balance, which lets the view tell which request failed.
 */
package com.pelrolor.luna.network.presenter;

import com.pelrolor.luna.base.ReusltOK;
import com.pelrolor.luna.data.payment.LBalanceBean;
import com.pelrolor.luna.data.payment.LProductsBean;
import com.pelrolor.luna.util.LEventEnums;

import javax.inject.Inject;

import app.util2.AnalyticsLogger;
import app.util2.LogUtils;
import api.ApiService;
import contract.IapView;
import contract.Presenter;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import app.core.CachePaths;

public class IapPresenter extends BasePresenter<IapView> implements Presenter<IapView> {
    private final ApiService apiService;

    @Inject
    public IapPresenter(ApiService apiService) {
        this.apiService = apiService;
    }

    /**
     * skillId is passed to fetchProducts as given, null included; no check is made here.
     */
    public void getProductList(Integer skillId) {
        apiService
                .fetchProducts(skillId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ReusltOK<LProductsBean>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        addDisposable(d);
                    }

                    @Override
                    public void onNext(ReusltOK<LProductsBean> productsBeanReusltOK) {
                        if (productsBeanReusltOK != null && view != null) {
                            if (productsBeanReusltOK.getCode() == CachePaths.resultOk) {
                                view.onProductsLoaded(productsBeanReusltOK);
                                // onRequestFinished follows only a successful result; the error
                                // paths end with onError, and onComplete is empty.
                                view.onRequestFinished();
                            } else {
                                // A server error code is passed to onError as is, so the view
                                // receives both server codes and the local 1001 through the same
                                // method.
                                view.onError(productsBeanReusltOK.getCode());
                                AnalyticsLogger.logEnumEventWithParam(LEventEnums.ProductListError,
                                        "code", "" + productsBeanReusltOK.getCode());
                            }
                        } else {
                            if (view != null) {
                                // A null body or missing view gives the view 1001, the same code
                                // as a transport failure, while analytics logs -100 for this
                                // branch.
                                view.onError(1001);
                            }
                            AnalyticsLogger.logEnumEventWithParam(LEventEnums.ProductListError,
                                    "code", "" + -100);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        LogUtils.logVerbose("onError: " + e);
                        if (view != null) {
                            view.onError(1001);
                        }
                        handleError(e, LEventEnums.ProductListError);
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * The RequestIAPBalance event is logged before the request starts, so it is counted even when
     * the call later fails or is cancelled.
     */
    public void getIapBalance(String platform, String recipe) {
        AnalyticsLogger.logEnumEvent(LEventEnums.RequestIAPBalance);

        apiService
                .fetchIapBalance(recipe, platform)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ReusltOK<LBalanceBean>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        addDisposable(d);
                    }

                    @Override
                    public void onNext(ReusltOK<LBalanceBean> balanceBeanReusltOK) {
                        if (balanceBeanReusltOK != null && view != null) {
                            if (balanceBeanReusltOK.getCode() == CachePaths.resultOk) {
                                // On resultOk only onBalanceLoaded is called; unlike
                                // getProductList, nothing else signals the end of this request on
                                // success.
                                view.onBalanceLoaded(balanceBeanReusltOK);

                            } else if (balanceBeanReusltOK.getCode() == CachePaths.statusCode203 || balanceBeanReusltOK.getCode() == CachePaths.statusCode201) {
                                // statusCode201 and statusCode203 are not treated as errors. They
                                // go to onBalanceUpdated and log no error event.
                                view.onBalanceUpdated(balanceBeanReusltOK);
                            } else {
                                // Codes other than resultOk, statusCode201 and statusCode203 are
                                // forwarded unchanged and logged as IAPBalanceError.
                                view.onError(balanceBeanReusltOK.getCode());
                                AnalyticsLogger.logEnumEventWithParam(LEventEnums.IAPBalanceError,
                                        "code", "" + balanceBeanReusltOK.getCode());
                            }

                        } else {
                            if (view != null) {
                                view.onError(1002);
                            }
                            AnalyticsLogger.logEnumEventWithParam(LEventEnums.IAPBalanceError,
                                    "code", "" + -100);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        LogUtils.logVerbose("onError: " + e);
                        if (view != null) {
                            // A transport failure gives 1002 and is logged through handleError, so
                            // each such failure logs one IAPBalanceError event.
                            view.onError(1002);
                        }
                        handleError(e, LEventEnums.IAPBalanceError);
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }


}
