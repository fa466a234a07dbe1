/*
 * Sends one feedback submission through ApiService and reports the outcome to the feedback view.
 * The request runs on the IO scheduler, its callbacks run on the main thread, and the subscription
 * is registered with addDisposable. An OK code calls onReportSuccess. Any other code calls
 * onReportFailed with that code and logs an fbContentError event. A null response or a thrown
 * error reports failure with 0. On normal completion, enablePost is the last call made on the
 * view.
 */
package com.pelrolor.luna.network.presenter;

import com.pelrolor.luna.base.ReusltOK;
import com.pelrolor.luna.util.LEventEnums;

import api.ApiService;
import app.core.CachePaths;
import contract.FeedbackView;
import contract.Presenter;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import app.util2.AnalyticsLogger;
import app.util2.LogUtils;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import javax.inject.Inject;

/**
 * 反馈页面的Presenter。
 * 处理用户反馈的提交功能。
 *
 */
public class FeedbackPresenter extends BasePresenter<FeedbackView> implements Presenter<FeedbackView> {

    /**
     * The injected API client used for the single submit request.
     */
    private final ApiService feedbackService;

    @Inject
    public FeedbackPresenter(ApiService feedbackService) {
        this.feedbackService = feedbackService;
    }

    /**
     * 提交反馈
     */
    public void submitFeedback(String content, long refId, String contacts, String imgs, int type) {
        // All five arguments go to the service unchanged; the presenter checks nothing in content,
        // contacts or imgs before sending.
        feedbackService.submitFeedback(content, refId, contacts, imgs, type)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ReusltOK>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        addDisposable(d);
                    }

                    @Override
                    public void onNext(ReusltOK response) {
                        // A response that arrives while view is null also falls to the else branch
                        // and is logged as -100, even if its code was OK.
                        if (response != null && view != null) {
                            if (response.getCode() == CachePaths.resultOk) {
                                view.onReportSuccess();
                            } else {
                                // The server's code is passed to onReportFailed so the view can
                                // react to the specific failure.
                                view.onReportFailed(response.getCode());
                                AnalyticsLogger.logEnumEventWithParam(LEventEnums.fbContentError, "code", response.getCode() + "");
                            }
                        } else {
                            if (view != null) {
                                view.onReportFailed(0);
                            }
                            AnalyticsLogger.logEnumEventWithParam(LEventEnums.fbContentError, "code", "-100");
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        LogUtils.logVerbose("onError: " + e);
                        if (view != null) {
                            view.onReportFailed(0);
                        }
                        // The failure is recorded even when the view is null; only the
                        // onReportFailed call is guarded.
                        handleError(e, LEventEnums.fbContentError);
                    }

                    @Override
                    public void onComplete() {
                        // This runs only on normal completion and never after onError. So
                        // enablePost is reached here only when no transport error occurred,
                        // whatever code the server returned.
                        if (view != null) {
                            view.enablePost();
                        }
                    }
                });
    }
}
