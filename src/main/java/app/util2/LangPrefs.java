/*
 * Stores the user's language choice as an int in private SharedPreferences, maps it to a
 * two-letter code, and pushes that code into the default Locale and into a context's resource
 * configuration. applyLocale updates both the given context and its application context, so
 * strings loaded through either one follow the choice.
 */
package app.util2;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;

import java.util.Locale;

/**
 * The app language the user chose: 0 default, 1 Spanish ("es"), 2 Portuguese ("pt"). The default
 * reads as Spanish. applyLanguage puts the locale on a context's resources.
 */
public class LangPrefs {
    private static final String PREFS = "lang_prefs";
    private static final String KEY_CHOICE = "lang_choice";

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    private static String codeFor(int choice) {
        // Any value other than 2, including 0 and unknown values, maps to es.
        return choice == 2 ? "pt" : "es";
    }

    public static void saveLanguage(Context context, int choice) {
        // apply writes to disk asynchronously, but the in-memory preferences see the new value at
        // once.
        prefs(context).edit().putInt(KEY_CHOICE, choice).apply();
    }

    public static int getSavedLanguage(Context context) {
        // 0 when nothing was saved.
        return prefs(context).getInt(KEY_CHOICE, 0);
    }

    public static boolean isSameLanguage(Context context, int choice) {
        // Compares raw choices, so 0 and 1 count as different even though both give es.
        return getSavedLanguage(context) == choice;
    }

    public static String getLanguage(Context context) {
        return codeFor(getSavedLanguage(context));
    }

    @SuppressWarnings("deprecation")
    public static void applyLanguage(Context context, String code) {
        Locale locale = new Locale(code);
        // Changes Locale.getDefault for the whole process, not just this context.
        Locale.setDefault(locale);
        Resources resources = context.getResources();
        // Works on a copy of the current configuration so that only the locale changes.
        Configuration config = new Configuration(resources.getConfiguration());
        config.setLocale(locale);
        resources.updateConfiguration(config, resources.getDisplayMetrics());
    }

    public static void applyLocale(Context context, int choice) {
        applyLanguage(context, codeFor(choice));
        // Skipped when there is no application context or when context already is the application
        // context, which would repeat the same update.
        if (context.getApplicationContext() != null && context.getApplicationContext() != context) {
            applyLanguage(context.getApplicationContext(), codeFor(choice));
        }
    }

    /** First-run setup is over: later launches go straight to the main screen. */
    public static void markSetupDone(Context context) {
        // Writes through PrefsStore, not through this class's preference file.
        PrefsStore.getInstance().putBoolean("DEFAULT_NEW_USER", true);
    }
}
