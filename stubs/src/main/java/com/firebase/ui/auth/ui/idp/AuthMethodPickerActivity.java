// Stand-in for FirebaseUI auth (com.firebaseui:firebase-ui-auth; its firebase-auth dependency is not served): a
// plain provider picker. It shows the app's picker layout (or one button per provider), asks for the account's
// email, and signs in through the Firebase Auth stand-in. LINE hands the LINE access token to the app
// ("LINE_LOGIN_RESULT") and waits for the app's answer ("LINE_LOGIN_RESULT_HANDLE_COMPLETE"), as the app's
// modified FirebaseUI did; with no LINE app here, that token is asked for like the email.
package com.firebase.ui.auth.ui.idp;

import android.app.AlertDialog;
import android.net.Uri;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.Observer;

import com.firebase.ui.auth.AuthUI;
import com.firebase.ui.auth.IdpResponse;
import com.firebase.ui.auth.data.model.FlowParameters;
import com.firebase.ui.auth.data.model.State;
import com.firebase.ui.auth.data.model.User;
import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.AuthCredential;
import com.google.firebase.auth.AuthResult;
import com.google.firebase.auth.EmailAuthProvider;
import com.google.firebase.auth.FacebookAuthProvider;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.auth.GoogleAuthProvider;
import com.jeremyliao.liveeventbus.LiveEventBus;

import app.result.Resource;

public class AuthMethodPickerActivity extends AppCompatActivity {
    public static final String EXTRA_FLOW_PARAMS = "extra_flow_params";
    private FlowParameters params;
    private Observer<Object> lineObserver;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        params = (FlowParameters) getIntent().getSerializableExtra(EXTRA_FLOW_PARAMS);
        if (params == null) params = new FlowParameters();
        if (params.themeId != 0) setTheme(params.themeId);
        super.onCreate(savedInstanceState);
        if (params.authMethodPickerLayout != null) {
            setContentView(params.authMethodPickerLayout.getMainLayout());
        } else {
            LinearLayout list = new LinearLayout(this);
            list.setOrientation(LinearLayout.VERTICAL);
            for (AuthUI.IdpConfig config : params.providers) {
                Button button = new Button(this);
                button.setText(config.getProviderId());
                button.setTag(config.getProviderId());
                list.addView(button);
            }
            setContentView(list);
        }
        // A provider with no button in the app's layout is silently left without a listener, where
        // FirebaseUI's picker throws IllegalStateException for a provider missing from a custom
        // layout.
        for (AuthUI.IdpConfig config : params.providers) {
            View button = params.authMethodPickerLayout != null
                    ? findView(params.authMethodPickerLayout.getProvidersButton().get(config.getProviderId()))
                    : getWindow().getDecorView().findViewWithTag(config.getProviderId());
            if (button != null) button.setOnClickListener(v -> startProvider(config.getProviderId()));
        }
        // An email link is completed here at once, before any choice is shown; the address comes
        // from the link's email parameter, then lastLoginEmail, and only if both are empty is the
        // user asked for it.
        if (params.emailLink != null) {
            String email = Uri.parse(params.emailLink).getQueryParameter("email");
            if (TextUtils.isEmpty(email)) email = params.lastLoginEmail;
            if (TextUtils.isEmpty(email)) {
                askEmail(e -> finishWith(FirebaseAuth.getInstance().signInWithEmailLink(e, params.emailLink), EmailAuthProvider.PROVIDER_ID));
            } else {
                finishWith(FirebaseAuth.getInstance().signInWithEmailLink(email, params.emailLink), EmailAuthProvider.PROVIDER_ID);
            }
        }
    }

    private View findView(Integer id) {
        return id == null ? null : findViewById(id);
    }

    private void startProvider(String providerId) {
        if (AuthUI.LINE_PROVIDER.equals(providerId)) {
            startLine();
            return;
        }
        askEmail(email -> {
            AuthCredential credential;
            if (GoogleAuthProvider.PROVIDER_ID.equals(providerId)) {
                credential = GoogleAuthProvider.getCredential(email, null);
            } else if (FacebookAuthProvider.PROVIDER_ID.equals(providerId)) {
                credential = FacebookAuthProvider.getCredential(email, null);
            } else {
                credential = EmailAuthProvider.getCredential(email, null);
            }
            finishWith(FirebaseAuth.getInstance().signInWithCredential(credential), providerId);
        });
    }

    private void startLine() {
        if (lineObserver == null) {
            lineObserver = result -> {
                if (!(result instanceof Resource)) return;
                Resource<?> resource = (Resource<?>) result;
                if (resource.getState() == State.SUCCESS && resource.getData() instanceof IdpResponse) {
                    setResult(RESULT_OK, ((IdpResponse) resource.getData()).toIntent());
                    finish();
                } else if (resource.getState() == State.FAILURE) {
                    setResult(RESULT_CANCELED, IdpResponse.from(resource.getException()).toIntent());
                    finish();
                }
            };
            LiveEventBus.get("LINE_LOGIN_RESULT_HANDLE_COMPLETE").observe(this, lineObserver);
        }
        askText("LINE access token", "", token -> LiveEventBus.get("LINE_LOGIN_RESULT").post(token));
    }

    private interface TextCallback {
        void onText(String text);
    }

    private void askEmail(TextCallback callback) {
        askText("Email", params.lastLoginEmail, callback);
    }

    private void askText(String title, String prefill, TextCallback callback) {
        EditText input = new EditText(this);
        input.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
        input.setText(prefill);
        new AlertDialog.Builder(this)
                .setTitle(title)
                .setView(input)
                .setPositiveButton(android.R.string.ok, (dialog, which) -> {
                    String text = input.getText().toString().trim();
                    // An empty entry or Cancel just closes the dialog and leaves the picker open;
                    // only Back then ends the flow, with RESULT_CANCELED and no response intent.
                    if (!TextUtils.isEmpty(text)) callback.onText(text);
                })
                .setNegativeButton(android.R.string.cancel, null)
                .show();
    }

    private void finishWith(Task<AuthResult> task, String providerId) {
        task.addOnCompleteListener(this, t -> {
            if (t.isSuccessful()) {
                FirebaseUser user = t.getResult().getUser();
                User idpUser = new User.Builder(providerId, user.getEmail())
                        .setName(user.getDisplayName()).setPhotoUri(user.getPhotoUrl()).build();
                // No IdP token is put in the response, so ProviderUtils.getAuthCredential later
                // builds a credential with a null token.
                setResult(RESULT_OK, new IdpResponse.Builder(idpUser).setNewUser(t.getResult().isNewUser()).build().toIntent());
            } else {
                setResult(RESULT_CANCELED, IdpResponse.from(t.getException()).toIntent());
            }
            finish();
        });
    }
}
