/*
 * Submits a feedback text through the injected ApiService off the main thread and reports to the
 * attached FeedBackView on the main thread, logging an analytics event for each outcome. Every
 * failure goes to onFailure: a null result or thrown error passes 0, and a server rejection passes
 * the server's own code. A success calls onSuccess and then complete().
 */
package com.pelrolor.luna.network.presenter;

import com.pelrolor.luna.base.ReusltOK;
import com.pelrolor.luna.util.LEventEnums;

import javax.inject.Inject;

import api.ApiService;
import app.core.CachePaths;
import app.util2.AnalyticsLogger;
import views.FeedBackView;
import contract.Presenter;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class FeedbackPresenter2 extends BasePresenter<FeedBackView> implements Presenter<FeedBackView> {

    /**
     * Injected once through the constructor and used only by sendFeedback.
     */
    private final ApiService repository;

    @Inject
    public FeedbackPresenter2(ApiService repository) {
        this.repository = repository;
    }

    public void sendFeedback(String desc) {
        // The request runs on the io scheduler, and results are observed on the main thread so the
        // view methods run on the UI thread.
        repository.sendFeedback(desc).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ReusltOK>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        addDisposable(d);
                    }

                    @Override
                    public void onNext(ReusltOK result) {
                        // The early return keeps the code check below from dereferencing a null
                        // result or view. A detached view still logs code -100 but receives no
                        // callback.
                        if (null == result || null == view) {
                            if (null != view) {
                                view.onFailure(0);
                            }
                            AnalyticsLogger.logEnumEventWithParam(LEventEnums.SendFeedbackError,
                                    "code", "-100");
                            return;
                        }
                        if (result.getCode() == CachePaths.resultOk) {
                            // onSuccess comes before complete(). Failures never reach
                            // complete(), because onComplete below is empty.
                            view.onSuccess();
                            view.complete();
                            AnalyticsLogger.logEnumEvent(LEventEnums.SendFeedbackSuc);
                        } else {
                            // The server's code is passed through unchanged and also logged as a
                            // string, for example 403 becomes "403".
                            view.onFailure(result.getCode());
                            AnalyticsLogger.logEnumEventWithParam(LEventEnums.SendFeedbackError,
                                    "code", result.getCode()+"");
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (null != view) {
                            view.onFailure(0);
                        }
                        // handleError runs after the view has already been told about the failure
                        // with code 0.
                        handleError(e, LEventEnums.SendFeedbackError);
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }
}
