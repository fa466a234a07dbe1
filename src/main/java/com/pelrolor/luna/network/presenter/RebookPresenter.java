/*
 * Loads a rebook list for an id and hands it to a FinishChapterView. loadRebookList runs the
 * request on the IO scheduler and takes the reply on the main thread. On an ok code it gives the
 * list data to showRecommendList and then calls notifyRebookLoaded. Non-ok codes, null replies and
 * transport errors all go to view.onError and are logged as rebookListError, with -100 for a null
 * reply or a missing view.
 */
package com.pelrolor.luna.network.presenter;

import com.pelrolor.luna.base.ReusltOK;
import com.pelrolor.luna.data.bookDetail.LRebookList;
import com.pelrolor.luna.util.LEventEnums;

import app.core.CachePaths;
import app.util2.AnalyticsLogger;
import app.util2.LogUtils;

import api.ApiService;
import contract.FinishChapterView;
import contract.Presenter;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.android.schedulers.AndroidSchedulers;

import javax.inject.Inject;

public class RebookPresenter extends BasePresenter<FinishChapterView> implements Presenter<FinishChapterView> {

    private final ApiService api;

    @Inject
    public RebookPresenter(ApiService api) {
        this.api = api;
    }

    public void loadRebookList(String id){
        api.getRebookList(id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ReusltOK<LRebookList>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        addDisposable(d);
                    }

                    @Override
                    public void onNext(ReusltOK<LRebookList> rebookBeanReusltOK) {
                        if (null != rebookBeanReusltOK && null != view) {
                            int statusCode = rebookBeanReusltOK.getCode();
                            if (statusCode == CachePaths.resultOk) {
                                // Only getData(), not the wrapper, reaches the view. The list is
                                // set before notifyRebookLoaded, so the view already holds it when
                                // notified.
                                view.showRecommendList(rebookBeanReusltOK.getData());
                                view.notifyRebookLoaded();
                            } else {
                                view.onError(rebookBeanReusltOK.getCode());
                                AnalyticsLogger.logEnumEventWithParam(LEventEnums.rebookListError, "code", rebookBeanReusltOK.getCode() + "");
                            }
                        } else {
                            if (view != null) {
                                view.onError(0);
                            }
                            AnalyticsLogger.logEnumEventWithParam(LEventEnums.rebookListError, "code", "-100");
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        LogUtils.logVerbose("login" + e.toString());
                        if (view != null) {
                            // A transport error passes CachePaths.requestFailedCode, rather than
                            // the 0 used for a null reply.
                            view.onError(CachePaths.requestFailedCode);
                        }
                        handleError(e, LEventEnums.rebookListError);
                    }

                    // Nothing runs on completion, so the view's state is set only from onNext or
                    // onError.
                    @Override
                    public void onComplete() {

                    }
                });
    }
}
