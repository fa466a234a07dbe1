/*
 * Reports one reading position to ApiService: a chapter id and page, plus a timestamp in seconds.
 * On success it posts "EVENT_UPDATE_HISTORY" on LiveEventBus so listeners can reload history. The
 * request runs on io and the result is checked on the main thread.
 */
package com.pelrolor.luna.network.presenter;

import com.jeremyliao.liveeventbus.LiveEventBus;
import com.pelrolor.luna.base.ReusltOK;

import javax.inject.Inject;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import api.ApiService;
import io.reactivex.schedulers.Schedulers;
import app.core.CachePaths;
import contract.Presenter;
import f3.BaseView;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import io.reactivex.android.schedulers.AndroidSchedulers;

/**
 * The view is a bare BaseView. It is only tested for non-null as a sign that the presenter is still
 * attached.
 */
public class ReadLogPresenter extends BasePresenter<BaseView> implements Presenter<BaseView> {

    private final ApiService api;

    @Inject
    public ReadLogPresenter(ApiService api) {
        this.api = api;
    }

    /**
     * alive only gates the history event; the log is uploaded either way.
     */
    public void uploadReadLog(String cid, int page, boolean alive) {
        JSONObject jsonData = null;
        try {
            jsonData = new JSONObject();
            JSONArray jsonLogs = new JSONArray();
            JSONObject jsonLog = new JSONObject();
            // cid must parse as a long, e.g. "1024"; otherwise Long.parseLong throws
            // NumberFormatException, which the JSONException catch below does not cover.
            jsonLog.put("chapterId", Long.parseLong(cid));
            jsonLog.put("page", page);
            // Milliseconds divided by 1000 give whole seconds, e.g. 5123 ms becomes 5.
            jsonLog.put("createTs", System.currentTimeMillis()/1000L);
            jsonLogs.put(jsonLog);
            // Body shape: {"logs":[{"chapterId":...,"page":...,"createTs":...}]}, a one-entry
            // array.
            jsonData.put("logs", jsonLogs);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // jsonData is assigned before any put, so after a JSONException the partly built object is
        // still what gets sent.
        String logData = (jsonData != null) ? jsonData.toString():"";

        api.postReadLogs(logData)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ReusltOK>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        addDisposable(d);
                    }

                    @Override
                    public void onNext(ReusltOK reusltOK) {
                        // The event is posted only when all four checks hold: non-null result, ok
                        // code, attached view and alive true.
                        if (reusltOK != null && reusltOK.getCode() == CachePaths.resultOk && view != null && alive) {
                            LiveEventBus.get("EVENT_UPDATE_HISTORY").post("");
                        }
                    }

                    // Upload errors are ignored, with nothing sent to the view, analytics or
                    // handleError.
                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }
}
