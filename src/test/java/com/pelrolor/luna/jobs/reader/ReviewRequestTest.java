/*
 * Checks when the reader starts a Play in-app review, by counting ReviewManagerFactory.create
 * calls through a Robolectric shadow that returns the library's FakeReviewManager. Each case
 * writes the three conditions to PrefsStore before a reader opens. The IS_RATING flag that the
 * flow sets then shows whether a review ran.
 */
package com.pelrolor.luna.jobs.reader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Context;

import com.google.android.play.core.review.ReviewManager;
import com.google.android.play.core.review.ReviewManagerFactory;
import com.google.android.play.core.review.testing.FakeReviewManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import app.core.LunaConfigKeys;
import app.util2.PrefsStore;

/** The reader asks for a Play review only when rating is on, the user has bought, and no review was done. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp", shadows = ReviewRequestTest.ShadowReviewManagerFactory.class)
public class ReviewRequestTest extends ReaderTestBase {

    /** The library's FakeReviewManager in place of the Play Store's. */
    @Implements(ReviewManagerFactory.class)
    public static class ShadowReviewManagerFactory {
        static int created;

        @Implementation
        public static ReviewManager create(Context context) {
            created++;
            return new FakeReviewManager(context);
        }
    }

    @Before
    public void resetCount() {
        ShadowReviewManagerFactory.created = 0;
    }

    private static void conditions(boolean enableRating, boolean purchased, boolean rated) {
        // Only enableRating is written into the JSON stored under the ads config key.
        PrefsStore.getInstance().putString(LunaConfigKeys.adsConfigPrefsName, "{\"enableRating\":" + enableRating + "}");
        PrefsStore.getInstance().putBoolean("IS_PURCHASED", purchased);
        PrefsStore.getInstance().putBoolean("IS_RATING", rated);
    }

    @Test
    public void aBuyerIsAskedOnceWhenRatingIsOn() {
        conditions(true, true, false);
        reader("1003");
        // IS_RATING turning true shows the review flow has run.
        waitFor("the review flow", () -> PrefsStore.getInstance().getBooleanWithDefault("IS_RATING", false));
        assertEquals(1, ShadowReviewManagerFactory.created);

        // The second reader sees IS_RATING already true, so the count must stay at 1. The
        // always-true wait only idles the looper once.
        reader("1003");
        waitFor("the reader", () -> true);
        assertEquals(1, ShadowReviewManagerFactory.created);
    }

    @Test
    public void noRequestWhenAConditionFails() {
        // Each row holds enableRating, purchased and rated. The first row has rating off and the
        // second has no purchase, so IS_RATING must stay false in both.
        boolean[][] cases = {{false, true, false}, {true, false, false}};
        for (boolean[] c : cases) {
            conditions(c[0], c[1], c[2]);
            reader("1003");
            waitFor("the reader", () -> true);
            assertFalse(PrefsStore.getInstance().getBooleanWithDefault("IS_RATING", false));
        }
        assertEquals(0, ShadowReviewManagerFactory.created);
    }
}
