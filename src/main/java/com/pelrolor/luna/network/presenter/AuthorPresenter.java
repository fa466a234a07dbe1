/*
 * Loads an author, and follows or unfollows one, through ApiService; each request runs on the io
 * scheduler and delivers to the main thread. Every subscription is handed to
 * BasePresenter.addDisposable, and every callback checks that a view is present before touching
 * it. loadAuthor reports every failure to the view and to analytics, while the follow calls
 * surface only non-OK server codes; their null results and network errors reach no view method.
 * All three log failures under the same authorError event.
 */
package com.pelrolor.luna.network.presenter;

import com.pelrolor.luna.base.ReusltOK;
import com.pelrolor.luna.data.bookDetail.LAuthorBean;
import com.pelrolor.luna.util.LEventEnums;

import api.ApiService;
import contract.AuthorView;
import contract.Presenter;
import app.core.CachePaths;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;
import app.util2.AnalyticsLogger;
import app.util2.LogUtils;

import javax.inject.Inject;

public class AuthorPresenter extends BasePresenter<AuthorView> implements Presenter<AuthorView> {
    private final ApiService api;

    @Inject
    public AuthorPresenter(ApiService api) {
        this.api = api;
    }

    /**
     * Loads an author. On success the view gets showAuthorInfo and then showContent. Otherwise it gets
     * showError with the server code, or 0 for a null result or a network error, and an
     * authorError event is logged.
     */
    public void loadAuthor(String authorId) {
        // subscribeOn moves the request off the main thread, and observeOn brings the callbacks
        // back to the main thread, where the view is touched.
        api.getAuthor(authorId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ReusltOK<LAuthorBean>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        addDisposable(d);
                    }

                    @Override
                    public void onNext(ReusltOK<LAuthorBean> result) {
                        // A null result logs code -100 even when there is no view, so the
                        // authorError event is recorded whether or not showError could run.
                        if (result == null||view==null) {
                            if (view!=null)view.showError(0);
                            AnalyticsLogger.logEnumEventWithParam(LEventEnums.authorError, "code", -100 + "");
                            return;
                        }

                        // Any code other than CachePaths.resultOk, for example 5, gives
                        // showError(5) and an authorError event with code "5".
                        if (result.getCode() == CachePaths.resultOk) {

                            view.showAuthorInfo(result.getData());
                            view.showContent();
                        } else {
                            view.showError(result.getCode());
                            AnalyticsLogger.logEnumEventWithParam(LEventEnums.authorError, "code", result.getCode() + "");
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        LogUtils.logVerbose("onError: " + e);
                        if (view!=null)view.showError(0);
                        // Network errors are passed to BasePresenter.handleError with authorError
                        // instead of being logged here with a code.
                        handleError(e, LEventEnums.authorError);
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Follows an author: on an OK code the view gets onFollowSuccess and then showContent; on any
     * other code it gets showError with that code, and an authorError event is logged.
     */
    public void subscribeAuthor(String authorId) {
        api.subscribeAuthor(authorId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ReusltOK<LAuthorBean>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        addDisposable(d);
                    }

                    @Override
                    public void onNext(ReusltOK<LAuthorBean> result) {
                        if (result == null||view==null) {
                            // Unlike loadAuthor, a null result returns without a view call or an
                            // analytics event.
                            return;
                        }

                        if (result.getCode() == CachePaths.resultOk) {
                            view.onFollowSuccess();
                            view.showContent();
                        } else {
                            view.showError(result.getCode());
                            AnalyticsLogger.logEnumEventWithParam(LEventEnums.authorError, "code", result.getCode() + "");
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Only a verbose log follows; there is no showError and no handleError, so
                        // the view keeps its current state after a network failure.
                        LogUtils.logVerbose("onError: " + e);
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Same flow as subscribeAuthor, but success calls onUnfollowSuccess. A null result or a
     * network error is equally silent.
     */
    public void unsubscribeAuthor(String authorId) {
        api.unsubscribeAuthor(authorId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ReusltOK<LAuthorBean>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        addDisposable(d);
                    }

                    @Override
                    public void onNext(ReusltOK<LAuthorBean> result) {
                        if (result == null||view==null) {
                            return;
                        }

                        if (result.getCode() == CachePaths.resultOk) {
                            // Same order as the follow path: the unfollow callback comes before
                            // showContent.
                            view.onUnfollowSuccess();
                            view.showContent();
                        } else {
                            view.showError(result.getCode());
                            AnalyticsLogger.logEnumEventWithParam(LEventEnums.authorError, "code", result.getCode() + "");
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        LogUtils.logVerbose("onError: " + e);
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }
}
