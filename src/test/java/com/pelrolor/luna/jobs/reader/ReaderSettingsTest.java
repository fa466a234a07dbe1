/*
 * Changes font size, page mode, background style, brightness and night mode in one reader, then
 * opens a second reader on the same book and checks that every choice came back. The first run's
 * ActivityController is kept so that its activity can be paused, stopped and destroyed before the
 * second reader is built. Only the reader's widgets are used for the changes, while
 * ReadSettingManager and the views are read back afterwards.
 */
package com.pelrolor.luna.jobs.reader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.widget.RadioButton;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pelrolor.luna.R;
import com.pelrolor.luna.ui.activity.ReadActivity;
import com.pelrolor.luna.ui.reader.BaseChapterLoader;
import com.pelrolor.luna.ui.reader.LPageView;
import com.pelrolor.luna.ui.reader.PSettingDialog;
import com.pelrolor.luna.ui.reader.PageTypeStyle;
import com.pelrolor.luna.ui.reader.PageViewMode;
import com.pelrolor.luna.ui.reader.ReadSettingManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/** The reader's display settings, changed in PSettingDialog and the night button, kept for the next run. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
public class ReaderSettingsTest extends ReaderTestBase {

    @Test
    public void fontPageStyleBrightnessAndNightModeAreKeptBetweenRuns() {
        ActivityController<ReadActivity> first = reader("1003");
        ReadActivity reader = first.get();
        BaseChapterLoader loader = loader(reader);
        waitForChapter(loader, 0);
        // Baseline size, so the check below needs only growth and not an exact step.
        int textSize = loader.getTextSize();

        reader.findViewById(R.id.tv_setting).performClick();
        waitFor("the settings", () -> ShadowDialog.getLatestDialog() instanceof PSettingDialog);
        Dialog settings = ShadowDialog.getLatestDialog();
        settings.findViewById(R.id.read_setting_tv_font_plus).performClick();
        // Two presses of the plus button. STATUS_FINISH afterwards shows the pages were laid out
        // again at the new size rather than left in a loading state.
        settings.findViewById(R.id.read_setting_tv_font_plus).performClick();
        assertTrue(loader.getTextSize() > textSize);
        assertEquals(BaseChapterLoader.STATUS_FINISH, loader.getPageStatus());
        int biggerText = loader.getTextSize();

        // The scroll radio button is what the second run reads back as PageViewMode.SLIDE.
        settings.findViewById(R.id.read_setting_rb_scroll).performClick();
        RecyclerView styles = settings.findViewById(R.id.read_setting_rv_bg);
        // The swatch list is laid out later by RecyclerView, so the holder at position 4 can be
        // null at first. Position 4 is later compared with PageTypeStyle.values()[4], so adapter
        // order must follow enum order.
        waitFor("the background swatches", () -> styles.findViewHolderForAdapterPosition(4) != null);
        styles.findViewHolderForAdapterPosition(4).itemView.performClick();
        SeekBar brightness = settings.findViewById(R.id.read_setting_sb_brightness);
        brightness.setProgress(40);
        // setProgress alone does not call onStopTrackingTouch, so the test calls the listener
        // itself. 40 becomes a window brightness of 40/255, about 0.157.
        shadowOf(brightness).getOnSeekBarChangeListener().onStopTrackingTouch(brightness);
        assertEquals(40 / 255f, reader.getWindow().getAttributes().screenBrightness, 0.001f);
        settings.dismiss();
        // Night mode is toggled once, after the dialog is closed.
        reader.findViewById(R.id.tv_night_mode).performClick();
        first.pause().stop().destroy();

        ReadActivity again = reader("1003").get();
        BaseChapterLoader loader2 = loader(again);
        waitForChapter(loader2, 0);
        assertEquals(biggerText, loader2.getTextSize());
        assertEquals(PageViewMode.SLIDE, ((LPageView) again.findViewById(R.id.pv_page)).getPageMode());
        assertEquals(PageTypeStyle.values()[4], ReadSettingManager.getInstance().getPageTypeStyle());
        assertEquals(40 / 255f, again.getWindow().getAttributes().screenBrightness, 0.001f);
        // After that single toggle, the restored button carries the day label.
        assertEquals(again.getString(R.string.read_mode_day),
                ((TextView) again.findViewById(R.id.tv_night_mode)).getText().toString());
        again.findViewById(R.id.tv_setting).performClick();
        // isShowing is also required because the latest dialog could still be a dismissed
        // PSettingDialog rather than the one just opened.
        waitFor("the settings", () -> ShadowDialog.getLatestDialog() instanceof PSettingDialog
                && ShadowDialog.getLatestDialog().isShowing());
        assertTrue(((RadioButton) ShadowDialog.getLatestDialog().findViewById(R.id.read_setting_rb_scroll)).isChecked());
    }
}
