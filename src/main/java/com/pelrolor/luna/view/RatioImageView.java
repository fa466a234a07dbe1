/*
 * Image view whose size comes from the screen width, a scale ratio and an aspect ratio instead of
 * from its content or layout. The constructor reads every setting from layout attributes and folds
 * the optional extra factor into scaleRatio once. onMeasure then derives the size, and falls back
 * to normal measuring when any setting is zero or both dimensions are fixed.
 */
package com.pelrolor.luna.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;

import com.pelrolor.luna.R;

import app.util2.ScreenUtils;

/**
 * 按给定长宽比缩放自适应屏幕的ImageView
 */
public class RatioImageView extends AppCompatImageView {

    private int scaleType = 0;                  //缩放类型 0-未设置；1-根据宽等比缩放；2-根据高等比缩放
    private float scaleRatio;                    //缩放比例
    private float aspectRatio;                   //宽高比
    private boolean needExtraScale;             //是否需要在屏幕宽度480-1080范围内采取额外放大，默认系数为1.11
    private float extraScaleRatio;               //额外放大系数
    /**
     * Read once at construction, so later screen-width changes do not affect sizing.
     */
    private final int screenWidthPixels;        //手机可视宽度

    public enum ImageScaleType {
        WIDTH,  //根据宽等比缩放
        HEIGHT, //根据高等比缩放
    }

    public RatioImageView(Context context) {
        this(context, null);
    }

    public RatioImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RatioImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.RatioImageView);
        scaleType = typedArray.getInt(3, 0);
        scaleRatio = typedArray.getFloat(4, 0);
        aspectRatio = typedArray.getFloat(0, 0);
        needExtraScale = typedArray.getBoolean(1, true);
        extraScaleRatio = typedArray.getFloat(2, 1.11f);
        screenWidthPixels = ScreenUtils.getScreenWidth();
        if (needExtraScale) {
            // Both bounds are exclusive: a 720-pixel screen with ratio 0.5 and factor 1.11 ends up
            // with ratio 0.555, while a 480 or 1080 screen keeps 0.5. Calling setNeedExtraScale or
            // setExtraScaleRatio later does not redo this.
            if ((screenWidthPixels > 480 && screenWidthPixels < 1080)) {
                scaleRatio *= extraScaleRatio;
            }
        }
        typedArray.recycle();
    }

    public float getAspectRatio() {
        return aspectRatio;
    }

    public float getExtraScaleRatio() {
        return extraScaleRatio;
    }

    public int getScreenWidthPixels() {
        return screenWidthPixels;
    }

    public float getmScaleRadio() {
        return scaleRatio;
    }

    public int getmScaleType() {
        return scaleType;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // A zero in any setting, including the default type 0, means plain image-view measuring.
        if (scaleType == 0 || scaleRatio == 0 || aspectRatio == 0) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            return;
        }
        int widthMode = View.MeasureSpec.getMode(widthMeasureSpec);
        int heightMode = View.MeasureSpec.getMode(heightMeasureSpec);
        int widthVal = View.MeasureSpec.getSize(widthMeasureSpec);
        int heightVal = View.MeasureSpec.getSize(heightMeasureSpec);
        // Exact, non-zero sizes from the parent take priority over the computed size.
        if (widthMode == View.MeasureSpec.EXACTLY
                && heightMode == View.MeasureSpec.EXACTLY
                && widthVal != 0
                && heightVal != 0) {
            setMeasuredDimension(widthVal, heightVal);
            return;
        }
        if (scaleType == 1) {
            // With a 1080-pixel screen, ratio 0.5 and aspect 1.5, width becomes 540 and height
            // 810; adding 0.5 before the cast rounds to the nearest pixel.
            int targetWidth = (int) (screenWidthPixels * scaleRatio + 0.5);
            int targetHeight = (int) (targetWidth * aspectRatio + 0.5);
            setMeasuredDimension(targetWidth, targetHeight);
        } else if (scaleType == 2) {
            int targetWidth = (int) (screenWidthPixels * scaleRatio + 0.5);
            int targetHeight = (int) (targetWidth * aspectRatio + 0.5);
            // The same two values are swapped here, so those numbers give a view 810 wide and 540
            // high.
            setMeasuredDimension(targetHeight, targetWidth);
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }

    public void setAspectRatio(float aspectRatio) {
        this.aspectRatio = aspectRatio;
    }

    public void setExtraScaleRatio(float extraScaleRatio) {
        this.extraScaleRatio = extraScaleRatio;
    }

    public void setNeedExtraScale(boolean needExtraScale) {
        this.needExtraScale = needExtraScale;
    }

    public void setScaleType(ImageScaleType imageScaleType) {
        switch (imageScaleType) {
            case WIDTH:
                scaleType = 1;
                break;
            case HEIGHT:
                scaleType = 2;
                break;
            default:
                break;
        }
        // invalidate only redraws, and the new type takes effect the next time the view is
        // measured.
        invalidate();
    }

    public void setmScaleRadio(float scaleRatio) {
        this.scaleRatio = scaleRatio;
    }

    public void setmScaleType(int scaleType) {
        // Takes the raw codes 1 (by width) or 2 (by height); any other value falls back to normal
        // measuring.
        this.scaleType = scaleType;
    }

}
