/*
 * Adds two hooks to LibraryGlideModule: manifest parsing defaults to on, and applyOptions leaves
 * the GlideBuilder untouched unless overridden.
 */
package glide.modules;

import android.content.Context;

import androidx.annotation.NonNull;

import com.bumptech.glide.GlideBuilder;

public abstract class AppGlideModule extends LibraryGlideModule {

    public boolean isManifestParsingEnabled() {
        return true;
    }

    public void applyOptions(
            @NonNull Context context, @NonNull GlideBuilder builder) {
        // Default empty impl.
    }
}
