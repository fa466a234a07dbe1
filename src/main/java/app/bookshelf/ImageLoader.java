/*
 * Static helpers that load a URL into an ImageView with Glide, each showing a placeholder and a
 * 300 ms cross-fade; two of them also crop to a circle or round chosen corners. Every helper first
 * skips the load when the context is an Activity that is finishing or destroyed. Other contexts
 * always proceed.
 */
package app.bookshelf;

import android.app.Activity;
import android.content.Context;
import android.widget.ImageView;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.BaseRequestOptions;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.transition.DrawableCrossFadeFactory;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

import transform.CircleTransform;
import app.util2.ScreenUtils;

/** 图片加载工具类，封装 Glide 图片加载（含圆角、圆形裁剪及交叉淡入动画） */
public class ImageLoader {

    /**
     * Only Activity contexts can be checked; Glide refuses to start a load for a destroyed
     * Activity, so the early return avoids that failure.
     */
    private static boolean isActivityDestroyed(Context context) {
        if (context instanceof Activity) {
            Activity activity = (Activity) context;
            if (activity.isFinishing() || activity.isDestroyed()) {
                return true;
            }
        }
        return false;
    }

    /**
     * 加载普通矩形图片, 支持占位图和交叉淡入动画
     *
     * @param context    上下文
     * @param url        图片URL
     * @param placeholder 占位图资源ID
     * @param imageView  目标ImageView
     */
    public static void loadImage(Context context, String url, @DrawableRes int placeholder, @NonNull ImageView imageView) {
        if(isActivityDestroyed(context)){
           return;
        }

        // With cross-fade enabled the placeholder fades out while the image fades in, instead of
        // staying underneath a transparent image.
        DrawableCrossFadeFactory transition = new DrawableCrossFadeFactory.Builder(300)  // Duration in milliseconds
                .setCrossFadeEnabled(true)  // Enable cross-fade
                .build();
        Glide.with(context)
                .load(url)
                .apply(new RequestOptions().placeholder(placeholder))
                .transition(DrawableTransitionOptions.withCrossFade(transition))
                .into(imageView);
    }

    /**
     * 加载圆形图片, 使用 CircleTransform 进行圆形裁剪
     *
     * @param context    上下文
     * @param url        图片URL
     * @param placeholder 占位图资源ID
     * @param imageView  目标ImageView
     */
    public static void loadCircleImage(Context context, String url, @DrawableRes int placeholder, @NonNull ImageView imageView) {
        if(isActivityDestroyed(context)){
            return;
        }

        // The circle crop applies to the loaded image; the placeholder is shown as is.
        BaseRequestOptions<?> options = new RequestOptions()
                .transform(new CircleTransform())
                .placeholder(placeholder);

        DrawableCrossFadeFactory transition = new DrawableCrossFadeFactory.Builder(300)
                .setCrossFadeEnabled(true)
                .build();

        Glide.with(context)
                .load(url)
                .apply(options)
                .transition(DrawableTransitionOptions.withCrossFade(transition))
                .into(imageView);
    }

    /**
     * 加载圆角图片, 指定圆角方向和半径
     *
     * @param context    上下文
     * @param url        图片URL
     * @param placeholder 占位图资源ID
     * @param corner     圆角半径(dp)
     * @param cornerType 圆角方向
     * @param imageView  目标ImageView
     */
    public static void loadCornerImage(Context context, String url, @DrawableRes int placeholder, int corner, RoundedCornersTransformation.CornerType cornerType, @NonNull ImageView imageView) {
        if(isActivityDestroyed(context)){
            return;
        }

        BaseRequestOptions<?> options = new RequestOptions()
                .transform(new RoundedCornersTransformation(ScreenUtils.dpToPx(corner), 0, cornerType));
        DrawableCrossFadeFactory transition = new DrawableCrossFadeFactory.Builder(300)
                .setCrossFadeEnabled(true)
                .build();

        Glide.with(context)
                .load(url)
                .apply(options.placeholder(placeholder))
                .transition(DrawableTransitionOptions.withCrossFade(transition))
                .into(imageView);
    }

}
