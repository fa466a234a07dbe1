/*
 * Attaches identity and device headers to every outgoing OkHttp request, or answers locally
 * without sending it when no ID token can be obtained. Two asynchronous Firebase lookups, the
 * installation ID and, for a signed-in user, the ID token, run in parallel and write into
 * single-slot lists. A two-count latch joins them, so the header step only reads those lists after
 * both callbacks have counted down or the wait has expired. A token failure yields a synthetic 408
 * response, and an invalid-user failure also broadcasts a login request on the event bus.
 */
package app.auth;

import androidx.annotation.NonNull;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseAuthInvalidUserException;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.installations.FirebaseInstallations;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.pelrolor.luna.LunaApplication;
import com.pelrolor.luna.ads.AdConfigManager;
import com.pelrolor.luna.util.LEventEnums;

import app.bookshelf.UserAccount;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import okhttp3.Interceptor;
import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import app.util2.AnalyticsLogger;
import app.util2.DeviceUtils;
import app.util2.LogUtils;

public final class AuthHeaderInterceptor implements Interceptor {
    @NonNull
    @Override
    public Response intercept(@NonNull Chain chain) throws IOException {
        // The count of two matches the two countDown paths: the installation-ID callback, plus
        // either the token callback or the immediate countdown for a signed-out user.
        final CountDownLatch latch = new CountDownLatch(2);

        final FirebaseUser currentUser =
                FirebaseAuth.getInstance().getCurrentUser();
        // The callbacks write their results into these lists because the lambdas can capture only
        // effectively final locals; each list holds at most one element.
        final List<String> tokenData = new ArrayList<>();
        final List<Exception> tokenException = new ArrayList<>();
        final List<String> didList = new ArrayList<>();

        FirebaseInstallations.getInstance().getId().addOnCompleteListener(task -> {
            if (task.isSuccessful()) {
                didList.add(task.getResult());
            }
            latch.countDown();
        });

        if (currentUser != null) {

            final long startTs = System.currentTimeMillis();
            // Passing false asks Firebase for the current token without forcing a refresh.
            currentUser
                    .getIdToken(false)
                    .addOnCompleteListener(task -> {
                        if (task.isSuccessful()) {
                            final Map<String, String> params = new HashMap<>();
                            // A successful task without a token string is logged with the elapsed
                            // milliseconds and leaves tokenData empty, so the check below still
                            // returns the error response.
                            if (task.getResult() == null || task.getResult().getToken() == null) {
                                params.put("status", "failure");
                                params.put("time", String.valueOf(System.currentTimeMillis() - startTs));
                                AnalyticsLogger.logEnumEventWithProps(LEventEnums.FetchFirebaseToken, params);
                            }else {
                                tokenData.add(task.getResult().getToken());
                            }
                        }

                        Exception error = task.getException();
                        if (error != null) {
                            tokenException.add(error);
                        }
                        latch.countDown();
                    });
        } else {
            latch.countDown();
        }


        // deal result
        try {
            // The boolean result is ignored. After 10 seconds execution continues with whatever
            // the callbacks have stored, so a late token leaves tokenData empty and produces the
            // error response.
            latch.await(10, TimeUnit.SECONDS);
        } catch (Throwable e) {
            LogUtils.logError(e.toString());
        }
        // A signed-out user has no token by design and passes this check; only a signed-in user
        // without a token, or any recorded token exception, stops the request here.
        if ((currentUser != null && tokenData.size() == 0) || tokenException.size() > 0) {
            String message = "Get Token Error, Retry!";
            // Only the first recorded exception is inspected, and only an invalid-user failure
            // changes the message and posts the login event.
            if (tokenException.size() > 0 && tokenException.get(0) instanceof FirebaseAuthInvalidUserException) {
                message = "Need Login!";
                LiveEventBus.get("EVENT_NEED_LOGIN").post("");
            }
            // The built response never reaches the network; callers see code 408 with an empty
            // body and the message chosen above.
            return new Response.Builder()
                    .request(chain.request())
                    .code(HttpURLConnection.HTTP_CLIENT_TIMEOUT)
                    .message(message)
                    .protocol(Protocol.HTTP_1_1)
                    .body(ResponseBody.create(new byte[0], null))
                    .build();
        }

        // Signed-out users reach this point with an empty list and send an empty JWT header.
        String firebaseToken = tokenData.size() == 0 ? "" : tokenData.get(0);
        String appVString = DeviceUtils.getVersionName();
        final String uid = UserAccount.getInstance().getUserId();
        String userId = uid == null ? "" : uid;

        final String currentChapterBookId = AdConfigManager.getInstance().getAppLinkBookId();

        final String country = Locale.getDefault().getCountry();

        Request requestWithToken =
                chain
                        .request()
                        .newBuilder()
                        .addHeader("v", appVString)
                        .addHeader("platform", "android")
                        .addHeader("JWT", firebaseToken)
                        .addHeader("uid", userId)
                        .addHeader("c", currentChapterBookId)
                        .addHeader("country", country)
                        .addHeader("selLang", UserAccount.getInstance().getLanguage())
                        .addHeader("did", didList.size() > 0 ? didList.get(0) : "")
                        .addHeader("carrier", DeviceUtils.getSimOperator2(LunaApplication.getContext()))
                        .build();

        return chain.proceed(requestWithToken);
    }


}
