package glide.generated;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import androidx.annotation.CheckResult;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import b1.j_2;
import b1.p_2;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.request.RequestOptions;

public class GlideRequests extends RequestManager {
  public GlideRequests(
      @NonNull Glide glide,
      @NonNull j_2 lifecycle,
      @NonNull p_2 treeNode,
      @NonNull Context context) {
    super(glide, lifecycle, treeNode, context);
  }

  @Override
  @CheckResult
  @NonNull
  public GlideRequest<Drawable> j() {
    return (GlideRequest<Drawable>) super.j();
  }

  @Override
  @CheckResult
  @NonNull
  public GlideRequest<Drawable> load(@Nullable String string) {
    return (GlideRequest<Drawable>) super.load(string);
  }

  /**
   * Wraps options that are not already {@link GlideOptions} before handing them on.
   */
  @Override
  protected void u(@NonNull RequestOptions toSet) {
    // Options that are already GlideOptions pass through unchanged. Others are merged into a new
    // GlideOptions, so the base here only receives GlideOptions.
    if (toSet instanceof GlideOptions) {
      super.u(toSet);
    } else {
      super.u(new GlideOptions().apply(toSet));
    }
  }

  @Override
  @CheckResult
  @NonNull
  public <ResourceType> GlideRequest<ResourceType> as(@NonNull Class<ResourceType> resourceClass) {
    // Builds the GlideRequest directly instead of calling super. The casts in j, load and c
    // succeed only when the base methods they call yield a GlideRequest.
    return new GlideRequest<ResourceType>(glide, this, resourceClass, context);
  }

  @Override
  @CheckResult
  @NonNull
  public GlideRequest<Bitmap> c() {
    return (GlideRequest<Bitmap>) super.c();
  }
}
