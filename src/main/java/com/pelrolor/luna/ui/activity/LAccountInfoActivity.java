/*
 * Lets the signed-in user change their avatar and nickname, shows their id and email, and copies
 * the id to the clipboard on tap. Tapping the avatar opens the system photo picker; a picked image
 * goes to cropImage, which prepares an output location, records it in photoPath and starts a
 * square crop. onActivityResult shows the crop on success or rolls photoPath back otherwise. The
 * save button sends photoPath and the nickname to the presenter, whose onSuccess or onFailure
 * dismisses the loading dialog. photoPath survives recreation through the saved instance state.
 */
package com.pelrolor.luna.ui.activity;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.PickVisualMediaRequest;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;

import com.pelrolor.luna.LunaApplication;
import com.pelrolor.luna.base.OrgActivity;
import com.pelrolor.luna.network.presenter.AvatarPresenter;
import com.pelrolor.luna.view.ClearEditText;
import com.pelrolor.luna.view.dialog.LoadingDialog;

import app.bookshelf.ImageLoader;
import app.bookshelf.UserAccount;
import app.core.ThrottledClickListener;
import app.di.ActivityComponent;
import app.di.AppComponent;
import app.common.StringUtils;
import app.util2.DialogUtils;
import app.util2.FileUtils2;
import app.util2.LogUtils;
import app.util2.ToastUtils;
import contract.AccountInfoView;

import java.io.File;

import javax.inject.Inject;

public class LAccountInfoActivity extends OrgActivity implements AccountInfoView {

    /**
     * Matches the crop result in onActivityResult.
     */
    private final int cropRequestCode = 101;
    private ActivityResultLauncher<PickVisualMediaRequest> pickImageLauncher;

    @BindView(2131296697)
    ImageView ivProfile;

    @BindView(2131297338)
    ClearEditText tvHeanderNameValue;

    @BindView(2131297334)
    TextView tv_heande_id_value;

    @BindView(2131297337)
    TextView tvNameMailValue;

    @BindView(2131296998)
    RelativeLayout rlAccountId;

    @BindView(2131296387)
    Button btnSave;
    private LoadingDialog loadingDialog;

    @Inject
    AvatarPresenter presenter;
    /**
     * photoPath is the crop output path sent on save and stays null until a crop starts.
     * previousPhotoPath holds the value to restore if the crop is cancelled, and pendingOutputUri
     * the output location awaiting a result.
     */
    private String photoPath = null;
    private String previousPhotoPath = null;
    private Uri pendingOutputUri = null;

    /**
     * Resolves a content URI to a file path through the MediaStore DATA column; a null cursor
     * yields "".
     */
    private String getRealPath(Uri uri) {
        String[] param = {MediaStore.Images.Media.DATA};
        Cursor cursor = getContentResolver().query(uri,
                param, null, null, null);
        if (cursor == null) return "";
        cursor.moveToFirst();
        String filePath = cursor.getString(cursor.getColumnIndex
                (param[0]));
        cursor.close();
        return filePath;
    }

    private void onImagePicked(Uri uri) {
        // A null URI means the picker closed with nothing chosen.
        if (uri == null) return;
        cropImage(uri);
    }

    /**
     * Empty nicknames and ones longer than 50 characters get a toast before any dialog is shown.
     * photoPath may still be null when no new picture was cropped.
     */
    private void submitProfile(String photoPath, String userNickname) {
        String nickname = userNickname;
        if (StringUtils.isEmpty(nickname)) {
            ToastUtils.showLong(getString(2131886645));
            return;
        } else if (StringUtils.length(nickname) > 50) {
            ToastUtils.showLong(getString(2131886646));
            return;
        }
        DialogUtils.showDialog(loadingDialog);
        presenter.uploadAvatar(photoPath, nickname);

    }

    private void cropImage(Uri uri) {
        // 裁剪图片的intent
        Intent cropIntent = new Intent("com.android.camera.action.CROP");
        Uri outputUri;
        // Saved before photoPath is overwritten, so a cancelled crop can restore it.
        previousPhotoPath = photoPath;

        // On API 30 and up the output is a new MediaStore image entry under Pictures, named by the
        // current time. Older versions use a time-named .jpg in the app cache directory.
        if (Build.VERSION.SDK_INT >= 30) {
            ContentValues contentValues = new ContentValues();
            contentValues.put(MediaStore.Images.Media.DISPLAY_NAME, System.currentTimeMillis());
            contentValues.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
            contentValues.put(MediaStore.MediaColumns.RELATIVE_PATH, Environment.DIRECTORY_PICTURES);
            outputUri = getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentValues);
            photoPath = getRealPath(outputUri);
        } else {
            File cacheFile = new File(FileUtils2.getCacheDirPath(LunaApplication.getInstance()) + File.separator + System.currentTimeMillis() + ".jpg");
            outputUri = Uri.fromFile(cacheFile);
            photoPath = outputUri.getEncodedPath();
        }

        pendingOutputUri = outputUri;
        cropIntent.setDataAndType(uri, "image/*");
        cropIntent.putExtra("crop", "true");
        cropIntent.putExtra("aspectX", 1);
        cropIntent.putExtra("aspectY", 1);
        cropIntent.putExtra("outputX", 500);
        cropIntent.putExtra("outputY", 500);
        // The cropper writes a 500x500 image to EXTRA_OUTPUT instead of returning bitmap data in
        // the result.
        cropIntent.putExtra("return-data", false);
        cropIntent.putExtra(MediaStore.EXTRA_OUTPUT, outputUri);
        cropIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        // Lets the crop activity write to the app-owned media entry; the picked URI stays read-only.
        if (Build.VERSION.SDK_INT >= 30) {
            for (ResolveInfo cropper : getPackageManager().queryIntentActivities(cropIntent, 0)) {
                grantUriPermission(cropper.activityInfo.packageName, outputUri, Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            }
        }

        startActivityForResult(cropIntent, cropRequestCode);


        LogUtils.logVerboseTagged("PhotoPicker", "Selected URI: " + uri);


    }


    public static void start(Context context) {
        context.startActivity(new Intent(context, LAccountInfoActivity.class));
    }

    @Override
    public void onSuccess() {
        UserAccount.getInstance().reloadProfile();
        DialogUtils.dismissDialog(loadingDialog);

        ToastUtils.showLong(getString(2131886693));
    }

    @Override
    public void initData() {
        this.presenter.attachView(this);
    }

    @Override
    public void setupToolbar() {
        setTitleText(getResources().getString(2131886118));
    }

    @Override
    public void bindViews() {


        // Picker results go to onImagePicked.
        pickImageLauncher = registerForActivityResult(
                new ActivityResultContracts.PickVisualMedia(),
                this::onImagePicked
        );

        loadingDialog = new LoadingDialog(this);
        String displayName = UserAccount.getInstance().getDisplayName(this);

        ImageLoader.loadCircleImage(this, UserAccount.getInstance().getPhotoUrl(), 2131689486, ivProfile);
        tvHeanderNameValue.setText(displayName);

        // Done hides the keyboard and cursor and consumes the action; other actions return false
        // and get default handling.
        tvHeanderNameValue.setOnEditorActionListener((tv, action, event) -> {
            if (action == EditorInfo.IME_ACTION_DONE) {
                InputMethodManager imm = (InputMethodManager) (tv.getContext().getSystemService((Context.INPUT_METHOD_SERVICE)));
                imm.hideSoftInputFromWindow(tv.getWindowToken(), 0);
                tv.setCursorVisible(false);
                return true;
            }

            return false;
        });


        tv_heande_id_value.setText(UserAccount.getInstance().getUserId());
        tvNameMailValue.setText(UserAccount.getInstance().getCurrentEmail());
        rlAccountId.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ClipboardManager clipboard = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
                ClipData clip = ClipData.newPlainText("Label", UserAccount.getInstance().getUserId());
                clipboard.setPrimaryClip(clip);

                ToastUtils.showLong(getResources().getString(2131886124));
            }
        });
        // Throttled taps open the image-only picker; if the launch throws, a toast is shown
        // instead.
        ivProfile.setOnClickListener(new ThrottledClickListener() {
            @Override
            protected void onThrottledClick(View view) {
                try {
                    pickImageLauncher.launch(new PickVisualMediaRequest.Builder()
                            .setMediaType(ActivityResultContracts.PickVisualMedia.ImageOnly.INSTANCE)
                            .build());
                } catch (Exception e) {
                    ToastUtils.showShort(getString(2131886685));
                }
            }
        });

        btnSave.setOnClickListener(new ThrottledClickListener() {
            @Override
            protected void onThrottledClick(View v) {
                // The nickname is read at click time, so unsaved edits in the field are what gets
                // sent.
                submitProfile(photoPath, tvHeanderNameValue.getText().toString());
            }

        });


    }

    @Override
    public void onUserInfoReady(AppComponent appComponent) {
        ActivityComponent.builder().appComponent(appComponent).build().inject(this);
    }

    @Override
    public int getLayoutId() {
        return 2131492892;
    }

    @Override
    public void onFailure(int errCode) {
        DialogUtils.dismissDialog(loadingDialog);
        ToastUtils.showLong(getString(2131886692));
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == cropRequestCode && resultCode == RESULT_OK) {
            // Reloads from photoPath, where the cropper wrote its output.
            ImageLoader.loadCircleImage(this, photoPath, 2131689486, ivProfile);
        } else if (requestCode == cropRequestCode) {
            photoPath = previousPhotoPath;
            if (pendingOutputUri != null && Build.VERSION.SDK_INT >= 30) {
                getContentResolver().delete(pendingOutputUri, null, null);
            }
        }
        // Cleared after every crop result, whether it succeeded or not.
        if (requestCode == cropRequestCode) {
            pendingOutputUri = null;
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        presenter.detachView();
    }

    @Override
    protected void onRestoreInstanceState(@NonNull Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // The key matches onSaveInstanceState; the restored image replaces whatever bindViews
        // loaded.
        this.photoPath = savedInstanceState.getString("lPhotoPath", null);
        if (this.photoPath != null)
            ImageLoader.loadCircleImage(this, photoPath, 2131689486, ivProfile);
    }

    @Override
    protected void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        // Stored only when set, so a missing key restores as null.
        if (photoPath != null)
            outState.putString("lPhotoPath", photoPath);
    }
}
