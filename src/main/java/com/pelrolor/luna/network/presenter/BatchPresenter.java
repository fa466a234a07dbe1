/*
 * Drives the batch-purchase screen with four requests: the batch config, the config of one item, a
 * chapter's detail, and finally placing the batch order. Each request runs on an I/O thread, and
 * its result is switched to the main thread for BatchView. The calls share only the attached view
 * and the disposables from BasePresenter. Nothing here enforces an order between them, and
 * detachView cancels any still running. Each outcome is also reported to analytics under an event
 * named for its request, with the response code as a parameter on failure.
 */
package com.pelrolor.luna.network.presenter;

import android.content.Context;
import android.util.Log;

import com.pelrolor.luna.base.ReusltOK;
import com.pelrolor.luna.data.bookOrder.LBatchContent;
import com.pelrolor.luna.data.bookOrder.LBatchOrderBean;
import com.pelrolor.luna.data.bookOrder.LItemConfigBean;
import com.pelrolor.luna.data.chapterDetail.LChapterDetail;
import com.pelrolor.luna.util.LEventEnums;

import javax.inject.Inject;

import app.util2.AnalyticsLogger;
import api.ApiService;
import contract.BatchView;
import contract.Presenter;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import app.core.CachePaths;

/**
 * 批次
 */
public class BatchPresenter extends BasePresenter<BatchView> implements Presenter<BatchView> {
    /**
     * Used as the Log tag for the transport-failure messages in every onError here.
     */
    private static final String TAG = "com.pelrolor.luna.network.presenter.w";

    private final ApiService apiService;

    @Inject
    public BatchPresenter(Context context, ApiService apiService) {
        this.apiService = apiService;
    }

    /**
     * Gives code in this package read access to TAG.
     */
    static String getTag() {
        return TAG;
    }

    /**
     * Fetches a batch configuration. Every request in this class reports failures through
     * onOrgOpen, not showError. A null body or transport failure uses 0; server codes are
     * passed as they are.
     */
    public void getBatchConfig(long batchId) {
        // batchId is a long here but a String in getItemConfig and getBatchOrder; the value is
        // passed to the API unchanged.
        apiService
                .fetchBatchConfig(batchId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ReusltOK<LBatchContent>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // Registers the subscription in the shared composite before any result
                        // arrives, so detachView during the network call cancels it.
                        addDisposable(d);
                    }

                    @Override
                    public void onNext(ReusltOK<LBatchContent> batchContentReusltOK) {
                        // A response that arrives while view is null falls through to the else
                        // branch, so it is logged as BatchConfigError with -100 even when the
                        // server reported success.
                        if (batchContentReusltOK != null && view != null) {
                            if (batchContentReusltOK.getCode() == CachePaths.resultOk) {
                                // Passes the whole ReusltOK wrapper, not just its data, so the
                                // view reads both payload and code itself.
                                view.showBatchContent(batchContentReusltOK);
                                // complete follows only a successful result. onComplete
                                // is empty, so error paths end with onOrgOpen alone.
                                view.complete();

                            } else {
                                // The server code is forwarded unchanged, and the view decides
                                // what each code means.
                                view.onOrgOpen(batchContentReusltOK.getCode());
                                AnalyticsLogger.logEnumEventWithParam(LEventEnums.BatchConfigError,
                                        "code", "" + batchContentReusltOK.getCode());
                            }

                        } else {
                            if (view != null) {
                                view.onOrgOpen(0);
                            }
                            // Analytics records -100 for this branch, while the view, if attached,
                            // is given 0, so the two codes differ for the same case.
                            AnalyticsLogger.logEnumEventWithParam(LEventEnums.BatchConfigError,
                                    "code", "" + -100);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.e(TAG, "onError: " + e);
                        if (view != null) {
                            view.onOrgOpen(0);
                        }
                        // handleError wraps e in a ResponeThrowable built with 1000 and logs its
                        // code under the same event, so a transport failure logs one
                        // BatchConfigError event while the view sees 0.
                        handleError(e, LEventEnums.BatchConfigError);
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Follows the same pattern as getBatchConfig for a batch and chapter pair; the two ids go to
     * the API as Strings without checks.
     */
    public void getItemConfig(String batchId, String chapterId) {
        apiService
                .fetchItemConfig(batchId, chapterId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ReusltOK<LItemConfigBean>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        addDisposable(d);
                    }

                    @Override
                    public void onNext(ReusltOK<LItemConfigBean> itemConfigBeanReusltOK) {
                        if (itemConfigBeanReusltOK != null && view != null) {
                            if (itemConfigBeanReusltOK.getCode() == CachePaths.resultOk) {
                                view.showItemConfig(itemConfigBeanReusltOK);
                                view.complete();

                            } else {
                                view.onOrgOpen(itemConfigBeanReusltOK.getCode());
                                AnalyticsLogger.logEnumEventWithParam(LEventEnums.BatchItemConfigError,
                                        "code", "" + itemConfigBeanReusltOK.getCode());
                            }

                        } else {
                            if (view != null) {
                                view.onOrgOpen(0);
                            }
                            // Uses BatchItemConfigError, so failures of this request stay distinct
                            // in analytics from the batch config ones.
                            AnalyticsLogger.logEnumEventWithParam(LEventEnums.BatchItemConfigError,
                                    "code", "" + -100);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.e(TAG, "onError: " + e);
                        if (view != null) {
                            view.onOrgOpen(0);
                        }
                        handleError(e, LEventEnums.BatchItemConfigError);
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Fetches one chapter's detail for the batch screen; results go to showBatchChapterDetail, and
     * failures are logged as batchChapterError.
     */
    public void getChapterDetail(String chapterId) {
        apiService
                .fetchChapterDetail(chapterId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ReusltOK<LChapterDetail>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        addDisposable(d);
                    }

                    @Override
                    public void onNext(ReusltOK<LChapterDetail> chapterDetailReusltOK) {
                        if (chapterDetailReusltOK != null && view != null) {
                            if (chapterDetailReusltOK.getCode() == CachePaths.resultOk) {
                                view.showBatchChapterDetail(chapterDetailReusltOK);
                                view.complete();

                            } else {
                                view.onOrgOpen(chapterDetailReusltOK.getCode());
                                AnalyticsLogger.logEnumEventWithParam(LEventEnums.batchChapterError,
                                        "code", "" + chapterDetailReusltOK.getCode());
                            }

                        } else {
                            if (view != null) {
                                view.onOrgOpen(0);
                            }
                            AnalyticsLogger.logEnumEventWithParam(LEventEnums.batchChapterError,
                                    "code", "" + -100);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.e(TAG, "onError: " + e);
                        if (view != null) {
                            view.onOrgOpen(0);
                        }
                        handleError(e, LEventEnums.batchChapterError);
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Places the order for the chapters string in one request; the string is sent as given, with
     * no parsing or empty check here.
     */
    public void getBatchOrder(String batchId, String chapters) {
        apiService
                .fetchBatchOrder(batchId, chapters)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ReusltOK<LBatchOrderBean>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        addDisposable(d);
                    }

                    @Override
                    public void onNext(ReusltOK<LBatchOrderBean> batchOrderBeanReusltOK) {
                        if (batchOrderBeanReusltOK != null && view != null) {
                            if (batchOrderBeanReusltOK.getCode() == CachePaths.resultOk) {
                                // The view is given the order result and complete before the
                                // success event is logged. Analytics therefore records
                                // BatchOrderSucc only when the server code equals resultOk.
                                view.showBatchOrderResult(batchOrderBeanReusltOK);
                                view.complete();
                                AnalyticsLogger.logEnumEvent(LEventEnums.BatchOrderSucc);
                            } else {
                                // A non-ok code reaches the view as onOrgOpen with that code and
                                // no complete call.
                                view.onOrgOpen(batchOrderBeanReusltOK.getCode());
                                AnalyticsLogger.logEnumEventWithParam(LEventEnums.BatchOrderError,
                                        "code", "" + batchOrderBeanReusltOK.getCode());
                            }

                        } else {
                            if (view != null) {
                                view.onOrgOpen(0);
                            }
                            AnalyticsLogger.logEnumEventWithParam(LEventEnums.BatchOrderError,
                                    "code", "" + -100);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.e(TAG, "onError: " + e);
                        // A transport failure shows 0 and never reaches complete, since
                        // onComplete does not follow onError.
                        if (view != null) {
                            view.onOrgOpen(0);
                        }
                        handleError(e, LEventEnums.BatchOrderError);
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

}
