package app.text;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.app.Application;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * A long press selects the sentence under the finger; that sentence is what gets reported.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ContentSelectorTest {
    @Test
    public void theSentenceUnderTheTouchIsSelected() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        TextView text = new TextView(activity);
        text.setText("Primera frase corta. Segunda frase con el error que se reporta! Tercera frase.\nOtra linea.");
        FrameLayout root = new FrameLayout(activity);
        root.addView(text, new FrameLayout.LayoutParams(2000, 400));
        activity.setContentView(root);
        text.measure(View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY));
        text.layout(0, 0, 2000, 400);

        ContentSelector selector = new ContentSelector(new TextView(activity), android.R.drawable.ic_menu_edit);
        int x = (int) text.getLayout().getPrimaryHorizontal(text.getText().toString().indexOf("error"));
        int y = text.getLayout().getLineTop(0) + 2;
        selector.select(text, x, y);
        assertEquals("Segunda frase con el error que se reporta!", selector.getSelectedText());

        int y2 = text.getLayout().getLineTop(1) + 2;
        selector.select(text, 1, y2);
        assertEquals("Otra linea.", selector.getSelectedText());
    }
}
