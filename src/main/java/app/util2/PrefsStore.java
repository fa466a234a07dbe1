/*
 * Wraps one SharedPreferences file and one shared Editor, both held by a static instance that init
 * creates. getInstance returns null until init runs, and each later init replaces the instance.
 * Getters read straight from prefs with a default, while every put and remove goes through the
 * shared editor and commits synchronously at once. The WithSuffix variants append the current
 * UserAccount user id to the key; when that id is empty they return the default or skip the write.
 * getObject and putObject store Java-serialized objects as Base64 strings.
 */
package app.util2;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Base64;

import app.bookshelf.UserAccount;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.StreamCorruptedException;

/**
 * 存储工具类
 */
public class PrefsStore {

    /**
     * A class that holds static references to shared preferences for easy
     * access
     */
    private PrefsStore() {
    }

    private static PrefsStore instance;
    public SharedPreferences prefs;
    /**
     * Created once in init and reused by every write; because each write commits right away, no
     * edits stay pending between calls.
     */
    public SharedPreferences.Editor editor;
    public Context context;

    public static synchronized PrefsStore getInstance() {
        return instance;
    }

    /**
     * This method is key as it instantiates the shared preferences and the
     * editor which will be used.
     */
    public static void init(final Context context, final String prefsName, final int mode) {
        // Each call builds a fresh instance, so references taken earlier from getInstance keep the
        // previous file and editor.
        instance = new PrefsStore();
        instance.context = context;
        instance.prefs = context.getSharedPreferences(prefsName, mode);
        instance.editor = instance.prefs.edit();
    }

    public boolean contains(final String key) {
        return this.prefs.contains(key);
    }

    /**
     * A missing key reads as false.
     */
    public boolean getBoolean(final String key) {
        return this.prefs.getBoolean(key, false);
    }

    public boolean getBooleanWithDefault(final String key, final boolean def) {
        return this.prefs.getBoolean(key, def);
    }

    /**
     * With user id 7, key "vip" reads "vip7"; an empty or null id returns def without reading
     * prefs.
     */
    public boolean getBooleanWithSuffix(final String key, final boolean def) {
        String uid = UserAccount.getInstance().getUserId();
        if (TextUtils.isEmpty(uid)) {
            return def;
        } else {
            String key1 = String.format("%s%s", key, uid);
            return this.prefs.getBoolean(key1, def);
        }
    }

    /**
     * A missing key reads as 0.
     */
    public int getInt(final String key) {
        return this.prefs.getInt(key, 0);
    }

    public int getIntWithDefault(final String key, final int def) {
        return this.prefs.getInt(key, def);
    }

    public int getIntWithSuffix(final String key, final int def) {
        String uid = UserAccount.getInstance().getUserId();
        if (TextUtils.isEmpty(uid)) {
            return def;
        } else {
            String key1 = String.format("%s%s", key, uid);
            return this.prefs.getInt(key1, def);
        }
    }

    public long getLong(final String key, final long def) {
        return this.prefs.getLong(key, def);
    }

    public <T> T getObject(final String key, final Class<T> c) {
        // Returns null when the key is absent, or when decoding or deserializing fails with one of
        // the caught exceptions.
        if (this.prefs.contains(key)) {
            final String productBase64 = this.prefs.getString(key, null);

            // Decode the base64 string into a byte array
            final byte[] data = Base64.decode(productBase64, Base64.DEFAULT);
            ByteArrayInputStream bas = new ByteArrayInputStream(data);
            ObjectInputStream ois = null;
            T obj = null;

            try {
                ois = new ObjectInputStream(bas);
                // The cast to T is unchecked, so a stored object of another type passes here and
                // fails only where the caller uses it.
                obj = (T) ois.readObject();

            } catch (final StreamCorruptedException e) {
                e.printStackTrace();
                return null;
            } catch (final IOException e) {
                e.printStackTrace();
                return null;
            } catch (ClassNotFoundException e) {
                e.printStackTrace();
                return null;
            } finally {
                // Errors while closing are printed only, and the object already read is still
                // returned.
                try {
                    bas.close();
                    if (ois != null) {
                        ois.close();
                    }
                } catch (final IOException e) {
                    e.printStackTrace();
                }
            }

            return obj;
        }
        return null;
    }

    /**
     * A missing key reads as null.
     */
    public String getString(final String key) {
        return this.prefs.getString(key, null);
    }

    public String getStringWithDefault(final String key, final String def) {
        return this.prefs.getString(key, def);
    }

    public String getStringWithSuffix(final String key, final String def) {
        String uid = UserAccount.getInstance().getUserId();
        if (TextUtils.isEmpty(uid)) {
            return def;
        } else {
            String key1 = String.format("%s%s", key, uid);
            return this.prefs.getString(key1, def);
        }
    }

    public PrefsStore putBoolean(final String key, final boolean value) {
        // commit writes to disk before returning; returning this lets calls chain, as in
        // putBoolean(a, true).putInt(b, 1).
        this.editor.putBoolean(key, value);
        this.editor.commit();
        return this;
    }

    public PrefsStore putInt(final String key, final int value) {
        this.editor.putInt(key, value);
        this.editor.commit();
        return this;
    }

    /**
     * 【UID】
     */
    public PrefsStore putIntWithSuffix(final String key, final int value) {
        // Skips the write when no user id is available, so a later getIntWithSuffix returns its
        // default.
        String uid = UserAccount.getInstance().getUserId();
        if (TextUtils.isEmpty(uid)) {
            return this;
        }
        String key1 = String.format("%s%s", key, uid);
        this.editor.putInt(key1, value);
        this.editor.commit();
        return this;
    }

    public PrefsStore putLong(final String key, final long value) {
        this.editor.putLong(key, value);
        this.editor.commit();
        return this;
    }

    public void putObject(final String key, final Object obj) {
        // obj must be serializable by ObjectOutputStream; otherwise the IOException is printed and
        // nothing is stored or committed.
        ByteArrayOutputStream bas = new ByteArrayOutputStream();
        ObjectOutputStream oos = null;

        try {
            oos = new ObjectOutputStream(bas);
            oos.writeObject(obj);
            // Convert to base64 and save
            final String itemBase64 = new String(Base64.encode(bas.toByteArray(), Base64.DEFAULT));
            this.editor.putString(key, itemBase64);
            this.editor.commit();

        } catch (final IOException e) {
            e.printStackTrace();
            return;
        } finally {
            try {
                bas.close();
                if (oos != null) {
                    oos.close();
                }
            } catch (final IOException e) {
                e.printStackTrace();
            }
        }
    }

    public PrefsStore putString(final String key, final String value) {
        this.editor.putString(key, value);
        this.editor.commit();
        return this;
    }

    public PrefsStore putStringWithSuffix(final String key, final String value) {
        // As with putIntWithSuffix, an empty user id means nothing is written.
        String uid = UserAccount.getInstance().getUserId();
        if (TextUtils.isEmpty(uid)) {
            return this;
        }
        String key1 = String.format("%s%s", key, uid);
        this.editor.putString(key1, value);
        this.editor.commit();
        return this;
    }

    public PrefsStore remove(final String key) {
        // Removing a missing key still commits and has no other effect.
        this.editor.remove(key);
        this.editor.commit();
        return this;
    }

}
