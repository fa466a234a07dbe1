/*
 * Loads paged message lists for MessageView and deletes single messages. loadMessages tells the
 * view whether the page is the first one and calls complete only after a successful load.
 * deleteMessage sends the view no success callback and reacts only to failures. Both calls run on
 * io, report on the main thread and hand their subscription to addDisposable.
 */
package com.pelrolor.luna.network.presenter;

import com.pelrolor.luna.base.ReusltOK;
import com.pelrolor.luna.data.messageCenter.MessageListBean;
import com.pelrolor.luna.util.LEventEnums;

import javax.inject.Inject;

import api.ApiService;
import io.reactivex.schedulers.Schedulers;
import app.core.CachePaths;
import contract.MessageView;
import contract.Presenter;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import app.util2.AnalyticsLogger;
import app.util2.LogUtils;

public class MessageCenterPresenter extends BasePresenter<MessageView> implements Presenter<MessageView> {

    private final ApiService api;

    @Inject
    public MessageCenterPresenter(ApiService api) {
        this.api = api;
    }

    /**
     * The second argument to showMessages is true only when page equals 1; loadMessages(2) passes
     * false.
     */
    public void loadMessages(int page) {
        api.getMessages(page)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ReusltOK<MessageListBean>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        addDisposable(d);
                    }

                    @Override
                    public void onNext(ReusltOK<MessageListBean> messageListBeanReusltOK) {
                        if (messageListBeanReusltOK != null && view != null) {
                            if (messageListBeanReusltOK.getCode() == CachePaths.resultOk) {
                                view.showMessages(messageListBeanReusltOK.getData().getList(), page == 1);
                                view.complete();
                            } else {
                                // On a non-ok code the view gets the server code and complete is
                                // not called.
                                view.showError(messageListBeanReusltOK.getCode());
                                AnalyticsLogger.logEnumEventWithParam(LEventEnums.MessageCenterError, "code", String.valueOf(messageListBeanReusltOK.getCode()));
                            }
                        } else {
                            // Reached when either the response or the view is null; the view is
                            // told only if attached, and analytics always logs "-100".
                            if (view != null)
                                view.showError(0);
                            AnalyticsLogger.logEnumEventWithParam(LEventEnums.MessageCenterError, "code", "-100");
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        LogUtils.logVerbose(e.toString());
                        // Network errors reach the view as code 0, the same value used for a null
                        // response.
                        if (view != null)
                            view.showError(0);
                        handleError(e, LEventEnums.MessageCenterError);
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }


    public void deleteMessage(long msgid) {
        api.deleteMessage(msgid)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ReusltOK<Object>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        addDisposable(d);
                    }

                    @Override
                    public void onNext(ReusltOK<Object> myClientReusltOK) {
                        if(myClientReusltOK != null && view != null) {
                            // A successful delete gives no callback; a non-ok code is only logged,
                            // not shown to the view.
                            if(myClientReusltOK.getCode() != CachePaths.resultOk){
                                AnalyticsLogger.logEnumEventWithParam(LEventEnums.MessageCenterError, "code", String.valueOf(myClientReusltOK.getCode()));
                            }
                        }else{
                            // Reached when either the response or the view is null; the view, if
                            // attached, gets code 0, and analytics always logs "-100".
                            if(view != null)
                                view.showError(0);
                            AnalyticsLogger.logEnumEventWithParam(LEventEnums.MessageCenterError, "code", "-100");
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Delete errors are not shown to the view; they are logged and passed to
                        // handleError.
                        LogUtils.logVerbose(e.toString());
                        handleError(e, LEventEnums.MessageCenterError);
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }
}
