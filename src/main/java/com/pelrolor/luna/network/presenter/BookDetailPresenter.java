/*
 * Runs the book detail screen's network calls. Each public method starts one ApiService request on
 * the RxJava IO scheduler, receives its callbacks on the Android main thread, and registers the
 * subscription with addDisposable from the base presenter. Adding to the shelf, loading the
 * detail, the catalogue and the comments all follow one pattern. A code equal to
 * CachePaths.resultOk goes to a view callback and then showContent. Any other code shows an error
 * and logs an analytics event with that code. A null response logs -100. Removing and deleting a
 * book only subscribe and report nothing back.
 */
package com.pelrolor.luna.network.presenter;

import com.pelrolor.luna.base.ReusltOK;
import com.pelrolor.luna.data.bookDetail.LCommentListBean;
import com.pelrolor.luna.data.bookDetail.LDataBean;
import com.pelrolor.luna.data.bookDetail.LTableBean;
import com.pelrolor.luna.util.LEventEnums;

import app.bookshelf.UserAccount;
import api.ApiService;
import app.core.CachePaths;
import contract.BookDetailView;
import contract.Presenter;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import app.util2.AnalyticsLogger;
import app.util2.LogUtils;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import javax.inject.Inject;

/**
 * 书籍详情页面的Presenter。
 * 处理加入书架、移除书架、加载书籍详情、加载目录、加载评论等功能。
 *
 */
public class BookDetailPresenter extends BasePresenter<BookDetailView> implements Presenter<BookDetailView> {

    /**
     * The one injected API client, used by every request in this presenter.
     */
    private final ApiService bookService;

    @Inject
    public BookDetailPresenter(ApiService bookService) {
        this.bookService = bookService;
    }

    public void addToShelf(String bookId) {
        // If the user is not logged in, the method returns at once with no view callback and no
        // analytics event, so the caller gets no sign that nothing was sent.
        if (!UserAccount.getInstance().isLoggedIn()) {
            return;
        }

        // The request runs on an IO thread, and its callbacks come back on the main thread, where
        // the view calls below are made.
        bookService.addBookToShelf(bookId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ReusltOK>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        addDisposable(d);
                    }

                    @Override
                    public void onNext(ReusltOK response) {
                        // Two cases reach the else branch: a null response, and a real response
                        // that arrives while view is null. Both are logged as -100, so an OK
                        // response that arrives after the view is gone is still counted as an
                        // AddShelfError.
                        if (response != null && view != null) {
                            if (response.getCode() == CachePaths.resultOk) {
                                view.onCollectionAdded(response);
                                view.showContent();
                            } else {
                                // The server's own code goes to the view here, unlike the fixed 0
                                // used for a null response or a thrown error.
                                view.showError(response.getCode());
                                AnalyticsLogger.logEnumEventWithParam(LEventEnums.AddShelfError, "code",
                                        response.getCode()+"");
                            }
                        } else {
                            if (view != null) {
                                view.showError(0);
                            }
                            AnalyticsLogger.logEnumEventWithParam(LEventEnums.AddShelfError, "code", "-100");
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        LogUtils.logVerbose("onError: " + e);
                        if (view != null) {
                            view.showError(0);
                        }
                        // Only the UI call is guarded by the null check; logging and handleError
                        // run even when the view is gone.
                        handleError(e, LEventEnums.AddShelfError);
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    /**
     * 加载书籍详情
     */
    public void openDetail(String bookId) {
        // This follows the same flow as addToShelf but has no login check. On success the view
        // receives the whole response wrapper, not only its data.
        bookService.getBookDetail(bookId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ReusltOK<LDataBean>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        addDisposable(d);
                    }

                    @Override
                    public void onNext(ReusltOK<LDataBean> response) {
                        // As in addToShelf, a response that arrives while view is null is logged
                        // as -100 whatever its code.
                        if (response != null && view != null) {
                            if (response.getCode() == CachePaths.resultOk) {
                                view.onBookDetailLoaded(response);
                                view.showContent();
                            } else {
                                view.showError(response.getCode());
                                AnalyticsLogger.logEnumEventWithParam(LEventEnums.openDetailError, "code",
                                        response.getCode()+"");
                            }
                        } else {
                            if (view != null) {
                                view.showError(0);
                            }
                            AnalyticsLogger.logEnumEventWithParam(LEventEnums.openDetailError, "code", "-100");
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        LogUtils.logVerbose("onError: " + e);
                        if (view != null) {
                            view.showError(0);
                        }
                        handleError(e, LEventEnums.openDetailError);
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    /**
     * 加载书籍目录
     */
    public void loadBookTable(String bookId) {
        bookService.getBookTable(bookId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ReusltOK<LTableBean>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        addDisposable(d);
                    }

                    @Override
                    public void onNext(ReusltOK<LTableBean> response) {
                        if (response != null && view != null) {
                            if (response.getCode() == CachePaths.resultOk) {
                                view.onCatalogLoaded(response);
                                view.showContent();
                            } else {
                                if (view != null) {
                                    // For a non-OK code the view always sees the fixed value 1003,
                                    // not the server's code, while analytics still records the
                                    // real code.
                                    view.showError(1003);
                                }
                                AnalyticsLogger.logEnumEventWithParam(LEventEnums.getBookTableError, "code",
                                        response.getCode()+"");
                            }
                        } else {
                            if (view != null) {
                                view.showError(0);
                            }
                            AnalyticsLogger.logEnumEventWithParam(LEventEnums.getBookTableError, "code", "-100");
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Failures here are logged at error level; the other loaders log at
                        // verbose level.
                        LogUtils.logError("onError: " + e);
                        if (view != null) {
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
     * 加载评论列表
     */
    public void loadCommentList(String bookId, int page, final int sort, int pagesize, final boolean refresh) {
        // page, sort and pagesize are sent unchanged. sort and refresh are final because the
        // observer captures them and passes them back to showCommentList, so the view can tell
        // which request a result answers.
        bookService.getCommentList(bookId, page, sort, pagesize)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ReusltOK<LCommentListBean>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        addDisposable(d);
                    }

                    @Override
                    public void onNext(ReusltOK<LCommentListBean> response) {
                        if (response != null && view != null) {
                            if (response.getCode() == CachePaths.resultOk) {
                                // The view receives the full response wrapper together with the
                                // sort and refresh values of this request.
                                view.showCommentList(response, sort, refresh);
                                view.showContent();
                            } else {
                                if (view != null) {
                                    view.showError(response.getCode());
                                }
                                AnalyticsLogger.logEnumEventWithParam(LEventEnums.CommentListError, "code",
                                        response.getCode()+"");
                            }
                        } else {
                            if (view != null) {
                                // A null response and a thrown error both show 1002 here, not the
                                // 0 used by the other loaders. Analytics still records -100 for a
                                // null response.
                                view.showError(1002);
                            }
                            AnalyticsLogger.logEnumEventWithParam(LEventEnums.CommentListError, "code", "-100");
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (view != null) {
                            view.showError(1002);
                        }
                        handleError(e, LEventEnums.CommentListError);
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    public void removeFromShelf(long bookId) {
        // This takes a numeric id, while addToShelf takes a String. The request is subscribed, but
        // onNext, onError and onComplete are empty, so neither the view nor analytics learns the
        // outcome.
        bookService.removeBook(bookId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ReusltOK>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        addDisposable(d);
                    }

                    @Override
                    public void onNext(ReusltOK response) {
                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    public void deleteBook(long bookId) {
        // This uses the same subscribe-only pattern as removeFromShelf but calls deleteBook on the
        // service. Its result and any error are not passed on.
        bookService.deleteBook(bookId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ReusltOK>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        addDisposable(d);
                    }

                    @Override
                    public void onNext(ReusltOK response) {
                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }
}
