/*
 * Robolectric tests of AdmobRewardAdModel's life cycle that record every AdListener callback into
 * one list, so each test checks order and count. The first test walks load, show and dismissal,
 * checking that the reward lands between shown and dismissed, that a shown ad is spent, and that
 * readiness stays off afterwards. The second checks that a reset before the main looper runs
 * leaves no callbacks.
 */
package app.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.os.Looper;

import com.pelrolor.luna.ads.LatformDataAd;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * The rewarded model counts a reward (onAdImpression) only once the ad was watched to its end, and
 * the slot is not ready again before the interval has passed.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AdmobRewardAdModelTest {
    /**
     * JUnit builds a new test instance per test method, so this list starts empty in each test.
     */
    private final List<String> events = new ArrayList<>();

    private final AdListener listener = new AdListener() {
        @Override
        public void onAdLoaded(AdModel adModel) {
            events.add("loaded");
        }

        @Override
        public void onAdFailed(int errorCode, AdModel adModel) {
            events.add("failed");
        }

        @Override
        public void onAdImpression(AdModel adModel) {
            events.add("reward");
        }

        @Override
        public void onAdDismissed() {
            events.add("dismissed");
        }

        @Override
        public void onAdShown() {
            events.add("shown");
        }

        // Clicks are not recorded, so no test depends on them.
        @Override
        public void onAdClicked() {
        }
    };

    @Test
    public void theRewardComesOnlyAfterTheAdIsWatchedAndTheIntervalThenHolds() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        LatformDataAd platform = new LatformDataAd();
        platform.setPlatformIntervals(120);
        AdmobRewardAdModel model = new AdmobRewardAdModel(activity, platform, "unit-1", 1, listener);
        // A fresh model with no reward yet is ready.
        assertTrue(model.isReady(0));

        model.load();
        // Load results come through the main looper, so it is drained before the events are
        // checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of("loaded"), events);
        assertTrue(model.isLoaded());

        model.show();
        assertEquals(List.of("loaded", "shown"), events);
        // show spends the loaded ad, so isLoaded is false at once.
        assertFalse("single use", model.isLoaded());

        // The ad appears as a dialog; closing it, then draining the looper, delivers the reward
        // and dismissed callbacks.
        Dialog ad = ShadowDialog.getLatestDialog();
        ad.dismiss();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of("loaded", "shown", "reward", "dismissed"), events);
        // the 120 s platform interval (or any given one) starts at the reward
        assertFalse(model.isReady(0));
        assertFalse(model.isReady(60));

        // a shown ad is gone: showing again does nothing until the next load
        Dialog before = ShadowDialog.getLatestDialog();
        model.show();
        // The same latest dialog and an unchanged event count show the second show did nothing.
        assertSame(before, ShadowDialog.getLatestDialog());
        assertEquals(4, events.size());
    }

    @Test
    public void aResetModelReportsNothing() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // A default LatformDataAd, since this test never looks at the interval.
        AdmobRewardAdModel model = new AdmobRewardAdModel(activity, new LatformDataAd(), "unit-2", 1, listener);
        model.load();
        // reset comes before the main looper is drained, so any result the load posted there must
        // be dropped for events to stay empty.
        model.reset();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(events.isEmpty());
        assertFalse(model.isLoaded());
    }
}
