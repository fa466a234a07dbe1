/*
 * Sends a report through ApiService on the io scheduler and delivers the outcome to a
 * ReportUserView on the main thread, registering the subscription with
 * BasePresenter.addDisposable. Only the network-error path passes the error on to handleError,
 * using the PostCmtError event.
 */
package com.pelrolor.luna.network.presenter;

import com.pelrolor.luna.base.ReusltOK;
import com.pelrolor.luna.data.LReportUserBean;
import com.pelrolor.luna.util.LEventEnums;

import api.ApiService;
import contract.Presenter;
import contract.ReportUserView;
import app.core.CachePaths;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import javax.inject.Inject;

public class ReportUserPresenter extends BasePresenter<ReportUserView> implements Presenter<ReportUserView> {
    private final ApiService api;

    @Inject
    public ReportUserPresenter(ApiService api){
        this.api=api;
    }

    /**
     * Sends a report for the given type, id and reason. The view gets onReportSuccess with the
     * action type, onReportError with the server code and message, or showError(1003).
     */
    public void reportUser(int type, long id, final int reason) {
        api.reportUser(type, id, reason)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ReusltOK<LReportUserBean>>() {
                    @Override
                    public void onNext(ReusltOK<LReportUserBean> result) {
                        if (result == null||view==null) {
                            // A null result uses the fixed code 1003 rather than a server code,
                            // and unlike the network path it logs nothing.
                            if (view!=null)view.showError(1003);
                            return;
                        }

                        if (result.getCode() == CachePaths.resultOk) {
                            // Only the actionType from the response data reaches the view; the
                            // rest of LReportUserBean is not used here.
                            view.onReportSuccess(result.getData().getActionType());

                        } else {
                            // A non-OK response passes both the server code and its msg, so the
                            // view can show the server's text.
                            view.onReportError(result.getCode(), result.getMsg());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Network errors show the same 1003 as a null result.
                        if (view!=null)view.showError(1003);
                        handleError(e, LEventEnums.PostCmtError);
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        addDisposable(d);
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }
}
