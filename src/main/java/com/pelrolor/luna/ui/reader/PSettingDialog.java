/*
 * Shows a bottom-anchored reader settings panel for brightness, font size, page-turn mode,
 * background style and auto-subscription. onCreate inflates and binds the layout, reads the saved
 * values from ReadSettingManager and puts them into the views. Only then does it attach listeners,
 * so filling in the views is not treated as a user change. Each listener forwards its value at
 * once: brightness to BrightnessController and ReadSettingManager, font, page mode and background
 * to the BaseChapterLoader given at construction, and auto-subscription to UserAccount. applyTheme
 * recolours the bound views, so it only works after onCreate.
 */
package com.pelrolor.luna.ui.reader;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.pelrolor.luna.R;
import com.pelrolor.luna.util.LEventEnums;

import app.bookshelf.UserAccount;
import app.util2.AnalyticsLogger;
import app.util2.BrightnessController;

import java.util.Arrays;

public class PSettingDialog extends Dialog {

    /**
     * Receives every font, page-mode and background change; the dialog itself does not write these
     * three values to ReadSettingManager.
     */
    private BaseChapterLoader listener;
    private int brightness;
    /**
     * Working copy read once in initData; the plus and minus buttons step it by one and pass it
     * on, and it is not re-read while the dialog lives.
     */
    private int fontSize;
    private PageViewMode pageViewMode;
    private PageTypeStyle pageTypeStyle;
    private ReadSettingManager settingManager;
    /**
     * Created in initBgRv, which runs inside initView; initListener dereferences it, so
     * initListener must come after initView.
     */
    private PageStyleAdapter bgAdapter;
    @BindView(R.id.read_setting_sb_brightness)
    @SuppressLint("NonConstantResourceId")
    SeekBar mSbBrightness;
    @BindView(R.id.read_setting_tv_font_minus)
    TextView mTvFontMinus;
    @BindView(R.id.read_setting_tv_font_plus)
    TextView mTvFontPlus;
    @BindView(R.id.read_setting_rg_page_mode)
    RadioGroup mRgPageMode;
    @BindView(R.id.cb_auto_sub)
    CheckBox cb_auto_sub;
    @BindView(R.id.read_setting_rb_cover)
    RadioButton mRbCover;
    @BindView(R.id.read_setting_rb_scroll)
    RadioButton mRbScroll;
    @BindView(R.id.read_setting_rb_slide)
    RadioButton mRbNone;
    @BindView(R.id.read_setting_rv_bg)
    RecyclerView mRvBg;
    @BindView(R.id.ll_top_view)
    LinearLayout ll_top_view;
    @BindView(R.id.iv_brightness_right)
    ImageView iv_brightness_right;
    @BindView(R.id.iv_brightness_left)
    ImageView iv_brightness_left;
    @BindView(R.id.rl_page_settings)
    RelativeLayout rl_page_settings;
    @BindView(R.id.rl_auto_sub)
    RelativeLayout rl_auto_sub;
    @BindView(R.id.tv_cb_auto)
    TextView tv_cb_auto;
    @BindView(R.id.read_setting_title1)
    TextView read_setting_title1;
    @BindView(R.id.read_setting_title2)
    TextView read_setting_title2;
    @BindView(R.id.read_setting_title3)
    TextView read_setting_title3;
    private Activity activity;

    /**
     * The activity is kept because BrightnessController.setBrightness and
     * ReadSettingManager.getBrightness both take it.
     */
    public PSettingDialog(@NonNull Activity activity, BaseChapterLoader listener) {
        super(activity, R.style.ReadSettingDialog);
        this.activity = activity;
        this.listener = listener;
    }

    /**
     * Called with colour resource ids, for which Android returns a ColorDrawable of that colour,
     * so each swatch is a plain colour fill.
     */
    private Drawable loadDrawable(int resId) {
        return ContextCompat.getDrawable(getContext(), resId);
    }

    private void initListener() {
        //亮度调节
        mSbBrightness.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Runs for every progress change, whether or not fromUser is set, so the
                // brightness follows the thumb live while nothing is persisted here.
                BrightnessController.setBrightness(activity, progress);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // Persisted only once the drag ends, so a single drag writes one value instead of
                // one per progress step.
                int progress = seekBar.getProgress();
                ReadSettingManager.getInstance().saveBrightness(progress);
            }
        });

        //字体调节
        mTvFontMinus.setOnClickListener(this::decreaseFont);
        mTvFontPlus.setOnClickListener(this::increaseFont);

        //翻页效果
        mRgPageMode.setOnCheckedChangeListener(this::onPageModeChanged);

        //背景颜色
        bgAdapter.setOnItemClickListener(this::onBackgroundSelected);

        //自动订阅
        cb_auto_sub.setOnCheckedChangeListener((compoundButton, ischecked) -> {
            // Writes the flag on every toggle, but the analytics event is logged only when
            // auto-subscription is switched on, not off.
            UserAccount.getInstance().setAutoSubscription(ischecked);
            if (ischecked) {
                AnalyticsLogger.logEnumEvent(LEventEnums.OpenAutoPayPop);
            }
        });

    }

    /**
     * Must run before initView, which reads all four fields; getBrightness is the only getter that
     * takes the activity.
     */
    private void initData() {
        settingManager = ReadSettingManager.getInstance();
        brightness = settingManager.getBrightness(activity);
        fontSize = settingManager.getFontSize();
        pageViewMode = settingManager.getPageViewMode();
        pageTypeStyle = settingManager.getPageTypeStyle();
    }

    /**
     * Because listeners are attached later, setProgress and setChecked here do not change
     * brightness, write the subscription flag or call the loader.
     */
    private void initView() {
        mSbBrightness.setProgress(brightness);
        cb_auto_sub.setChecked(UserAccount.getInstance().isAutoSubscription());


        // Inverse of onPageModeChanged: NONE checks the button with id read_setting_rb_slide and
        // SLIDE the one with id read_setting_rb_scroll; SCROLL has no case, so then no button
        // starts checked.
        switch (pageViewMode) {
            case NONE:
                mRbNone.setChecked(true);
                break;
            case COVER:
                mRbCover.setChecked(true);
                break;
            case SLIDE:
                mRbScroll.setChecked(true);
                break;
        }

        initBgRv();
    }

    /**
     * The lowest size the minus button reaches is 2. From 3 it sends 2 to the loader; from 2 the
     * count drops to 1, fails the check, is restored to 2 and the loader is not called.
     */
    private void decreaseFont(View view) {
        fontSize -= 1;
        if (fontSize < 2) {
            // stay at the smallest size instead of counting below it
            fontSize += 1;
            return;
        }
        listener.setFontSize(fontSize);
    }

    /**
     * No upper bound is applied, so each tap raises the size by one and forwards it.
     */
    private void increaseFont(View view) {
        fontSize += 1;
        listener.setFontSize(fontSize);
    }

    private void onPageModeChanged(RadioGroup radioGroup, int i) {
        PageViewMode viewMode;
        // The rb_slide id means NONE and the rb_scroll id means SLIDE, matching how initView
        // checks the buttons.
        switch (i) {
            case R.id.read_setting_rb_slide:
                viewMode = PageViewMode.NONE;
                break;
            case R.id.read_setting_rb_scroll:
                viewMode = PageViewMode.SLIDE;
                break;
            case R.id.read_setting_rb_cover:
                viewMode = PageViewMode.COVER;
                break;
            // Any other id, including the -1 that RadioGroup reports when its check is cleared,
            // falls back to COVER.
            default:
                viewMode = PageViewMode.COVER;
        }
        listener.setPageViewMode(viewMode);
    }

    private void onBackgroundSelected(View view, int position) {
        // The position indexes PageTypeStyle.values() directly, so the swatch order in initBgRv
        // must follow the enum's declaration order; a position past its last constant would throw
        // ArrayIndexOutOfBoundsException.
        listener.setPageTypeStyle(PageTypeStyle.values()[position]);
    }

    private void initBgRv() {
        // The order of these six swatches defines which PageTypeStyle each position selects.
        Drawable drawables[] = {
                loadDrawable(R.color.theme_default),
                loadDrawable(R.color.theme_green),
                loadDrawable(R.color.theme_white),
                loadDrawable(R.color.theme_blue),
                loadDrawable(R.color.theme_black),
                loadDrawable(R.color.theme_brown)
        };

        // Six columns put all six swatches into a single row.
        GridLayoutManager manager = new GridLayoutManager(getContext(), 6);
        bgAdapter = new PageStyleAdapter();
        mRvBg.setLayoutManager(manager);
        mRvBg.setAdapter(bgAdapter);
        mRvBg.setHasFixedSize(true);

        bgAdapter.setItems(Arrays.asList(drawables));
        // Marks the currently saved style in the adapter before any tap.
        bgAdapter.setPageStyle(pageTypeStyle);
    }

    /**
     * Makes the dialog span the full screen width at the bottom, with its height taken from its
     * content.
     */
    private void setWindowAttributes() {
        Window window = getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        params.gravity = Gravity.BOTTOM;
        window.setAttributes(params);
    }

    /**
     * True while the reader follows the system brightness (no level saved from the slider).
     */
    public boolean isSystemBrightness() {
        return ReadSettingManager.getInstance().isSystemBrightness();
    }

    public boolean isOutsideCancelable() {
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_page_setting);
        ButterKnife.bind(this);

        // Views are bound before use, and data is read before initView fills the views.
        // initListener comes last because it needs bgAdapter from initView and must not see the
        // initial values as user input.
        setWindowAttributes();
        initData();
        initView();
        initListener();
    }

    @SuppressLint({"UseCompatLoadingForDrawables", "UseCompatLoadingForColorStateLists"})
    public void applyTheme(boolean isSystemDarkMode) {
        // Both branches set the same views, so calling again with the other flag fully replaces
        // the previous look. It dereferences bound views and throws NullPointerException if called
        // before onCreate binds them.
        if (isSystemDarkMode) {
            ll_top_view.setBackgroundColor(getContext().getResources().getColor(R.color.black1));
            iv_brightness_right.setImageDrawable(getContext().getResources().getDrawable(R.drawable.seekbar_thumb_brightness_right_move));
            iv_brightness_left.setImageDrawable(getContext().getResources().getDrawable(R.drawable.seekbar_thumb_brightness_left_move));
            mSbBrightness.setProgressDrawable(getContext().getResources().getDrawable(R.drawable.seekbar_bg_move));
            mSbBrightness.setThumb(getContext().getResources().getDrawable(R.drawable.seekbar_thumb_move));
            mTvFontMinus.setBackground(getContext().getResources().getDrawable(R.drawable.layout_right_bottom_bg_move));
            mTvFontMinus.setTextColor(getContext().getResources().getColor(R.color.gray3_dark));
            mTvFontPlus.setBackground(getContext().getResources().getDrawable(R.drawable.layout_left_bottom_bg_move));
            mTvFontPlus.setTextColor(getContext().getResources().getColor(R.color.gray3_dark));
            tv_cb_auto.setTextColor(getContext().getResources().getColor(R.color.gray3_dark));
            mRbCover.setTextColor(getContext().getResources().getColorStateList(R.color.selector_rb_setting_dark_move));
            mRbScroll.setTextColor(getContext().getResources().getColorStateList(R.color.selector_rb_setting_dark_move));
            mRbNone.setTextColor(getContext().getResources().getColorStateList(R.color.selector_rb_setting_dark_move));
            mRgPageMode.setBackground(getContext().getResources().getDrawable(R.drawable.layout_setting_font_bg_move));
            rl_page_settings.setBackground(getContext().getResources().getDrawable(R.drawable.layout_setting_font_bg_move));
            rl_auto_sub.setBackground(getContext().getResources().getDrawable(R.drawable.layout_setting_font_bg_move));
            read_setting_title1.setTextColor(getContext().getResources().getColor(R.color.gray3_dark));
            read_setting_title2.setTextColor(getContext().getResources().getColor(R.color.gray3_dark));
            read_setting_title3.setTextColor(getContext().getResources().getColor(R.color.gray3_dark));

        } else {
            // Mirrors the dark branch view for view, using the light counterpart of each colour
            // and drawable.
            read_setting_title1.setTextColor(getContext().getResources().getColor(R.color.gray3));
            read_setting_title2.setTextColor(getContext().getResources().getColor(R.color.gray3));
            read_setting_title3.setTextColor(getContext().getResources().getColor(R.color.gray3));
            ll_top_view.setBackgroundColor(getContext().getResources().getColor(R.color.white1));
            iv_brightness_right.setImageDrawable(getContext().getResources().getDrawable(R.drawable.seekbar_thumb_brightness_right));
            iv_brightness_left.setImageDrawable(getContext().getResources().getDrawable(R.drawable.seekbar_thumb_brightness_left));
            mSbBrightness.setProgressDrawable(getContext().getResources().getDrawable(R.drawable.seekbar_bg));
            mSbBrightness.setThumb(getContext().getResources().getDrawable(R.drawable.seekbar_thumb));
            mTvFontMinus.setBackground(getContext().getResources().getDrawable(R.drawable.layout_right_bottom_bg));
            mTvFontMinus.setTextColor(getContext().getResources().getColor(R.color.gray3));
            mTvFontPlus.setBackground(getContext().getResources().getDrawable(R.drawable.layout_left_bottom_bg));
            mTvFontPlus.setTextColor(getContext().getResources().getColor(R.color.gray3));
            tv_cb_auto.setTextColor(getContext().getResources().getColor(R.color.gray3));
            mRbCover.setTextColor(getContext().getResources().getColorStateList(R.color.selector_rb_setting));
            mRbScroll.setTextColor(getContext().getResources().getColorStateList(R.color.selector_rb_setting));
            mRbNone.setTextColor(getContext().getResources().getColorStateList(R.color.selector_rb_setting));
            mRgPageMode.setBackground(getContext().getResources().getDrawable(R.drawable.layout_setting_font_bg));
            rl_page_settings.setBackground(getContext().getResources().getDrawable(R.drawable.layout_setting_font_bg));
            rl_auto_sub.setBackground(getContext().getResources().getDrawable(R.drawable.layout_setting_font_bg));
        }
    }

}
