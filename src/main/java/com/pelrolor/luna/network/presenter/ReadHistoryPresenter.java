/*
 * Loads one page of reading history from ApiService and hands it to HistoryView, flagging page 1
 * as the first page. The request runs on io, callbacks run on the main thread, and the
 * subscription goes to addDisposable. A non-ok code reaches the view as that code, while a null
 * response and a stream error both reach it as 0.
 */
package com.pelrolor.luna.network.presenter;

import com.pelrolor.luna.base.ReusltOK;
import com.pelrolor.luna.data.bookshelf.LReadHistory;
import com.pelrolor.luna.util.LEventEnums;

import java.util.List;

import javax.inject.Inject;

import api.ApiService;
import io.reactivex.schedulers.Schedulers;
import app.core.CachePaths;
import contract.HistoryView;
import contract.Presenter;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import app.util2.AnalyticsLogger;
import app.util2.LogUtils;

public class ReadHistoryPresenter extends BasePresenter<HistoryView> implements Presenter<HistoryView> {

    private final ApiService api;

    @Inject
    public ReadHistoryPresenter(ApiService api) {
        this.api = api;
    }

    public void loadHistory(int page) {
        api.getReadHistory(page).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ReusltOK<List<LReadHistory>>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        addDisposable(d);
                    }

                    @Override
                    public void onNext(ReusltOK<List<LReadHistory>> listReusltOK) {
                        // A null response and a detached view both take the else branch; the view
                        // is told only if attached, and analytics always logs "-100".
                        if (listReusltOK != null && view != null){
                            if (listReusltOK.getCode() == CachePaths.resultOk){
                                // The boolean is true only when page equals 1, and complete
                                // follows only successful loads.
                                view.showHistory(listReusltOK.getData(), page == 1);
                                view.complete();
                            } else {
                                view.onErrorCode(listReusltOK.getCode());
                                AnalyticsLogger.logEnumEventWithParam(LEventEnums.historyListError, "code", ""+listReusltOK.getCode());
                            }
                        } else {
                            if (view != null)
                                view.onErrorCode(0);
                            AnalyticsLogger.logEnumEventWithParam(LEventEnums.historyListError, "code", "-100");
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // The logged text is the exception string prefixed with "login".
                        LogUtils.logVerbose("login"+e.toString());
                        if (view != null)
                            view.onErrorCode(0);
                        handleError(e, LEventEnums.historyListError);
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }
}
