/*
 * Fetches one page of a home tab and hands its modules to a DstoreListView, and separately
 * converts layout beans into HomeModule entries. The request runs on the io scheduler, its
 * callbacks run on the main thread, and the subscription is registered with
 * BasePresenter.addDisposable. Failures log HomeTabError with the server code, with -100 for a
 * null result, or through handleError for network errors.
 */
package com.pelrolor.luna.network.presenter;

import com.pelrolor.luna.base.ReusltOK;
import com.pelrolor.luna.data.homeData.LHomeLayoutBean;
import com.pelrolor.luna.data.homeData.LHomeTabData;
import com.pelrolor.luna.util.LEventEnums;

import api.ApiService;
import contract.DstoreListView;
import contract.Presenter;
import app.core.CachePaths;
import home.HomeModule;
import home.HomeModuleBuilder;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;
import app.util2.AnalyticsLogger;
import app.util2.LogUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

public class HomeTabPresenter extends BasePresenter<DstoreListView> implements Presenter<DstoreListView> {
    private final ApiService api;

    @Inject
    public HomeTabPresenter(ApiService api){
        this.api=api;
    }

    /**
     * Keeps input order and skips any layout whose data is null or empty; for example, three
     * layouts where only the second has empty data give two modules, built from the first and the
     * third. The layouts list itself must not be null, since the for-each loop would throw.
     */
    public List<HomeModule> toLayoutModels(List<LHomeLayoutBean> layouts) {
        List<HomeModule> modules = new ArrayList<>();
        for (LHomeLayoutBean layout : layouts) {
            List<Map<String, Object>> data = layout.getData();
            if (data == null || data.isEmpty()) {
                continue;
            }
            HomeModuleBuilder builder = new HomeModuleBuilder();
            builder.setLayoutBean(layout);
            modules.add(builder);
        }
        return modules;
    }

    /**
     * Loads one page of a home tab. page == 1 goes with every showLayoutList and showLoadError call,
     * so the view can tell a first load from a later page.
     */
    public void loadHomeTab(String categoryId, final int page) {
        api.getHomeTab(categoryId, page)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ReusltOK<LHomeTabData>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        //开始请求
                        addDisposable(d);
                    }

                    @Override
                    public void onNext(ReusltOK<LHomeTabData> data) {
                        //请求后的业务数据
                        if (data == null||view==null) {
                            // With no view the error is not shown, but the HomeTabError event with
                            // -100 is still logged.
                            if (view!=null)view.showLoadError(page == 1);
                            AnalyticsLogger.logEnumEventWithParam(LEventEnums.HomeTabError, "code", -100 + "");
                            return;
                        }

                        if (data.getCode() == CachePaths.resultOk) {
                            LHomeTabData dstoreData = data.getData();

                            // The second argument is true only on page 1, so page 3 passes false;
                            // isLoadMore from the response is forwarded as the third argument.
                            view.showLayoutList(dstoreData.getModules(), page == 1, dstoreData.isLoadMore());
                            // onSuccess and the HomeDataSucc event come after showLayoutList has
                            // received the modules.
                            view.onSuccess();
                            AnalyticsLogger.logEnumEvent(LEventEnums.HomeDataSucc);
                        } else {
                            view.showLoadError(page == 1);
                            AnalyticsLogger.logEnumEventWithParam(LEventEnums.HomeTabError, "code", String.valueOf(data.getCode()));
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        //请求错误
                        LogUtils.logVerbose("login: " + e.toString());
                        if (view!=null)view.showLoadError(page == 1);
                        handleError(e, LEventEnums.HomeTabError);
                    }

                    @Override
                    public void onComplete() {
                        //请求数据结束
                    }
                });
    }
}
