/*
 * Banner page indicator that draws a rounded line under the selected page, using a navigator whose
 * title views are empty. getParams gives its placement, initIndicatorCount builds the navigator
 * for a page count, and onPageScrolled passes scroll progress on to the navigator. setBgDrawable
 * must run before initIndicatorCount, because that is where the background is applied.
 */
package com.pelrolor.luna.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.ColorInt;

import com.to.aboomy.pager2banner.Indicator;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.buildins.UIUtil;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.DummyPagerTitleView;

/**
 * 轮播图指示器
 */
public class LineIndicatorView extends MagicIndicator implements Indicator {

    private CommonNavigator navigator;
    private @ColorInt
    int selectColor;
    private Drawable bgDrawable;
    /**
     * Page count from the last initIndicatorCount call, used to detect the last page while
     * scrolling.
     */
    private int pageCount;

    public LineIndicatorView(Context context) {
        this(context,null);
    }


    public LineIndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // One navigator is created here and reused, and each initIndicatorCount call replaces its
        // adapter.
        navigator = new CommonNavigator(context);
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public void initIndicatorCount(int count,int bgPosition) {
        setBackground(bgDrawable);
        pageCount = count;
        // Adjust mode divides the indicator's width evenly among the pages.
        navigator.setAdjustMode(true);
        navigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return count;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator linePagerIndicator = new LinePagerIndicator(context);
                linePagerIndicator.setRoundRadius(UIUtil.dip2px(getContext(),3d));
                linePagerIndicator.setLineHeight(UIUtil.dip2px(getContext(),5d));
                // selectColor is read when the navigator builds the indicator, so it should be set
                // before that happens.
                linePagerIndicator.setColors(selectColor);
                return linePagerIndicator;
            }

            @Override
            public IPagerTitleView getTitleView(Context context, int i) {
                // The title views are empty placeholders, so only the line is visible.
                return new DummyPagerTitleView(context);
            }
        });
        setNavigator(navigator);
        // The cast requires RelativeLayout layout params, the same type that getParams creates.
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams)getLayoutParams();
        // Width is 10 dp per page, so 5 pages give a 50 dp wide indicator.
        params.width = UIUtil.dip2px(getContext(),count * 10);
    }

    public void setBgDrawable(Drawable bgDrawable) {
        this.bgDrawable = bgDrawable;
    }

    public void setSelectColor(@ColorInt int selectColor){
        this.selectColor = selectColor;
    }

    /**
     * 获取容器布局参数：底部居中，带20dp下边距
     */
    @Override
    public RelativeLayout.LayoutParams getParams() {
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,UIUtil.dip2px(getContext(),5));
        params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        params.addRule(RelativeLayout.CENTER_HORIZONTAL);
        params.bottomMargin = UIUtil.dip2px(getContext(),20);
        return params;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // Until initIndicatorCount sets pageCount it is 0, so this test is always true and every scroll passes
        // through.
        if (position!=pageCount-1){
            super.onPageScrolled(position, positionOffset, positionOffsetPixels);
        }else {
            // With 4 pages, position 3 and offset 0.6, the indicator jumps straight to page 0;
            // with offset 0.4 it stays on page 3 with no partial movement.
            if (positionOffset>0.5){//最后一张滑动到第一张超过一半
                super.onPageScrolled(0, 0f, 0);
            }else {
                super.onPageScrolled(position,0f,0);
            }
        }
    }
}
