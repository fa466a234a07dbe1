/*
 * Checks LangPrefs, which saves a language as an index, maps it to a language code and applies it
 * to a Context's configuration. The expectations give the mapping: with nothing saved the language
 * is es, index 2 gives pt and index 1 gives es. Two ways of applying are covered: applyLanguage
 * with getLanguage's code, and applyLocale with getSavedLanguage's result.
 */
package app.util2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;

import java.util.Locale;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class LangPrefsTest {
    /**
     * Captured before the test and restored after it, so a language applied here doesn't leak into
     * other tests through Locale.getDefault.
     */
    private final Locale defaultLocale = Locale.getDefault();

    @After
    public void restoreLocale() {
        Locale.setDefault(defaultLocale);
    }

    @Test
    public void savedLanguageIsAppliedToContext() {
        Context context = RuntimeEnvironment.getApplication();
        // Fresh Robolectric storage, so this is the value with nothing saved.
        assertEquals("es", LangPrefs.getLanguage(context));
        LangPrefs.saveLanguage(context, 2);
        assertTrue(LangPrefs.isSameLanguage(context, 2));
        assertFalse(LangPrefs.isSameLanguage(context, 1));
        LangPrefs.applyLanguage(context, LangPrefs.getLanguage(context));
        // The first locale of the configuration is read, so applying must put the chosen language
        // first.
        assertEquals("pt", context.getResources().getConfiguration().getLocales().get(0).getLanguage());
        LangPrefs.saveLanguage(context, 1);
        LangPrefs.applyLocale(context, LangPrefs.getSavedLanguage(context));
        assertEquals("es", context.getResources().getConfiguration().getLocales().get(0).getLanguage());
    }
}
