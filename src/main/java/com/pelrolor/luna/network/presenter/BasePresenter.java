/*
 * Holds the attached view and a shared CompositeDisposable for the RxJava subscriptions of the
 * presenters here, and logs converted failures to analytics. attachView must come before a request
 * for its result to reach a screen, and detachView clears the view and cancels every pending
 * subscription.
 */
package com.pelrolor.luna.network.presenter;

import com.pelrolor.luna.network.support.LExceptionHandle;
import com.pelrolor.luna.util.LEventEnums;

import app.util2.AnalyticsLogger;
import f3.BaseView;
import contract.Presenter;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

/**
 * 持有视图与订阅的基础 Presenter
 */
public class BasePresenter<T extends BaseView> implements Presenter<T> {

    protected T view;
    protected CompositeDisposable disposables;


    protected void clearDisposables() {
        if (disposables != null) {
            disposables.dispose();
            // Nulling after dispose lets the next addDisposable build a fresh composite, since a
            // disposed CompositeDisposable disposes anything added to it at once.
            disposables = null;
        }
    }

    @Override
    public void detachView() {
        this.view = null;
        clearDisposables();
    }

    protected void addDisposable(Disposable disposable) {
        if (disposables == null) {
            disposables = new CompositeDisposable();
        }
        disposables.add(disposable);
    }

    @Override
    public void attachView(T view) {
        this.view = view;
    }

    public void handleError(Throwable e, LEventEnums evtEnum) {
        LExceptionHandle.ResponeThrowable error = new LExceptionHandle.ResponeThrowable(e, 1000);
        AnalyticsLogger.logEnumEventWithParam(evtEnum, "code", "" + error.code);
    }

}
