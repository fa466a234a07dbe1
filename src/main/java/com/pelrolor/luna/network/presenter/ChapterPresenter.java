/*
 * Runs a catalog screen's network calls: each public method starts one ApiService request on the
 * IO scheduler, takes the reply on the Android main thread and passes it to the CatalogView held
 * as view by the base class. Every subscription goes to addDisposable before any reply arrives. A
 * failure goes both to the view through showError and to AnalyticsLogger with the method's own
 * LEventEnums value, and the code -100 marks a null reply or a missing view. The class keeps no
 * state besides the injected api, and view may be null at any callback, so each callback checks it
 * before use. loadAllChapters reuses loadChapterDetail, firing one separate request per chapter.
 */
package com.pelrolor.luna.network.presenter;

import com.pelrolor.luna.base.ReusltOK;
import com.pelrolor.luna.data.bookDetail.LChaptersBean;
import com.pelrolor.luna.data.bookDetail.LTableBean;
import com.pelrolor.luna.data.bookOrder.LChapterOrder;
import com.pelrolor.luna.data.chapterDetail.LChapterConfig;
import com.pelrolor.luna.data.chapterDetail.LChapterDetail;
import com.pelrolor.luna.ui.reader.ReadSettingManager;
import com.pelrolor.luna.util.LEventEnums;

import app.bookshelf.UserAccount;
import app.core.CachePaths;
import app.util2.AnalyticsLogger;
import app.util2.LogUtils;

import api.ApiService;
import contract.CatalogView;
import contract.Presenter;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.List;

import javax.inject.Inject;

public class ChapterPresenter extends BasePresenter<CatalogView> implements Presenter<CatalogView> {

    /**
     * Set once by the injecting constructor; it is the only source of requests in this class.
     */
    private final ApiService api;

    @Inject
    public ChapterPresenter(ApiService api) {
        this.api = api;
    }

    /**
     * If the user is not logged in, this returns without a request. No error is shown and
     * showContentViews is never called.
     */
    public void addToShelf(String id) {
        if (!UserAccount.getInstance().isLoggedIn()) {
            return;
        }

        // Make the API call
        api.addToShelf(id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ReusltOK>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // RxJava calls onSubscribe before onNext, onError or onComplete, so the
                        // subscription reaches the base class before any result is handled.
                        addDisposable(d);
                    }

                    @Override
                    public void onNext(ReusltOK result) {
                        // An ok code needs nothing here, and only a non-ok code is shown, as the
                        // server's own code. A null reply, or a view that is gone by the time the
                        // reply lands, falls to the else branch.
                        if (null != result && null != view) {
                            int statusCode = result.getCode();
                            if (statusCode != CachePaths.resultOk) {
                                view.showError(statusCode);
                                AnalyticsLogger.logEnumEventWithParam(LEventEnums.AddShelfError, "code", statusCode + "");
                            }
                        } else {
                            if (view != null) {
                                view.showError(0);
                            }
                            // -100 stands for the null-reply-or-no-view case, and it is logged
                            // even when the reply was present and only the view was missing.
                            AnalyticsLogger.logEnumEventWithParam(LEventEnums.AddShelfError, "code", "-100");
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        LogUtils.logVerbose("onError: " + e);
                        if (view != null) {
                            view.showError(0);
                        }
                        // handleError from the base class gets the throwable together with this
                        // method's event, so each method passes its own LEventEnums value.
                        handleError(e, LEventEnums.AddShelfError);
                    }

                    @Override
                    public void onComplete() {
                        // onError does not call showContentViews, so only a stream that completes
                        // normally hides it here.
                        if (view != null) {
                            view.showContentViews();
                        }
                    }
                });
    }

    /**
     * Gets one chapter's content. An ok reply goes to showChapterDetail whole, wrapper and code
     * included. showContentViews then follows from onComplete, which never runs after onError.
     */
    public void loadChapterDetail(String id){
        api.getChapterDetail(id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ReusltOK<LChapterDetail>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        addDisposable(d);                    }

                    @Override
                    public void onNext(ReusltOK<LChapterDetail> lChapterDetailReusltOK) {
                        if (null != lChapterDetailReusltOK && null != view) {
                            int statusCode = lChapterDetailReusltOK.getCode();
                            if (statusCode == CachePaths.resultOk) {
                                // The view receives the ReusltOK wrapper and not just its data, so
                                // it reads the payload itself.
                                view.showChapterDetail(lChapterDetailReusltOK);
                            } else {
                                view.showError(statusCode);
                                AnalyticsLogger.logEnumEventWithParam(LEventEnums.ChapterDetailError, "code", statusCode + "");
                            }
                        } else {
                            if (view != null) {
                                view.showError(0);
                            }
                            AnalyticsLogger.logEnumEventWithParam(LEventEnums.ChapterDetailError, "code", "-100");
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        LogUtils.logVerbose("onError: " + e);
                        if (view != null) {
                            view.showError(0);
                        }
                        handleError(e, LEventEnums.ChapterDetailError);
                    }

                    @Override
                    public void onComplete() {
                        if (view != null) {
                            view.showContentViews();
                        }
                    }
                });
    }

    /**
     * Here loading is hidden from onNext, and only on an ok code. onComplete is empty, so a non-ok
     * code or an error leaves showContentViews to the view.
     */
    public void loadBookTable(String id){
        api.getBookTable(id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ReusltOK<LTableBean>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        addDisposable(d);                    }

                    @Override
                    public void onNext(ReusltOK<LTableBean> LTableBeanReusltOK) {
                        if (null != LTableBeanReusltOK && null != view) {
                            int statusCode = LTableBeanReusltOK.getCode();
                            if (statusCode == CachePaths.resultOk) {
                                // The table is handed over before showContentViews, so the view
                                // already has data when the loading state is hidden.
                                view.showBookTable(LTableBeanReusltOK);
                                view.showContentViews();
                            } else {
                                if(view != null){
                                    view.showError(statusCode);
                                }
                                AnalyticsLogger.logEnumEventWithParam(LEventEnums.getBookTableError, "code", statusCode + "");
                            }
                        } else {
                            if(view != null){
                                view.showError(0);
                            }
                            AnalyticsLogger.logEnumEventWithParam(LEventEnums.getBookTableError, "code", "-100");
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Logged at error level, where loadChapterDetail and addToShelf log
                        // failures at verbose level.
                        LogUtils.logError("onError: " + e);
                        if(view != null){
                            view.showError(0);
                        }
                        handleError(e, LEventEnums.getBookTableError);
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }
    /**
     * pos is never read here. It goes back unchanged with the reply to showChapterConfigResult, so
     * the view can match the config to the position it asked for.
     */
    public void loadChapterConfig(String id, int pos){
        api.getChapterConfig(id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ReusltOK<LChapterConfig>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        addDisposable(d);                    }

                    @Override
                    public void onNext(ReusltOK<LChapterConfig> chapterConfigReusltOK) {
                        // The status code is not checked here. Any non-null reply goes to
                        // showChapterConfigResult, and the view must check the code itself.
                        if (null != chapterConfigReusltOK &&  view != null){
                            view.showChapterConfigResult(chapterConfigReusltOK, pos);
                        }else {
                            if(view != null){
                                view.showError(0);
                            }
                            // ChapterConfigFail with -100 is logged only for a null reply or a
                            // missing view. A non-ok code logs nothing in onNext.
                            AnalyticsLogger.logEnumEventWithParam(LEventEnums.ChapterConfigFail, "code", "-100");
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        LogUtils.logError("onError: " + e);
                        if(view != null){
                            view.showError(0);
                        }
                        handleError(e, LEventEnums.ChapterConfigFail);

                    }

                    @Override
                    public void onComplete() {
                        if(view != null){
                            view.showContentViews();
                        }
                    }
                });
    }

    /**
     * Starts one loadChapterDetail request per list entry, all at once, so showChapterDetail and
     * showContentViews fire once per chapter, in whatever order the replies arrive. For example,
     * three chapters give three subscriptions and up to three showChapterDetail calls. An empty
     * list makes no request, and a null list throws NullPointerException at size().
     */
    public void loadAllChapters(List<LChaptersBean> chaptersBeanList){
        for(int i = 0 ; i < chaptersBeanList.size() ; i++){
            loadChapterDetail(chaptersBeanList.get(i).getStringId());
        }
    }

    /**
     * pos is passed back with the reply to showChapterOrderResult and is not used otherwise.
     */
    public void orderChapter(String id, int pos){
        api.orderChapter(id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ReusltOK<LChapterOrder>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        addDisposable(d);
                    }

                    @Override
                    public void onNext(ReusltOK<LChapterOrder> chapterOrderReusltOK) {
                        if (null != chapterOrderReusltOK && view != null){
                            // The view gets the reply before the code is checked, so failed orders
                            // reach showChapterOrderResult too and must be told apart there.
                            view.showChapterOrderResult(chapterOrderReusltOK, pos);
                            if(chapterOrderReusltOK.getCode() == CachePaths.resultOk){
                                // ChapterOrderSucc is logged on every ok reply. ChapterOrderUser
                                // below is logged only while the ReadSettingManager flag is still
                                // unset, and setting the flag right after stops it from being
                                // logged again.
                                AnalyticsLogger.logEnumEvent(LEventEnums.ChapterOrderSucc);
                                // Report the first successful order of this user only once
                                if(!ReadSettingManager.getInstance().isOrderUserSet()){
                                    AnalyticsLogger.logEnumEvent(LEventEnums.ChapterOrderUser);
                                    ReadSettingManager.getInstance().setOrderUserSet(true);
                                }
                            }
                        }else {
                            if(view != null){
                                view.showError(0);
                            }
                            // ChapterOrderFail is logged only for a null reply, a missing view or
                            // an error. A non-ok code from the server is left entirely to
                            // showChapterOrderResult.
                            AnalyticsLogger.logEnumEventWithParam(LEventEnums.ChapterOrderFail, "code", "-100");
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        LogUtils.logError("onError: " + e);
                        if(view != null){
                            view.showError(0);
                        }
                        handleError(e, LEventEnums.ChapterOrderFail);
                    }

                    @Override
                    public void onComplete() {
                        if(view != null){
                            view.showContentViews();
                        }
                    }
                });
    }
}
