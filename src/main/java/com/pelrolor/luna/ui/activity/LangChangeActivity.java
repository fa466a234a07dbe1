/*
 * Lets the user pick a language from three options, stored as 0 (default), 1 or 2, and applies the
 * choice through LangPrefs and UserAccount. initData reads the first-open flag from the launching
 * intent and, on first open, seeds a choice from the device locale. bindViews then wires the
 * option handlers and replays the saved choice. Confirming or going back ends in finishSetup,
 * which on first open also marks setup done and opens MainActivity.
 */
package com.pelrolor.luna.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.LocaleList;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.pelrolor.luna.R;
import com.pelrolor.luna.base.OrgActivity;

import app.bookshelf.UserAccount;
import app.core.ThrottledClickListener;
import app.di.AppComponent;
import app.util2.LangPrefs;

import java.util.Locale;

/**
 * Language selection screen.
 * Supports first-setup flow (no "system default" option) and in-settings switching.
 */
public class LangChangeActivity extends OrgActivity {

    @BindView(R.id.iv_back)
    ImageView ivBack;

    @BindView(R.id.tv_confirm)
    TextView tvConfirm;

    @BindView(R.id.tv_default)
    TextView tvDefault;

    @BindView(R.id.tv_en)
    TextView tvEn;

    @BindView(R.id.tv_pt)
    TextView tvPt;

    /**
     * The currently highlighted option (0, 1 or 2), written only by the three selection handlers
     * and read by onConfirm.
     */
    private int langChoice;
    /**
     * Set from the is_first_open extra; decides whether the default option is shown and whether
     * finishing continues to MainActivity.
     */
    private boolean firstOpen;

    /**
     * The extra key must match the one initData reads, where a missing extra reads as false.
     */
    public static void start(Context context, boolean firstOpen) {
        Intent intent = new Intent(context, LangChangeActivity.class);
        intent.putExtra("is_first_open", firstOpen);
        context.startActivity(intent);
    }

    @Override
    protected void onUserInfoReady(AppComponent appComponent) {

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_langchange;
    }

    @Override
    public void initData() {
        firstOpen = getIntent().getBooleanExtra("is_first_open", false);
        if (firstOpen) {
            // From API 24 (N) the first entry of the locale list is the user's top preference;
            // older versions expose only one default locale.
            Locale locale = Build.VERSION.SDK_INT >= Build.VERSION_CODES.N
                    ? LocaleList.getDefault().get(0)
                    : Locale.getDefault();
            String language = locale.getLanguage().toLowerCase();
            int choice;
            // Any language code containing pt maps to choice 2; every other language falls back to
            // choice 1 with code es.
            if (language.contains("pt")) {
                UserAccount.getInstance().setLanguage("pt");
                choice = 2;
            } else {
                UserAccount.getInstance().setLanguage("es");
                choice = 1;
            }
            LangPrefs.saveLanguage(this, choice);
            LangPrefs.applyLocale(this, choice);
        }
    }

    @Override
    public void setupToolbar() {
    }

    @Override
    public void bindViews() {
        ivBack.setOnClickListener(new ThrottledClickListener() {
            @Override
            protected void onThrottledClick(View view) {
                finishSetup();
            }
        });
        tvConfirm.setOnClickListener(this::onConfirm);
        tvDefault.setOnClickListener(this::onDefaultSelected);
        tvEn.setOnClickListener(this::onEnSelected);
        tvPt.setOnClickListener(this::onPtSelected);

        if (firstOpen) {
            // the default option is hidden on first open
            tvDefault.setVisibility(View.GONE);
        } else {
            tvDefault.setVisibility(View.VISIBLE);
        }

        // performClick runs the matching handler, so langChoice and the highlighted option start
        // in sync with the stored value; any value other than 1 or 2 selects the default option.
        int saved = LangPrefs.getSavedLanguage(this);
        if (saved == 1) {
            tvEn.performClick();
        } else if (saved == 2) {
            tvPt.performClick();
        } else {
            tvDefault.performClick();
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Back also goes through finishSetup, so a first-run user still reaches MainActivity with
        // setup marked done.
        finishSetup();
    }

    private void onDefaultSelected(View v) {
        langChoice = 0;
        tvDefault.setSelected(true);
        tvEn.setSelected(false);
        tvPt.setSelected(false);
    }

    private void onEnSelected(View v) {
        langChoice = 1;
        tvDefault.setSelected(false);
        tvEn.setSelected(true);
        tvPt.setSelected(false);
    }

    private void onPtSelected(View v) {
        langChoice = 2;
        tvDefault.setSelected(false);
        tvEn.setSelected(false);
        tvPt.setSelected(true);
    }

    private void onConfirm(View v) {
        changeLanguage(langChoice);
        finishSetup();
    }

    private void finishSetup() {
        // Only the first-run flow continues to MainActivity; from settings the screen just closes.
        if (firstOpen) {
            LangPrefs.markSetupDone(this);
            startActivity(new Intent(this, MainActivity.class));
        }
        finish();
    }

    public void changeLanguage(int langId) {
        // the default choice (0) is treated as 1
        int finalChoice = (langId == 0) ? 1 : langId;

        // Choice 1 stores code es and any other value stores pt; for example, langId 0 becomes 1
        // and stores es.
        if (finalChoice == 1) {
            UserAccount.getInstance().setLanguage("es");
        } else {
            UserAccount.getInstance().setLanguage("pt");
        }

        // If the stored choice already matches, only the locale is reapplied; otherwise the new
        // choice is saved, applied, and setup is marked done.
        if (LangPrefs.isSameLanguage(this, finalChoice)) {
            LangPrefs.applyLocale(this, finalChoice);
        } else {
            LangPrefs.saveLanguage(this, finalChoice);
            LangPrefs.applyLocale(this, finalChoice);
            LangPrefs.markSetupDone(this);
        }
    }
}
