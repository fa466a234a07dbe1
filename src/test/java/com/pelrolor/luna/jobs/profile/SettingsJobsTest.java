/*
 * Drives the settings screen under Robolectric to check three behaviours. Clearing the cache
 * empties the image disk cache and updates the shown size. The consent flow gates ads and decides
 * whether the privacy-options entry shows. Sign-out is refused while the push token is registered
 * to another account. Each test builds LSettingActivity afresh after setting preferences, consent
 * or the signed-in account, so the screen reads that state when it is created; the inherited
 * waitFor, tap, toasted, main, api and reply helpers and the shared backend do the rest.
 */
package com.pelrolor.luna.jobs.profile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.load.engine.cache.DiskLruCacheFactory;
import com.pelrolor.luna.R;
import com.pelrolor.luna.ui.activity.LSettingActivity;

import org.junit.Test;
import org.robolectric.annotation.Config;
import com.google.android.ads.GoogleMobileAdsConsentManager;
import com.google.android.ump.UserMessagingPlatform;
import static org.junit.Assert.assertFalse;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import app.core.CachePaths;
import app.bookshelf.UserAccount;
import app.util2.PrefsStore;
import app.util2.DeviceUtils;

/** Clearing the cache, the ads consent and privacy options. */
@RunWith(RobolectricTestRunner.class)
public class SettingsJobsTest extends JobsTestBase {

    @Test
    public void clearingTheCacheEmptiesTheImageCacheAndShowsTheNewSize() throws IOException {
        // Glide and CachePaths keep the directories of the first app started in this JVM; line them up as in one app run
        Glide.tearDown();
        // Glide is re-initialised so its disk cache lives in CachePaths.appCacheDir under the
        // folder name the test fills below; 10 << 20 caps it at 10,485,760 bytes (10 MiB), far
        // above the file written.
        Glide.init(DeviceUtils.getContext(), new GlideBuilder().setDiskCache(
                new DiskLruCacheFactory(CachePaths.appCacheDir, "image_manager_disk_cache", 10 << 20)));
        File images = new File(CachePaths.appCacheDir, "image_manager_disk_cache");
        images.mkdirs();
        try (FileOutputStream out = new FileOutputStream(new File(images, "cover.0"))) {
            // One file of 3 × 1024 = 3072 bytes gives a known non-zero size, so the displayed size
            // is expected to begin with 3 before clearing.
            out.write(new byte[3 * 1024]);
        }
        LSettingActivity settings = Robolectric.buildActivity(LSettingActivity.class).setup().get();
        TextView size = settings.findViewById(R.id.tv_cache_size);
        // The size text is filled in after the screen opens, so the test polls until it reflects
        // the file instead of reading it at once.
        waitFor(() -> size.getText().toString().startsWith("3"));
        // The old text is kept so the next wait catches any change, however the new size is
        // formatted.
        String before = size.getText().toString();
        settings.findViewById(R.id.rl_clean_cache).performClick();
        waitFor(() -> !size.getText().toString().equals(before));
        assertTrue(size.getText().toString().startsWith("0"));
        // list() returns null if the folder itself is gone; that case and an empty folder both
        // count as zero entries.
        assertEquals(0, images.list() == null ? 0 : images.list().length);
    }

    /**
     * The es-rES qualifier is what separates this test from the next one, whose settings screen
     * hides the privacy entry.
     */
    @Test
    @Config(qualifiers = "es-rES")
    public void inTheEeaConsentIsGatheredAtStartAndSettingsOfferThePrivacyOptions() {
        GoogleMobileAdsConsentManager consent = GoogleMobileAdsConsentManager.getInstance(DeviceUtils.getContext());
        // Resetting stored consent makes this a first launch, so canRequestAds must be false until
        // main() gathers consent.
        UserMessagingPlatform.getConsentInformation(DeviceUtils.getContext()).reset();
        assertFalse(consent.canRequestAds());
        main();
        // the consent form was shown at start, so ads may be requested and the ads SDK started
        assertTrue(consent.canRequestAds());
        assertTrue(consent.getIsMobileAdsInitializeCalled());

        LSettingActivity settings = Robolectric.buildActivity(LSettingActivity.class).setup().get();
        View policy = settings.findViewById(R.id.tv_european_ads_policy);
        assertEquals(View.VISIBLE, policy.getVisibility());
        // Tapping the privacy entry must leave the settings screen open rather than finishing it.
        tap(policy);
        assertFalse(settings.isFinishing());
    }

    @Test
    public void elsewhereSettingsHideThePrivacyOptions() {
        // Same reset as above but in the default locale, where ads may be requested without any
        // form and the privacy entry stays hidden.
        UserMessagingPlatform.getConsentInformation(DeviceUtils.getContext()).reset();
        LSettingActivity settings = Robolectric.buildActivity(LSettingActivity.class).setup().get();
        assertEquals(View.GONE, settings.findViewById(R.id.tv_european_ads_policy).getVisibility());
        assertTrue(GoogleMobileAdsConsentManager.getInstance(DeviceUtils.getContext()).canRequestAds());
    }

    @Test
    public void signOutIsRefusedWhileThePushTokenBelongsToAnotherAccount() {
        backend.signIn("another-reader");
        // The token is first registered to another-reader on the server; the test treats a code of
        // 0 as success.
        assertEquals(0, reply(api().uploadPushToken("device-token", "", 0, "", "")).getCode());
        backend.signIn("seed-reader");
        // Storing the same token locally for seed-reader leaves this device holding a token that
        // belongs to a different account.
        PrefsStore.getInstance().putString("FIREBASE_MESSAGE_TOKEN", "device-token");
        PrefsStore.getInstance().putInt("bid_balance", 300);

        LSettingActivity settings = Robolectric.buildActivity(LSettingActivity.class).setup().get();
        tap(settings.findViewById(R.id.tv_switch_login));
        // The refusal shows as the try-later toast. The user id and the 300 balance put in
        // preferences must stay unchanged, so no sign-out cleanup may run.
        waitFor(() -> toasted(settings.getString(R.string.str_try_later)));
        assertFalse(settings.isFinishing());
        assertEquals("seed-reader", UserAccount.getInstance().getUserId());
        assertEquals(300, PrefsStore.getInstance().getInt("bid_balance"));
    }
}
