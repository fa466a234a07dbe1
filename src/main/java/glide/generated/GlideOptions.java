package glide.generated;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import androidx.annotation.CheckResult;
import androidx.annotation.DrawableRes;
import androidx.annotation.FloatRange;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy;
import com.bumptech.glide.request.BaseRequestOptions;
import com.bumptech.glide.request.RequestOptions;

import o0.g_2;

/**
 * Each override only calls the RequestOptions method and casts the result, so chained calls keep
 * the GlideOptions type. A cast throws ClassCastException if the base method returns anything
 * other than this object or a GlideOptions copy.
 */
public final class GlideOptions extends RequestOptions implements Cloneable {
  @Override
  @CheckResult
  @NonNull
  public GlideOptions signature(@NonNull o0.b_2 key) {
    return (GlideOptions) super.signature(key);
  }

  @Override
  @CheckResult
  @NonNull
  public GlideOptions sizeMultiplier(@FloatRange(from=0.0, to=1.0) float sizeMultiplier) {
    // Accepts 0.0 to 1.0, per the annotation.
    return (GlideOptions) super.sizeMultiplier(sizeMultiplier);
  }

  @Override
  @CheckResult
  @NonNull
  public GlideOptions b0(boolean useAnimationPool) {
    return (GlideOptions) super.b0(useAnimationPool);
  }

  @Override
  @CheckResult
  @NonNull
  public GlideOptions theme(@Nullable Resources.Theme theme) {
    return (GlideOptions) super.theme(theme);
  }

  @Override
  @CheckResult
  @NonNull
  public GlideOptions f0(@NonNull g_2<Bitmap> transformation) {
    return (GlideOptions) super.f0(transformation);
  }

  @Override
  @CheckResult
  @NonNull
  public GlideOptions h0(boolean skipMemoryCache) {
    return (GlideOptions) super.h0(skipMemoryCache);
  }

  @SuppressWarnings("CheckResult")
  @Override
  @CheckResult
  @NonNull
  public GlideOptions apply(@NonNull BaseRequestOptions<?> other) {
    // Merges other into these options, and the result stays GlideOptions even when other is a
    // plain RequestOptions; GlideRequests.u relies on this.
    return (GlideOptions) super.apply(other);
  }

  @SuppressWarnings("CheckResult")
  @Override
  @NonNull
  public GlideOptions b() {
    return (GlideOptions) super.b();
  }

  @SuppressWarnings({"CheckResult", "Override"})
  @Override
  @CheckResult
  public GlideOptions clone() {
    // The cast holds only if the base clone keeps the runtime class.
    return (GlideOptions) super.clone();
  }

  @Override
  @CheckResult
  @NonNull
  public GlideOptions decode(@NonNull Class<?> resourceClass) {
    return (GlideOptions) super.decode(resourceClass);
  }

  @Override
  @CheckResult
  @NonNull
  public GlideOptions diskCacheStrategy(@NonNull DiskCacheStrategy strategy) {
    return (GlideOptions) super.diskCacheStrategy(strategy);
  }

  @Override
  @CheckResult
  @NonNull
  public GlideOptions downsample(@NonNull DownsampleStrategy strategy) {
    return (GlideOptions) super.downsample(strategy);
  }

  @Override
  @NonNull
  public GlideOptions K() {
    return (GlideOptions) super.K();
  }

  @Override
  @CheckResult
  @NonNull
  public GlideOptions L() {
    return (GlideOptions) super.L();
  }

  @Override
  @CheckResult
  @NonNull
  public GlideOptions M() {
    return (GlideOptions) super.M();
  }

  @Override
  @CheckResult
  @NonNull
  public GlideOptions N() {
    return (GlideOptions) super.N();
  }

  @Override
  @CheckResult
  @NonNull
  public GlideOptions override(int width, int height) {
    return (GlideOptions) super.override(width, height);
  }

  @Override
  @CheckResult
  @NonNull
  public GlideOptions R(
      @DrawableRes int resourceId) {
    return (GlideOptions) super.R(resourceId);
  }

  @Override
  @CheckResult
  @NonNull
  public GlideOptions S(@Nullable Drawable drawable) {
    return (GlideOptions) super.S(drawable);
  }

  @Override
  @CheckResult
  @NonNull
  public GlideOptions priority(@NonNull Priority priority) {
    return (GlideOptions) super.priority(priority);
  }

  @Override
  @CheckResult
  @NonNull
  public <Y> GlideOptions set(@NonNull o0.c_2<Y> option, @NonNull Y value) {
    return (GlideOptions) super.set(option, value);
  }
}
