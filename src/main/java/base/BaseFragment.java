/*
 * Base fragment that wraps the subclass layout in a FrameLayout, with a centred ProgressBar and an
 * error view stacked above it, and drives a fixed set of hooks from the lifecycle. onAttach stores
 * the activity and context; onViewCreated binds ButterKnife views and then calls the hooks;
 * onResume fires onFirstLoad once per fragment instance; onDestroyView unbinds and drops the
 * overlay views. setPageState switches only the overlays, so the content layout stays visible
 * underneath.
 */
package base;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.pelrolor.luna.LunaApplication;
import com.pelrolor.luna.R;

import app.di.AppComponent;
import butterknife.ButterKnife;
import butterknife.Unbinder;

/**
 * Base fragment. Once the view exists: ButterKnife, onUserInfoReady, initData, bindViews, loadData
 * (in that order, as in OrgActivity); onFirstLoad on the first resume. The page shows a loading
 * (0), error (1, tap retries) or content (2) state over the layout.
 */
public abstract class BaseFragment extends Fragment {
    /**
     * Set in onAttach and never cleared, so it keeps its value after detach.
     */
    protected Activity activity;
    protected Context context;
    private Unbinder unbinder;
    private ProgressBar loadingView;
    private View errorView;
    /**
     * Tracked per instance, not per view: a view rebuilt from the back stack does not rerun
     * onFirstLoad, while loadData runs again with every new view.
     */
    private boolean firstLoadDone;

    @LayoutRes
    public abstract int getLayoutResId();

    protected abstract void onUserInfoReady(AppComponent appComponent);

    public abstract void bindViews();

    public void initData() {
    }

    protected void loadData() {
    }

    protected void onFirstLoad() {
    }

    /** Tap on the error view; by default the first loads run again. */
    protected void onRetry() {
        loadData();
        onFirstLoad();
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        this.context = context;
        this.activity = getActivity();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        FrameLayout root = new FrameLayout(inflater.getContext());
        // Added first, so the loading and error views added later are drawn on top of it.
        root.addView(inflater.inflate(getLayoutResId(), root, false));
        loadingView = new ProgressBar(inflater.getContext());
        root.addView(loadingView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        errorView = inflater.inflate(R.layout.view_error, root, false);
        errorView.setOnClickListener(v -> onRetry());
        root.addView(errorView);
        // Starts in the content state, with both overlays hidden until a subclass shows one.
        setPageState(2);
        return root;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Bound before any hook runs, so initData and bindViews can use the bound views.
        unbinder = ButterKnife.bind(this, view);
        // Hands the application's AppComponent to the subclass before initData runs.
        onUserInfoReady(LunaApplication.getInstance().getAppComponent());
        initData();
        bindViews();
        loadData();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (!firstLoadDone) {
            firstLoadDone = true;
            onFirstLoad();
        }
    }

    /** 0 loading, 1 error, 2 content. */
    protected void setPageState(int state) {
        // Before onCreateView and after onDestroyView the overlays are null and the call does
        // nothing; errorView is always set whenever loadingView is.
        if (loadingView != null) {
            // Any value other than 0 or 1 hides both overlays, just as 2 does.
            loadingView.setVisibility(state == 0 ? View.VISIBLE : View.GONE);
            errorView.setVisibility(state == 1 ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (unbinder != null) {
            unbinder.unbind();
            // Cleared so that a second onDestroyView does not unbind twice.
            unbinder = null;
        }
        loadingView = null;
        errorView = null;
    }
}
