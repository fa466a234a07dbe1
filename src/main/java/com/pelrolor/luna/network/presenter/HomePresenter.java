/*
 * Backs the home screen's ActivityView with four ApiService calls: linking a book by id, loading
 * the home book list, uploading the push token, and verifying a push token whose outcome is
 * reported as account deletion. Values in PrefsStore ("WEB2NATIVE_TRACEID", "APPLINK_JSON",
 * "FIREBASE_MESSAGE_TOKEN") are either sent with these requests or reset by them. UserAccount
 * supplies the login state and a per-user login reward flag. Each request runs on io, reports on
 * the main thread and hands its subscription to addDisposable.
 */
package com.pelrolor.luna.network.presenter;

import com.jeremyliao.liveeventbus.LiveEventBus;
import com.pelrolor.luna.base.ReusltOK;
import com.pelrolor.luna.data.LBookLinkBean;
import com.pelrolor.luna.data.homeData.LHomeBook;
import com.pelrolor.luna.util.LEventEnums;

import app.bookshelf.UserAccount;

import java.util.List;

import javax.inject.Inject;

import api.ApiService;
import io.reactivex.schedulers.Schedulers;
import app.core.CachePaths;
import contract.ActivityView;
import contract.Presenter;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import app.util2.AnalyticsLogger;
import app.util2.DeviceUtils;
import app.util2.LogUtils;
import app.util2.PrefsStore;

public class HomePresenter extends BasePresenter<ActivityView> implements Presenter<ActivityView> {

    private final ApiService api;

    @Inject
    public HomePresenter(ApiService api) {
        this.api = api;
    }

    public void linkBook(String bookId) {
        // The stored trace id is forwarded exactly as read, without any check.
        String traceId = PrefsStore.getInstance().getString("WEB2NATIVE_TRACEID");
        api.linkBook(bookId, traceId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ReusltOK<LBookLinkBean>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        addDisposable(d);
                    }

                    @Override
                    public void onNext(ReusltOK<LBookLinkBean> reusltOK) {
                        if(reusltOK != null && view != null) {
                            // Only a success code reaches onBookLinkResult. A non-ok code reports a
                            // failure and hides loading; a null result does nothing here.
                            if(reusltOK.getCode() == CachePaths.resultOk) {
                                view.onBookLinkResult(reusltOK);
                                view.hideLoading();
                                AnalyticsLogger.logEnumEventWithParam(LEventEnums.aLinkBookSucc,"bookId",bookId);
                            } else {
                                view.onRequestFailed(reusltOK.getCode());
                                view.hideLoading();
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        LogUtils.logVerbose("onError: "+e);
                        if (view != null) {
                            // Transport errors give the view code 0 and go to handleError under
                            // aLinkBookError.
                            view.onRequestFailed(0);
                        }
                    handleError(e, LEventEnums.aLinkBookError);
                }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    public void loadHomeBooks() {

        api.getHomeBooks()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ReusltOK<List<LHomeBook>>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        addDisposable(d);
                    }

                    @Override
                    public void onNext(ReusltOK<List<LHomeBook>> myClientReusltOK) {
                        if(myClientReusltOK != null && view!=null) {
                            if(myClientReusltOK.getCode() == CachePaths.resultOk) {
                                List<LHomeBook> homeBooks = myClientReusltOK.getData();
                                // An empty list becomes null, so the view gets one value for "no
                                // books" whether the server sent null or an empty list.
                                if(homeBooks != null && !homeBooks.isEmpty()) {
                                    view.onHomeBooksLoaded(homeBooks);
                                }else {
                                    view.onHomeBooksLoaded(null);
                                }
                            }else {
                                // A non-ok code passes the server code to the view; a null
                                // response or detached view falls to the else branch with 0.
                                view.onRequestFailed(myClientReusltOK.getCode());
                            }
                        }else{
                            if (view != null)
                                view.onRequestFailed(0);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        LogUtils.logVerbose(e.toString());
                        if (view != null)
                            view.onRequestFailed(0);
                    }

                    @Override
                    public void onComplete() {
                        // hideLoading runs here rather than in onNext, so it follows every normal
                        // finish whatever the code; RxJava never calls onComplete after onError.
                        if (view != null)
                            view.hideLoading();
                    }
                });
    }

    public void uploadPushToken(String token, String classifyId) {
        // The request is skipped entirely for a logged-out user.
        if (!UserAccount.getInstance().isLoggedIn())
            return;
        String applink = PrefsStore.getInstance().getString("APPLINK_JSON");
        String traceId = PrefsStore.getInstance().getString("WEB2NATIVE_TRACEID");
        // A missing applink is sent as an empty string rather than null.
        if (applink == null)
            applink = "";
        api.uploadPushToken(token, applink, DeviceUtils.getFirstInstallTime(), classifyId, traceId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ReusltOK>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        addDisposable(d);
                    }

                    @Override
                    public void onNext(ReusltOK reusltOK) {
                        if (reusltOK.getCode() == CachePaths.resultOk) {
                            // On success, a reward flag of 1 for the current user posts a
                            // message-tip refresh and sets the flag to 2, so the event fires once
                            // for each time the flag is set to 1.
                            if (UserAccount.getInstance().getFbLoginRewards(UserAccount.getInstance().getUserId())==1){
                                LiveEventBus.get("EVENT_REFRESH_MESSAGE_TIP").post(null);
                                UserAccount.getInstance().setFbLoginRewards(UserAccount.getInstance().getUserId(),2);
                            }
                        }
                        else
                            PrefsStore.getInstance().putString("FIREBASE_MESSAGE_TOKEN", "");
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Upload errors go only to handleError under TokenError; the view is not
                        // called.
                        handleError(e, LEventEnums.TokenError);
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    public void verifyPushToken(String token) {
        api.verifyPushToken(token)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ReusltOK>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        addDisposable(d);
                    }

                    @Override
                    public void onNext(ReusltOK reusltOK) {
                        // With no view attached, a result is dropped with no analytics either.
                        if (view == null)
                            return;
                        // Code 0 counts as success; any other code reports onAccountDeleteFailed.
                        if (reusltOK.getCode() == 0)
                            view.onAccountDeleteSuccess();
                        else
                            view.onAccountDeleteFailed();
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Errors log TokenError with "-102" instead of going through handleError,
                        // then report the deletion as failed.
                        AnalyticsLogger.logEnumEventWithParam(LEventEnums.TokenError, "code", "-102");
                        if (view != null)
                            view.onAccountDeleteFailed();
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }
}
