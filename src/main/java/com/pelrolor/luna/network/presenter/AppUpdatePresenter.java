/*
 * Fetches app update info from ApiService on an io thread and delivers it on the Android main
 * thread to the attached AppUpdateView. A success code passes the response data to
 * onUpdateInfoLoaded. Other codes, a null response or a detached view are only logged as analytics
 * events, and stream errors go to handleError. The subscription is handed to addDisposable as soon
 * as it starts.
 */
package com.pelrolor.luna.network.presenter;

import com.pelrolor.luna.base.ReusltOK;
import com.pelrolor.luna.data.LAppUpdateInfoBean;
import com.pelrolor.luna.util.LEventEnums;

import javax.inject.Inject;

import api.ApiService;
import io.reactivex.schedulers.Schedulers;
import app.core.CachePaths;
import contract.AppUpdateView;
import contract.Presenter;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import app.util2.AnalyticsLogger;
import app.util2.LogUtils;

public class AppUpdatePresenter extends BasePresenter<AppUpdateView> implements Presenter<AppUpdateView> {

    private final ApiService api;

    @Inject
    public AppUpdatePresenter(ApiService api) {
        this.api = api;
    }

    public void checkAppUpdate() {
        api.getAppUpdate().subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ReusltOK<LAppUpdateInfoBean>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        addDisposable(d);
                    }

                    @Override
                    public void onNext(ReusltOK<LAppUpdateInfoBean> appUpdateInfoBeanReusltOK) {
                        // Both a null response and a null view fall through to the else branch, so
                        // when the view has detached the analytics event logs "-100" rather than
                        // the server code.
                        if (appUpdateInfoBeanReusltOK != null && view != null) {
                            if (appUpdateInfoBeanReusltOK.getCode() == CachePaths.resultOk) {
                                view.onUpdateInfoLoaded(appUpdateInfoBeanReusltOK.getData());
                            } else {
                                // The view gets no callback on a non-ok code; only the code is
                                // logged, so a code of 500 is sent as the string "500".
                                AnalyticsLogger.logEnumEventWithParam(LEventEnums.appUpdateInfoError, "code", String.valueOf(appUpdateInfoBeanReusltOK.getCode()));
                            }
                        } else {
                            AnalyticsLogger.logEnumEventWithParam(LEventEnums.appUpdateInfoError, "code", "-100");
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        LogUtils.logVerbose(e.toString());
                        handleError(e, LEventEnums.appUpdateInfoError);
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }
}
