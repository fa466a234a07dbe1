package com.pelrolor.luna.network.presenter;

import com.pelrolor.luna.base.ReusltOK;

import api.ApiService;
import contract.AccountRemoveView;
import contract.Presenter;
import app.core.CachePaths;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;
import app.util2.LogUtils;

import javax.inject.Inject;

public class AccountRemovePresenter extends BasePresenter<AccountRemoveView> implements Presenter<AccountRemoveView> {
    private final ApiService api;

    @Inject
    public AccountRemovePresenter(ApiService api){
        this.api=api;
    }

    /**
     * Asks the server to remove the account. On success the view gets onRemoveSuccess and then
     * complete. Otherwise it gets showError with the server code, or 0 for a null result or a
     * network error.
     */
    public void removeAccount() {
        api.removeAccount()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ReusltOK<Object>>() {

                    @Override
                    public void onNext(ReusltOK<Object> objectData) {
                        if (objectData == null||view==null) {
                            if (view!=null)view.showError(0);
                            return;
                        }

                        if (objectData.getCode() == CachePaths.resultOk) {
                            // onRemoveSuccess runs before complete, so the view handles the
                            // removal first.
                            view.onRemoveSuccess();
                            view.complete();
                        } else{
                            view.showError(objectData.getCode());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // A network failure is only logged and shown as error 0. It is not passed
                        // to handleError, unlike the other presenters here.
                        LogUtils.logErrorTagged("AccountRemovePresenter", "onError: " + e);
                        if (view!=null)view.showError(0);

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
