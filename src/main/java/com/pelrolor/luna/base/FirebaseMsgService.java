/*
 * Receives Firebase Cloud Messaging pushes and turns each message that carries a notification
 * payload into a system notification. onMessageReceived logs the message and hands it to
 * sendNotification. sendNotification first builds the tap target from the data map with
 * buildClickIntent. It then either posts a plain text notification, or loads the image with Glide
 * and posts a big-picture one, falling back to text if the load fails. Both builders end in
 * showNotification, which creates the channel on Android O and newer and posts under an id taken
 * from a per-instance counter. onNewToken stores the refreshed token in preferences and posts an
 * event so listeners can register it.
 */
package com.pelrolor.luna.base;

import android.app.ActivityOptions;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.media.RingtoneManager;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.NotificationCompat;
import androidx.core.content.ContextCompat;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.pelrolor.luna.LunaApplication;
import com.pelrolor.luna.R;
import com.pelrolor.luna.ui.activity.LBookDetailActivity;
import com.pelrolor.luna.ui.activity.LBookListActivity;
import com.pelrolor.luna.ui.activity.LMessageCenterActivity;
import com.pelrolor.luna.ui.activity.LPurchaseActivity;
import com.pelrolor.luna.ui.activity.LWalletActivity;
import com.pelrolor.luna.ui.activity.LWebViewActivity;
import com.pelrolor.luna.ui.activity.LoginActivity;
import com.pelrolor.luna.ui.activity.MainActivity;
import com.pelrolor.luna.ui.activity.SplashActivity;

import app.bookshelf.UserAccount;

import java.util.Map;

import app.util2.LogUtils;
import app.util2.PrefsStore;

public class FirebaseMsgService extends FirebaseMessagingService {
    /**
     * Counter that gives each posted notification a new id, so a later push doesn't replace an
     * earlier one; it starts again at 0 whenever a new service instance is created.
     */
    private int notificationId = 0;

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        LogUtils.logVerboseTagged("AppFirebaseMessagingService", "From: " + remoteMessage.getFrom());

        // Check if message contains a data payload.
        if (remoteMessage.getData().size() > 0) {
            LogUtils.logVerboseTagged("AppFirebaseMessagingService", "Message data payload: " + remoteMessage.getData());
        }

        // Check if message contains a notification payload.
        if (remoteMessage.getNotification() != null) {
            LogUtils.logVerboseTagged("AppFirebaseMessagingService", "Message Notification Body: " + remoteMessage.getNotification().getBody());
            sendNotification(remoteMessage);
        }
    }

    @Override
    public void onNewToken(String token) {
        LogUtils.logVerboseTagged("AppFirebaseMessagingService", "Refreshed token received");

        // Store the token and let listeners register it.
        PrefsStore.getInstance().putString("FIREBASE_MESSAGE_TOKEN", token);
        // The event carries an empty string; the token itself is only in preferences under
        // FIREBASE_MESSAGE_TOKEN.
        LiveEventBus.get("EVENT_RIGISTER_MESSAGE_TOKEN").post("");
    }

    /**
     * Static bridges that the Glide callbacks in sendNotification call, passing the service in
     * explicitly as FirebaseMsgService.this.
     */
    static void notifyWithoutImage(FirebaseMsgService firebaseMsgService, RemoteMessage remoteMessage, PendingIntent pendingIntent) {
        firebaseMsgService.buildTextNotification(remoteMessage, pendingIntent);
    }

    static void notifyWithBigPicture(FirebaseMsgService firebaseMsgService, Bitmap bitmap, RemoteMessage remoteMessage, PendingIntent pendingIntent) {
        firebaseMsgService.buildBigPictureNotification(bitmap, remoteMessage, pendingIntent);
    }

    /**
     * Uses the image both as the large icon and as the expanded picture, with the title and body
     * repeated as the expanded title and summary. getNotification() must be non-null here; it is,
     * because onMessageReceived only calls sendNotification after checking it.
     */
    private void buildBigPictureNotification(@NonNull Bitmap bitmap, RemoteMessage remoteMessage, PendingIntent pendingIntent) {
        NotificationCompat.BigPictureStyle bigPictureStyle = new NotificationCompat.BigPictureStyle();
        bigPictureStyle.setBigContentTitle(remoteMessage.getNotification().getTitle());
        bigPictureStyle.setSummaryText(remoteMessage.getNotification().getBody());
        bigPictureStyle.bigPicture(bitmap);

        // The builder's channel id is the app name, the same string showNotification uses to
        // create the channel, so the two must stay in step.
        NotificationCompat.Builder notificationBuilder =
                new NotificationCompat.Builder(this, getString(R.string.app_name))
                        .setSmallIcon(R.drawable.ic_notification)
                        .setLargeIcon(bitmap)
                        .setColor(ContextCompat.getColor(this, R.color.accent))
                        .setContentTitle(remoteMessage.getNotification().getTitle())
                        .setContentText(remoteMessage.getNotification().getBody())
                        .setAutoCancel(true)
                        .setStyle(bigPictureStyle)
                        .setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION))
                        .setContentIntent(pendingIntent);
        showNotification(getString(R.string.app_name), notificationBuilder);
    }

    /**
     * Same settings as the big-picture builder without the large icon and style; used when the
     * message has no image URL or the image fails to load.
     */
    private void buildTextNotification(RemoteMessage remoteMessage, PendingIntent pendingIntent) {
        NotificationCompat.Builder notificationBuilder =
                new NotificationCompat.Builder(this, getString(R.string.app_name))
                        .setSmallIcon(R.drawable.ic_notification)
                        .setColor(ContextCompat.getColor(this, R.color.accent))
                        .setContentTitle(remoteMessage.getNotification().getTitle())
                        .setContentText(remoteMessage.getNotification().getBody())
                        .setAutoCancel(true)
                        .setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION))
                        .setContentIntent(pendingIntent);
        showNotification(getString(R.string.app_name), notificationBuilder);
    }

    /**
     * Chooses the screen a tap opens from the message data. When no activity is current, the
     * intent goes to SplashActivity with every data entry copied in as a string extra. Otherwise
     * the "type" key picks the screen. For recharge, account and systemMessage, a logged-out user
     * is sent to LoginActivity instead. Any other type opens MainActivity with all of the data as
     * extras.
     */
    private PendingIntent buildClickIntent(Map<String, String> data) {
        Intent intent = new Intent();
        if (LunaApplication.getInstance().getCurrentActivity() == null) {
            intent.setClass(this, SplashActivity.class);
            Bundle bundle = new Bundle();
            for (Map.Entry<String, String> entry : data.entrySet()) {
                bundle.putString(entry.getKey(), entry.getValue());
            }
            intent.putExtras(bundle);
        } else {
            // data.get gives null when there is no type key, and TextUtils.equals accepts null, so
            // a message without a type reaches the final MainActivity branch.
            String msgType = data.get("type");
            if (TextUtils.equals("book", msgType)) {
                intent.setClass(this, LBookDetailActivity.class);
                intent.putExtra("bookId", data.get("bookId"));
            } else if (TextUtils.equals("web", msgType)) {
                intent.setClass(this, LWebViewActivity.class);
                intent.putExtra("url", data.get("url"));
                intent.putExtra("title", data.get("title"));
            } else if (TextUtils.equals("recharge", msgType)) {
                if (UserAccount.getInstance().isLoggedIn()) {
                    intent.setClass(this, LPurchaseActivity.class);
                } else {
                    intent.setClass(this, LoginActivity.class);
                }
            } else if (TextUtils.equals("account", msgType)) {
                if (UserAccount.getInstance().isLoggedIn()) {
                    intent.setClass(this, LWalletActivity.class);
                } else {
                    intent.setClass(this, LoginActivity.class);
                }
            } else if (TextUtils.equals("list", msgType)) {
                intent.setClass(this, LBookListActivity.class);
                intent.putExtra("title", data.get("title"));
                intent.putExtra("code", data.get("code"));
            } else if (TextUtils.equals("systemMessage", msgType)) {
                if (UserAccount.getInstance().isLoggedIn()) {
                    intent.setClass(this, LMessageCenterActivity.class);
                } else {
                    intent.setClass(this, LoginActivity.class);
                }
            } else {
                intent.setClass(this, MainActivity.class);
                Bundle bundle = new Bundle();
                for (Map.Entry<String, String> entry : data.entrySet()) {
                    bundle.putString(entry.getKey(), entry.getValue());
                }
                intent.putExtras(bundle);
            }
        }
        // If the target activity is already in the task, the activities above it are cleared, so
        // the tap lands on that screen.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

        PendingIntent pendingIntent;
        int flags;
        // From Android 12 (S), a PendingIntent must state its mutability; FLAG_IMMUTABLE fixes the
        // extras. FLAG_ONE_SHOT lets the intent fire only once.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            flags = PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_IMMUTABLE;
        } else {
            flags = PendingIntent.FLAG_ONE_SHOT;
        }
        // From Android 14, the creator must explicitly allow a background activity start for the
        // tap to open the screen.
        // A distinct request code per message keeps each notification's extras separate.
        int requestCode = (int) System.currentTimeMillis();
        // The millisecond clock cast to int keeps only its low 32 bits and may be negative;
        // PendingIntent accepts any int as a request code.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
            ActivityOptions options = ActivityOptions.makeBasic();
            options.setPendingIntentCreatorBackgroundActivityStartMode(ActivityOptions.MODE_BACKGROUND_ACTIVITY_START_ALLOWED);
            pendingIntent = PendingIntent.getActivity(this, requestCode,
                    intent, flags, options.toBundle());
        } else {
            pendingIntent = PendingIntent.getActivity(this, requestCode,
                    intent, flags);
        }
        return pendingIntent;
    }

    /**
     * Builds the tap intent once and passes the same one to whichever notification ends up posted.
     * If no PendingIntent comes back, it returns without posting anything.
     */
    private void sendNotification(RemoteMessage remoteMessage) {
        PendingIntent pendingIntent = buildClickIntent(remoteMessage.getData());
        if (pendingIntent == null) {
            return;
        }
        if (remoteMessage.getNotification().getImageUrl() == null) {
            buildTextNotification(remoteMessage, pendingIntent);
        } else {
            // The image is fetched asynchronously, so posting happens later in a callback:
            // onResourceReady posts the big-picture version, and onLoadFailed falls back to the
            // text one.
            Glide.with(getBaseContext()).asBitmap().load(remoteMessage.getNotification().getImageUrl()).into(new CustomTarget<Bitmap>() {
                @Override
                public void onResourceReady(@NonNull Bitmap bitmap, @Nullable Transition<? super Bitmap> transition) {
                    FirebaseMsgService.notifyWithBigPicture(FirebaseMsgService.this, bitmap, remoteMessage, pendingIntent);
                }


                // Nothing to release, because the bitmap goes straight into the notification
                // builder and no view holds it.
                @Override
                public void onLoadCleared(@Nullable Drawable placeholder) {

                }

                @Override
                public void onLoadFailed(@Nullable Drawable placeholder) {
                    FirebaseMsgService.notifyWithoutImage(FirebaseMsgService.this, remoteMessage, pendingIntent);
                }
            });
        }
    }

    /**
     * name serves as both the channel id and its visible name. Creating a channel whose id already
     * exists does not add a second channel, so this call can run before every post.
     */
    private void showNotification(String name, NotificationCompat.Builder notificationBuilder) {
        NotificationManager notificationManager =
                (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel = new NotificationChannel(
                    name,
                    name,
                    NotificationManager.IMPORTANCE_DEFAULT);
            notificationManager.createNotificationChannel(channel);
        }
        // Post-increment, so the first notification gets id 0, the next 1, and so on, and each
        // push stays a separate entry.
        int id = notificationId++;
        notificationManager.notify(id /* ID of notification */, notificationBuilder.build());
    }

}
