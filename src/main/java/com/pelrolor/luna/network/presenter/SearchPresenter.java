/*
 * Drives a book search screen: it loads hot search words, runs paged keyword searches and keeps a
 * local search history list. Both requests deliver to the main thread and register their
 * subscriptions with BasePresenter.addDisposable. The hot-word load reads a cache entry first and
 * then the network under the same key, while the search goes straight to the network.
 * onViewCreated is called from onComplete, so it follows a load that finishes without error, never
 * one that fails. addSearchHistory works only on SearchHistoryCache and SearchHistory and makes no
 * request.
 */
package com.pelrolor.luna.network.presenter;

import android.text.TextUtils;

import com.pelrolor.luna.base.ReusltOK;
import com.pelrolor.luna.data.search.LHotWordData;
import com.pelrolor.luna.data.search.LSearchResult;
import com.pelrolor.luna.util.LEventEnums;

import api.ApiService;
import contract.Presenter;
import contract.SearchBookView;
import app.core.CachePaths;
import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;
import app.bookshelf.SearchHistory;
import app.bookshelf.SearchHistoryCache;
import app.util2.AnalyticsLogger;
import util.CacheKeyUtils;
import app.util2.CacheTransformers;
import app.util2.LogUtils;
import app.util2.PrefsStore;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.inject.Inject;

/**
 *
 *
 * @Description: 搜索逻辑
 */

public class SearchPresenter extends BasePresenter<SearchBookView> implements Presenter<SearchBookView> {
    private final ApiService api;

    @Inject
    public SearchPresenter(ApiService api){
        this.api=api;
    }

    /**
     * Shows hot words for the saved DEFAULT_GENDER value, or 0 if none is saved. concat reads the
     * cache first and starts the network request only when the cache source completes, so
     * onTagsLoaded can run twice: once with cached words and once with fresh ones.
     */
    public void loadHotWords() {
        // The same key is read by loadFromCache and given to saveToCache, which ties the cached
        // source to the network source.
        String cacheKey = CacheKeyUtils.getKey("hot_search_words");
        Observable network = api.getHotWords(PrefsStore.getInstance().getIntWithDefault("DEFAULT_GENDER", 0))
                .subscribeOn(Schedulers.io())
                .compose(CacheTransformers.saveToCache(cacheKey));

        // cached words are emitted first, then the network result
        Observable.concat(
                CacheTransformers.loadFromCache(cacheKey, LHotWordData.class),
                network)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ReusltOK<List<String>>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        //请求数据
                        addDisposable(d);
                    }

                    @Override
                    public void onNext(ReusltOK<List<String>> data) {
                        //业务数据
                        if (data == null||view==null) {
                            if (view != null) view.onRequestError(0);
                            AnalyticsLogger.logEnumEventWithParam(LEventEnums.HotError, "code", -100 + "");
                            return;
                        }

                        if (data.getCode() == CachePaths.resultOk) {

                            // The words are copied before reaching the view; a null or empty list
                            // skips onTagsLoaded, so an empty network list triggers no second
                            // onTagsLoaded after the cached one.
                            List<String> words = copyWords(data.getData());
                            if (words != null && !words.isEmpty()) {
                                view.onTagsLoaded(words);
                            }
                        } else {
                            // A non-OK code from either the cached or the network result reaches
                            // the view as onRequestError with that code.
                            view.onRequestError(data.getCode());
                            AnalyticsLogger.logEnumEventWithParam(LEventEnums.HotError, "code", data.getCode() + "");
                        }
                    }


                    @Override
                    public void onError(Throwable e) {
                        // Errors from the cache or the network are only logged. onComplete never
                        // runs after onError, so the view gets neither an error nor onViewCreated().
                        LogUtils.logVerbose("onError: " + e);


                    }

                    @Override
                    public void onComplete() {
                        //请求完成
                        if (view != null) {
                            // Runs once, after both the cache source and the network source have
                            // completed.
                            view.onViewCreated();
                        }
                    }
                });
    }

    /**
     * Searches for keyword at the given page; every failure reaches the view as
     * onRequestError(2006), while the analytics event keeps the real code or -100.
     */
    public void searchBooks(String keyword, final int page) {
        api.searchBooks(keyword, page)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ReusltOK<List<LSearchResult>>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        addDisposable(d);
                    }

                    @Override
                    public void onNext(ReusltOK<List<LSearchResult>> result) {
                        if (result == null||view==null) {
                            if (view!=null)view.onRequestError(2006);
                            AnalyticsLogger.logEnumEventWithParam(LEventEnums.OpenSearchError, "code", -100+"");
                            return;
                        }

                        if (result.getCode() == CachePaths.resultOk) {
                            AnalyticsLogger.logEnumEvent(LEventEnums.OpenSearchSucc);
                            List<LSearchResult> data = result.getData();

                            // A null or empty page is passed as null rather than as an empty list;
                            // for example, an empty page 2 gives onDataLoaded(null, false), and an
                            // empty page 1 gives onDataLoaded(null, true).
                            if (data != null && !data.isEmpty()) {
                                boolean isRefresh = (page == 1);
                                view.onDataLoaded(data, isRefresh);
                            } else {
                                view.onDataLoaded(null, page == 1);
                            }
                        } else {
                            view.onRequestError(2006);
                            AnalyticsLogger.logEnumEventWithParam(LEventEnums.OpenSearchError, "code", result.getCode()+"");
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        LogUtils.logVerbose(e.toString());
                        if (view!=null)view.onRequestError(2006);
                        // Network errors go to handleError with OpenSearchError, and no
                        // onViewCreated follows because onComplete is skipped after onError.
                        handleError(e, LEventEnums.OpenSearchError);
                    }

                    @Override
                    public void onComplete() {

                        if (view != null) {
                            view.onViewCreated();
                        }

                    }
                });
    }



    /**
     * Shallow copy that keeps the order and any null entries; a null input returns null, which the
     * caller treats like an empty list.
     */
    private List<String> copyWords(List<String> data) {
        if (data == null) return null;
        List<String> temp = new ArrayList<>();
        for (String word : data) {
            temp.add(word);
        }
        return temp;
    }

    /**
     * Moves text to the front of the stored history, removing only the first equal entry because
     * of the break, then keeps at most 20 entries and saves the list. For example, [a, b, c] plus
     * b gives [b, a, c]; a full list of 20 plus a new word grows to 21 and loses its last entry.
     * The list from getHistory is changed in place, and the term is also passed to
     * SearchHistory.addSearchTerm.
     */
    public List<String> addSearchHistory(String text) {
        List<String> words = SearchHistoryCache.getInstance().getHistory();
        if (words != null) {
            Iterator<String> iterator = words.iterator();
            while (iterator.hasNext()) {
                String next = iterator.next();
                // TextUtils.equals compares by content and treats two nulls as equal.
                if (TextUtils.equals(text, next)) {
                    iterator.remove();
                    break;
                }
            }
            words.add(0, text);
        } else {
            words = new ArrayList<>();
            words.add(text);
        }
        int len = words.size();
        if (len > 20) {
            words.subList(20, words.size()).clear();
        }
        SearchHistoryCache.getInstance().saveHistory(words);
        SearchHistory.getInstance().addSearchTerm(text);
        return words;
    }

}
