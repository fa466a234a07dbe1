// Stand-in for Firebase Auth (com.google.firebase:firebase-auth, not served): reads an email action link.
package com.google.firebase.auth;

import android.net.Uri;

public class ActionCodeUrl {
    private final String mode;
    private final String code;

    private ActionCodeUrl(String mode, String code) {
        this.mode = mode;
        this.code = code;
    }

    // null unless the link (or the deep link it wraps in "link" / "deep_link_id") carries apiKey, oobCode and mode
    public static ActionCodeUrl parseLink(String link) {
        try {
            Uri uri = Uri.parse(link);
            String mode = uri.getQueryParameter("mode");
            String code = uri.getQueryParameter("oobCode");
            if (uri.getQueryParameter("apiKey") == null || code == null || mode == null) {
                String inner = uri.getQueryParameter("link") != null ? uri.getQueryParameter("link") : uri.getQueryParameter("deep_link_id");
                return inner == null ? null : parseLink(inner);
            }
            return new ActionCodeUrl(mode, code);
        } catch (RuntimeException e) {
            return null;
        }
    }

    public String getCode() {
        return code;
    }

    // ActionCodeResult operations: 0 reset password, 1 verify email, 2 recover email, 3 error, 4 email sign-in, 5 verify and change email
    public int getOperation() {
        switch (mode) {
            case "resetPassword": return 0;
            case "verifyEmail": return 1;
            case "recoverEmail": return 2;
            case "signIn": return 4;
            case "verifyAndChangeEmail": return 5;
            case "revertSecondFactorAddition": return 6;
            default: return 3;
        }
    }
}
