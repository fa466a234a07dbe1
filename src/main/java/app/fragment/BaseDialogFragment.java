/*
 * Inflates the subclass layout into a dialog without a title and ties the ButterKnife binding to
 * the view's lifetime: the binding is made when the view is created and released when it is
 * destroyed. The context and the host activity are cached at attach, so the setup hooks can use
 * them.
 */
package app.fragment;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.pelrolor.luna.LunaApplication;

import app.di.AppComponent;
import butterknife.ButterKnife;
import butterknife.Unbinder;

/** Base dialog fragment: after the view exists, ButterKnife, injectComponent, initView, initData, initListener. */
public abstract class BaseDialogFragment extends DialogFragment {
    protected Activity activity;
    protected Context context;
    private Unbinder unbinder;

    @LayoutRes
    public abstract int getLayoutResId();

    protected abstract void injectComponent(AppComponent appComponent);

    public abstract void initView();

    public abstract void initData();

    public abstract void initListener();

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        this.context = context;
        // getActivity already returns the host during onAttach, so activity is set from here on.
        this.activity = getActivity();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // getDialog is null when the fragment is shown embedded rather than as a dialog. A window
        // feature must be requested before the dialog's content is set, which is why the request
        // is made here.
        if (getDialog() != null) {
            getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        }
        // attachToRoot is false because the fragment framework adds the returned view itself.
        return inflater.inflate(getLayoutResId(), container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        unbinder = ButterKnife.bind(this, view);
        // Injection runs after binding and before initView, so all three hooks can use both bound
        // views and injected fields.
        injectComponent(LunaApplication.getInstance().getAppComponent());
        initView();
        initData();
        initListener();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The null check covers a destroy without a matching bind; clearing the field keeps a
        // second call from unbinding twice.
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
    }
}
