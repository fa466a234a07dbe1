/*
 * Adds, removes and loads the user's bookshelf for a ShelfEditView. All three methods run their
 * ApiService request on the IO scheduler, take the result on the main thread, pass the
 * subscription to addDisposable, and call stopRefreshing only when the stream completes. Add and
 * remove make no request when the user is logged out and ignore the server's reply, so only a
 * transport error reaches the view, as onRequestError(0). loadShelf alone checks the status code:
 * on success it passes the layout to onShelfLayoutLoaded, and it logs ShelfSucc or ShelfError.
 */
package com.pelrolor.luna.network.presenter;

import com.pelrolor.luna.base.ReusltOK;
import com.pelrolor.luna.data.bookshelf.LShelfLayoutBean;
import com.pelrolor.luna.util.LEventEnums;

import app.bookshelf.UserAccount;
import app.core.CachePaths;
import app.util2.AnalyticsLogger;

import api.ApiService;
import contract.Presenter;
import contract.ShelfEditView;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.android.schedulers.AndroidSchedulers;

import javax.inject.Inject;

public class ShelfPresenter extends BasePresenter<ShelfEditView> implements Presenter<ShelfEditView> {
    private final ApiService api;

    @Inject
    public ShelfPresenter(ApiService api) {
        this.api = api;
    }

    /**
     * A logged-out call returns before any request, so neither stopRefreshing nor onRequestError
     * is called for it.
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
                        addDisposable(d);
                    }

                    // The reply is not read. A non-ok code from the server neither reaches the
                    // view nor is logged.
                    @Override
                    public void onNext(ReusltOK result) {
                    }

                    @Override
                    public void onError(Throwable e) {
                        // onComplete does not run after an error, so on this path the view gets
                        // onRequestError but no stopRefreshing call. Nothing is logged here.
                        if (view != null) {
                            view.onRequestError(0);
                        }
                    }

                    @Override
                    public void onComplete() {
                        if (view != null) {
                            view.stopRefreshing();
                        }
                    }
                });
    }

    /**
     * Same flow as addToShelf but calls removeFromShelf: the same login check, the same ignored
     * reply, and the same error and completion handling.
     */
    public void removeFromShelf(String id) {
        if (!UserAccount.getInstance().isLoggedIn()) {
            return;
        }

        // Make the API call
        api.removeFromShelf(id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ReusltOK>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        addDisposable(d);
                    }

                    @Override
                    public void onNext(ReusltOK result) {
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (view != null) {
                            view.onRequestError(0);
                        }
                    }

                    @Override
                    public void onComplete() {
                        if (view != null) {
                            view.stopRefreshing();
                        }
                    }
                });
    }

    public void loadShelf(){
        api.getShelf()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ReusltOK<LShelfLayoutBean>>() {
                    @Override
                    public void onNext(final ReusltOK<LShelfLayoutBean> result) {
                        if (result != null && view != null) {
                            int statusCode = result.getCode();

                            if (statusCode == CachePaths.resultOk) {
                                // getData is passed on without a null check, so a null layout with
                                // an ok code reaches onShelfLayoutLoaded as it is.
                                LShelfLayoutBean lShelfLayoutBean = result.getData();
                                view.onShelfLayoutLoaded(lShelfLayoutBean);
                                AnalyticsLogger.logEnumEvent(LEventEnums.ShelfSucc);
                            } else {
                                view.onRequestError(statusCode);
                                AnalyticsLogger.logEnumEventWithParam(LEventEnums.ShelfError, "code", statusCode + "");
                            }
                        } else {
                            if(view != null){
                                view.onRequestError(0);
                            }
                            AnalyticsLogger.logEnumEventWithParam(LEventEnums.ShelfError, "code", "-100");
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (view != null) {
                            view.onRequestError(0);
                        }
                        // Unlike the add and remove methods, a load failure is also passed to
                        // handleError with ShelfError.
                        handleError(e,LEventEnums.ShelfError);
                    }

                    @Override
                    public void onComplete() {
                        if (view != null) {
                            view.stopRefreshing();
                        }
                    }

                    // Declared last, but RxJava calls onSubscribe before onNext, so addDisposable
                    // still runs before any reply is handled.
                    @Override
                    public void onSubscribe(Disposable d) {
                        addDisposable(d);
                    }
                });
    }
}
