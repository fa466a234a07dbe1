/*
 * Tests the profile screen's avatar change, from picking an image to the server storing the
 * cropped file. `MediaStoreProvider` is registered under the media store authority, so the crop's
 * output entry becomes a real file under the app's files directory. The test plays the picker and
 * crop results back to the screen in order, first writing known bytes where the crop was told to
 * write. It then saves and compares the avatar the server reports, read through a book's comment
 * list, with those bytes.
 */
package com.pelrolor.luna.jobs.profile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.widget.TextView;

import com.pelrolor.luna.R;
import com.pelrolor.luna.data.bookDetail.LComment;
import com.pelrolor.luna.data.bookDetail.LCommentListBean;
import com.pelrolor.luna.ui.activity.LAccountInfoActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.file.Files;

/** A new avatar: picked, cropped, stored through the storage stand-in, then sent with the nickname. */
@RunWith(RobolectricTestRunner.class)
public class AvatarJobTest extends JobsTestBase {

    /** The device's media store, as far as the crop's output entry goes: one picture file per insert. */
    public static class MediaStoreProvider extends ContentProvider {
        /**
         * Shared between `insert`, which sets it, `query`, which reports it, and the test, which
         * writes the cropped bytes into it; `query` throws a NullPointerException if no insert has
         * happened yet.
         */
        static File picture;

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            // Only names the file after the display name the caller sent; the file and its
            // `Pictures` directory are not created here.
            picture = new File(getContext().getFilesDir(), "Pictures/" + values.getAsString(MediaStore.Images.Media.DISPLAY_NAME) + ".jpg");
            // Every insert answers with row `1` under the given URI, so later inserts replace the
            // file the same URI points at.
            return Uri.withAppendedPath(uri, "1");
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
            // Ignores its projection, selection and sort and always returns one row holding the
            // path from the latest insert.
            MatrixCursor c = new MatrixCursor(new String[]{MediaStore.Images.Media.DATA});
            c.addRow(new Object[]{picture.getPath()});
            return c;
        }

        @Override
        public String getType(Uri uri) {
            return "image/jpeg";
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            // Neither delete nor update changes anything; both report zero affected rows.
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    /**
     * Reads the avatar the server holds for `seed-reader` from that account's comment on book
     * 1001, which is the only place the avatar shows through the API; returns null when no such
     * comment comes back in that page.
     */
    private static String avatarOnServer() {
        LCommentListBean comments = call(api().getCommentList("1001", 1, 0, 1));
        for (LComment c : comments.getList()) {
            if ("seed-reader".equals(c.getUid())) return c.getAvatar();
        }
        return null;
    }

    @Test
    public void pickedAndCroppedPictureIsStoredAndBecomesTheAvatar() throws IOException {
        // Registering under the media store authority sends the app's inserts and queries for the
        // crop output to the provider above.
        Robolectric.setupContentProvider(MediaStoreProvider.class, MediaStore.AUTHORITY);
        backend.signIn("seed-reader");
        LAccountInfoActivity info = Robolectric.buildActivity(LAccountInfoActivity.class).setup().get();
        ShadowActivity screen = shadowOf(info);

        info.findViewById(R.id.ivProfile).performClick();
        Intent pick = screen.getNextStartedActivityForResult().intent;
        // The gallery pick is answered with a content URI, which makes the screen start the crop
        // next.
        screen.receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://media/picker/0/7")));

        Intent crop = screen.getNextStartedActivityForResult().intent;
        assertEquals("com.android.camera.action.CROP", crop.getAction());
        assertEquals(500, crop.getIntExtra("outputX", 0));
        // the cropper writes its picture where it was told
        MediaStoreProvider.picture.getParentFile().mkdirs();
        byte[] jpeg = {(byte) 0xFF, (byte) 0xD8, 1, 2, 3, (byte) 0xFF, (byte) 0xD9};
        try (FileOutputStream out = new FileOutputStream(MediaStoreProvider.picture)) {
            out.write(jpeg);
        }
        // The crop answers with no data; the screen has to find the picture through the media
        // store entry it inserted.
        screen.receiveResult(crop, Activity.RESULT_OK, null);

        ((TextView) info.findViewById(R.id.tv_heande_name_value)).setText("Carmen R.");
        info.findViewById(R.id.btn_save).performClick();
        waitFor(() -> toasted(info.getString(R.string.profile_update_success)));

        String avatar = avatarOnServer();
        // The assertion message is the avatar value itself, so a failure shows what the server
        // stored.
        assertTrue(avatar, avatar.endsWith("avatar/seed-reader.jpg"));
        // the stored picture is the cropped one
        assertEquals(new String(jpeg, "ISO-8859-1"),
                new String(Files.readAllBytes(new File(Uri.parse(avatar).getPath()).toPath()), "ISO-8859-1"));
    }

    @Test
    public void aCancelledCropLeavesTheAvatarAsItWas() {
        Robolectric.setupContentProvider(MediaStoreProvider.class, MediaStore.AUTHORITY);
        backend.signIn("seed-reader");
        String before = avatarOnServer();
        LAccountInfoActivity info = Robolectric.buildActivity(LAccountInfoActivity.class).setup().get();
        ShadowActivity screen = shadowOf(info);
        info.findViewById(R.id.ivProfile).performClick();
        Intent pick = screen.getNextStartedActivityForResult().intent;
        screen.receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://media/picker/0/7")));
        // Cancelling the crop is the only difference from the test above; the save that follows
        // must still succeed and leave the avatar as it was.
        screen.receiveResult(screen.getNextStartedActivityForResult().intent, Activity.RESULT_CANCELED, null);

        info.findViewById(R.id.btn_save).performClick();
        waitFor(() -> toasted(info.getString(R.string.profile_update_success)));
        assertEquals(before, avatarOnServer());
    }
}
