package app.bookshelf;

import android.app.Activity;
import android.content.Context;
import android.widget.ImageView;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;

import com.bumptech.glide.c_2;
import com.bumptech.glide.request.f_2;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

import app.transform.CircleTransform;
import app.util2.DensityUtils;

import x0.j_2;

/** 图片加载工具类，封装 Glide 图片加载（含圆角、圆形裁剪及交叉淡入动画） */
public class ImageLoader {

    /**
     * Only Activity contexts are checked; any other context always passes.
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
        // Skips the load for a finishing or destroyed Activity, leaving the ImageView unchanged.
        if(isActivityDestroyed(context)){
           return;
        }

        f1.a_2 transition = new f1.a_2.a_3(300)  // Duration in milliseconds
                .b(true)  // Enable cross-fade
                .a();
        c_2.u(context)
                .p(url)
                .a(new f_2().R(placeholder))
                .C0(j_2.e(transition))
                .u0(imageView);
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

        com.bumptech.glide.request.a_2 options = new f_2()
                .f0(new CircleTransform())
                .R(placeholder);

        // The same 300 ms cross-fade as loadImage.
        f1.a_2 transition = new f1.a_2.a_3(300)
                .b(true)
                .a();

        c_2.u(context)
                .p(url)
                .a(options)
                .C0(j_2.e(transition))
                .u0(imageView);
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

        // corner is given in dp and converted to pixels. The margin of 0 rounds the corners right
        // at the image edge, and cornerType picks which corners are rounded.
        com.bumptech.glide.request.a_2 options = new f_2()
                .f0(new RoundedCornersTransformation(DensityUtils.dpToPx(corner), 0, cornerType));
        f1.a_2 transition = new f1.a_2.a_3(300)
                .b(true)
                .a();

        c_2.u(context)
                .p(url)
                .a(options.R(placeholder))
                .C0(j_2.e(transition))
                .u0(imageView);
    }

}
