package app.util2;

import android.os.Bundle;

import com.facebook.appevents.AppEventsLogger;
import com.pelrolor.luna.LunaApplication;
import com.pelrolor.luna.util.LEventEnums;
import com.pelrolor.luna.util.LEventType;

import java.util.HashMap;
import java.util.Map;

/**
 * Generate events
 */
public class AnalyticsLogger {

    /**
     * Log events of Facebook
     *
     * @param eventName Event's tag
     * @param props     Event's property
     */
    private static void logFacebookEvent(String eventName, Map<String, String> props) {
        // Null props send the event with no parameters. Otherwise every entry is sent as a string
        // parameter.
        AppEventsLogger logger = AppEventsLogger.newLogger(LunaApplication.getInstance().getApplicationContext());
        if (props != null) {
            Bundle bundle = new Bundle();
            for (Map.Entry<String, String> entry : props.entrySet()) {
                bundle.putString(entry.getKey(), entry.getValue());
            }
            logger.logEvent(eventName, bundle);
        } else {
            logger.logEvent(eventName);
        }
    }

    /**
     * Log events with the application's analytics instance
     *
     * @param eventName Event's tag
     * @param props     Event's property
     */
    private static void logLunaEvent(String eventName, Map<String, String> props) {
        // The analytics instance always gets a bundle, which is empty when props is null.
        Bundle bundle = new Bundle();
        if (props != null) {
            for (Map.Entry<String, String> entry : props.entrySet()) {
                bundle.putString(entry.getKey(), entry.getValue());
            }
        }
        LunaApplication.getInstance().firebaseAnalytics.logEvent(eventName, bundle);
    }

    /**
     * Log events about registration.
     */
    public static void logRegistrationEvent() {
        // The registration event goes to Facebook only, under its standard completion event name,
        // carrying the same device fields as the other events.
        AppEventsLogger logger = AppEventsLogger.newLogger(LunaApplication.getInstance().getApplicationContext());
        Bundle bundle = new Bundle();
        bundle.putString("version", DeviceInfo.getAppVersion(LunaApplication.getInstance().getApplicationContext()));
        bundle.putString("system_version", DeviceInfo.getSystemVersion());
        bundle.putString("device_model", DeviceInfo.getDeviceModel());
        bundle.putString("device_brand", DeviceInfo.getDeviceBrand());
        bundle.putString("system_language", DeviceInfo.getSystemLanguage());
        logger.logEvent("fb_mobile_complete_registration", bundle);
    }

    private static void dispatchEnumEvent(LEventEnums event, Map<String, String> props, LEventType type) {
        // A null event is dropped without logging anything.
        if (event != null) {
            dispatchEvent(event.getTag(), props, type);
        }
    }

    /**
     * A method to generate events
     * Log with the Facebook SDK and the application's analytics instance
     *
     * @param eventName LEvent's tag
     * @param props     LEvent's property
     * @param type      LEvent's type
     */
    private static void dispatchEvent(String eventName, Map<String, String> props, LEventType type) {
        // Both sinks share one try block. If the Facebook call throws, the second call is skipped,
        // and Throwable is caught so logging never throws to the caller.
        try {
            //------Facebook SDK------

            logFacebookEvent(eventName, props);

            //------Analytics------

            logLunaEvent(eventName, props);

        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * Log enum event with no props
     * A convenient method of {@link AnalyticsLogger#logEnumEventWithProps(LEventEnums, Map)}
     */
    public static void logEnumEvent(LEventEnums event) {
        logEnumEventWithProps(event, null);
    }

    /**
     * Log enum event with single prop
     * A convenient method of {@link AnalyticsLogger#logEnumEventWithProps(LEventEnums, Map)}
     */
    public static void logEnumEventWithParam(LEventEnums event, String paramName, String paramValue) {
        // The map must be mutable because logEnumEventWithProps adds the device keys to it.
        Map<String, String> props = new HashMap<>();
        props.put(paramName, paramValue);
        logEnumEventWithProps(event, props);
    }

    /**
     * Log enum event with props
     */
    public static void logEnumEventWithProps(LEventEnums event, Map<String, String> props) {
        // The caller's map is modified in place. The device keys overwrite any caller entries with
        // the same names. An immutable map throws here, outside any try block.
        if (props == null) {
            props = new HashMap<>();
        }
        props.put("version", DeviceInfo.getAppVersion(LunaApplication.getInstance().getApplicationContext()));
        props.put("system_version", DeviceInfo.getSystemVersion());
        props.put("device_model", DeviceInfo.getDeviceModel());
        props.put("device_brand", DeviceInfo.getDeviceBrand());
        props.put("system_language", DeviceInfo.getSystemLanguage());

        dispatchEnumEvent(event, props, LEventType.NORMAL);
    }

    /**
     * Log a custom event with no props
     */
    public static void logNamedEvent(String event) {
        logNamedEventWithProps(event, null);
    }

    /**
     * Log a custom event with props
     */
    public static void logNamedEventWithProps(String eventName, Map<String, String> props) {
        // Same rules as logEnumEventWithProps: the map is modified in place, device keys win, and
        // an immutable map throws.
        if (props == null) {
            props = new HashMap<>();
        }
        props.put("version", DeviceInfo.getAppVersion(LunaApplication.getInstance().getApplicationContext()));
        props.put("system_version", DeviceInfo.getSystemVersion());
        props.put("device_model", DeviceInfo.getDeviceModel());
        props.put("device_brand", DeviceInfo.getDeviceBrand());
        props.put("system_language", DeviceInfo.getSystemLanguage());

        dispatchEvent(eventName, props, LEventType.NORMAL);
    }

}
