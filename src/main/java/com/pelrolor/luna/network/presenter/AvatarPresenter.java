/*
 * Changes the user's avatar and nickname in up to three chained asynchronous steps. Given a local
 * file path, uploadAvatar puts the file into Firebase Storage under the current user's id.
 * onUploadComplete then asks for its download URL, and onDownloadUrlResult passes that URL to
 * updateAvatar, which sends the URL and nickname to ApiService. Given a null path, it goes
 * straight to updateAvatar with a null URL. Every failure along the chain reports
 * CachePaths.statusCode1001 to the view, behind a null check, because the view may detach while
 * Firebase or the request is pending.
 */
package com.pelrolor.luna.network.presenter;

import android.net.Uri;

import com.google.android.gms.tasks.Task;
import com.google.firebase.storage.FirebaseStorage;
import com.google.firebase.storage.StorageReference;
import com.google.firebase.storage.UploadTask;
import com.pelrolor.luna.base.ReusltOK;
import com.pelrolor.luna.util.LEventEnums;

import app.bookshelf.UserAccount;

import java.io.File;

import javax.inject.Inject;

import api.ApiService;
import io.reactivex.schedulers.Schedulers;
import app.core.CachePaths;
import contract.AccountInfoView;
import contract.Presenter;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import app.util2.AnalyticsLogger;

public class AvatarPresenter extends BasePresenter<AccountInfoView> implements Presenter<AccountInfoView> {

    private ApiService api;

    @Inject
    public AvatarPresenter(ApiService api) {
        this.api = api;
    }

    /**
     * Runs as a Firebase completion listener; task.getResult() is read only after isSuccessful, so
     * a failed URL lookup never reaches updateAvatar.
     */
    private void onDownloadUrlResult(String nickName, Task<Uri> task) {
        if (!task.isSuccessful()) {
            if (view != null)
                view.onFailure(CachePaths.statusCode1001);
        } else {
            String avatarUrl = task.getResult().toString();
            updateAvatar(avatarUrl, nickName);
        }
    }

    /**
     * The same StorageReference used for the upload is passed in, so the download URL points at
     * the file just written.
     */
    private void onUploadComplete(StorageReference ref, String nickName, Task<UploadTask.TaskSnapshot> task1) {
        if (!task1.isSuccessful()) {
            if (view != null)
                view.onFailure(CachePaths.statusCode1001);
        } else {
            ref.getDownloadUrl().addOnCompleteListener(task2 -> onDownloadUrlResult(nickName, task2));
        }
    }

    /**
     * url is null when no new image was given; the nickname is still sent in that case.
     */
    private void updateAvatar(String url, String nickName) {
        api.updateAvatar(url, nickName)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ReusltOK<Object>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        addDisposable(d);
                    }

                    @Override
                    public void onNext(ReusltOK<Object> reusltOK) {
                        // Each outcome both notifies the view when attached and logs analytics; a
                        // success also logs updateAvatarSucc.
                        if (reusltOK != null) {
                            if (reusltOK.getCode() == CachePaths.resultOk) {
                                if (view != null)
                                    view.onSuccess();
                                AnalyticsLogger.logEnumEvent(LEventEnums.updateAvatarSucc);
                            } else {
                                if (view != null)
                                    view.onFailure(CachePaths.statusCode1001);
                                AnalyticsLogger.logEnumEventWithParam(LEventEnums.updateAvatarError, "code", String.valueOf(reusltOK.getCode()));
                            }
                        } else {
                            if (view != null)
                                view.onFailure(CachePaths.statusCode1001);
                            AnalyticsLogger.logEnumEventWithParam(LEventEnums.updateAvatarError, "code", "-100");
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (view != null)
                            view.onFailure(CachePaths.statusCode1001);
                        // Transport errors log the fixed code "-1" and do not go through
                        // handleError.
                        AnalyticsLogger.logEnumEventWithParam(LEventEnums.updateAvatarError, "code", "-1");
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    public void uploadAvatar(String uri, String nickName) {
        if (uri != null) {
            // The object path is "/avatar/<userId>.jpg", so each upload by the same user writes to
            // the same path and replaces the previous file.
            StorageReference mountainsRef = FirebaseStorage.getInstance().getReference().child("/avatar/" + UserAccount.getInstance().getUserId() + ".jpg");
            // uri is treated as a filesystem path: it is wrapped in a File and then turned into a
            // file Uri for putFile.
            mountainsRef.putFile(Uri.fromFile(new File(uri)))
                    .addOnCompleteListener(task1 -> onUploadComplete(mountainsRef, nickName, task1));
        } else updateAvatar(null, nickName);
    }
}
