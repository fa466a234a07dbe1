/*
 * Abstract base with one hook, registerComponents, which gets the context, Glide and a Registry
 * and does nothing unless overridden.
 */
package glide.modules;

import android.content.Context;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Registry;

public abstract class LibraryGlideModule {
    public void registerComponents(
            @NonNull Context context, @NonNull Glide glide, @NonNull Registry registry) {
      // Default empty impl.
    }
}
