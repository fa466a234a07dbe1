/*
 * Sends a new comment through the injected ApiService on the io scheduler and reports the outcome
 * to the attached PostCommentView on the Android main thread, with an analytics event for each
 * outcome. The subscription is registered through addDisposable from BasePresenter. Each callback
 * checks the inherited view field first, so a result that arrives with no view attached produces
 * only an analytics event. A success, a server rejection and a missing result or thrown error each
 * reach the view through a different method.
 */
package com.pelrolor.luna.network.presenter;

import com.pelrolor.luna.base.ReusltOK;
import com.pelrolor.luna.util.LEventEnums;

import javax.inject.Inject;

import api.ApiService;
import app.core.CachePaths;
import app.util2.AnalyticsLogger;
import contract.PostCommentView;
import contract.Presenter;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * title: 提交评论
 */
public class CommentPresenter extends BasePresenter<PostCommentView> implements Presenter<PostCommentView> {

    /**
     * Set once by the injecting constructor and used only for the postComment request.
     */
    private final ApiService repository;

    @Inject
    public CommentPresenter(ApiService repository) {
        this.repository = repository;
    }

    /**
     * Posts a comment, passing parentId straight through to the request. On success
     * onPostSuccess runs before onViewCreated(). A server rejection goes to showError with the
     * server message rather than to onRequestError.
     */
    public void postComment(String targetId, int type, String content, String parentId) {
        // Subscribing on io and observing on the main thread means every view call in the observer
        // below runs on the UI thread.
        repository.postComment(targetId, type, content, parentId).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ReusltOK>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        addDisposable(d);
                    }

                    @Override
                    public void onNext(ReusltOK reusltOK) {
                        // A null body and a detached view share this branch. Both log the fixed
                        // code -100, but onRequestError(0) fires only while a view is still
                        // attached.
                        if (null == reusltOK || null == view) {
                            if (null != view) {
                                view.onRequestError(0);
                            }
                            AnalyticsLogger.logEnumEventWithParam(LEventEnums.PostCmtError,
                                    "code", "-100");
                        } else {
                            // Only an exact match with CachePaths.resultOk counts as success. Any
                            // other code is passed to the view and logged as its decimal string,
                            // so code 500 becomes the param "500".
                            if (reusltOK.getCode() == CachePaths.resultOk) {
                                view.onPostSuccess();
                                view.onViewCreated();
                                AnalyticsLogger.logEnumEvent(LEventEnums.PostCmtSucc);
                            } else {
                                view.showError(reusltOK.getCode(), reusltOK.getMsg());
                                AnalyticsLogger.logEnumEventWithParam(LEventEnums.PostCmtError,
                                        "code", reusltOK.getCode() + "");
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (null != view) {
                            view.onRequestError(0);
                        }
                        // The view gets only the fixed code 0 here, while the throwable itself
                        // goes to handleError with the PostCmtError event.
                        handleError(e, LEventEnums.PostCmtError);
                    }

                    // Left empty, so onViewCreated() is called only from the success branch in onNext.
                    @Override
                    public void onComplete() {
                    }
                });
    }

}
