/*
 * Sends analytics events to an Amplitude client for app opens, onboarding, invitations, paywall
 * views, subscriptions, content use and button taps. Callers get the single shared instance
 * through getInstance, which also sets the current activity, and then call one of the log methods.
 * The log methods turn an event enum into its wire name and hand it to the client. Most of them
 * also attach properties built by getCommonParams, which reads the login, subscription and
 * household state through that activity.
 */
package com.evlario.android.dommuss.utils;

import android.app.Activity;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.amplitude.android.Amplitude;
import com.amplitude.android.Configuration;
import com.evlario.android.dommuss.model.Dommuss;
import com.evlario.android.dommuss.model.Subscription;
import com.evlario.android.dommuss.model.User;

import java.util.HashMap;

public final class AmplitudeLogger {

    /**
     * Lazily created singleton; the constructor is private, so getInstance is the only way to
     * obtain it.
     */
    private static AmplitudeLogger INSTANCE;
    private Amplitude amplitude;
    /**
     * Replaced on every getInstance call, so the params always read from the most recently passed
     * activity.
     */
    private Activity activity;

    private AmplitudeLogger() {

    }

    /**
     * Must run before any log method, since the client is created here. On the first call the
     * activity must be non-null because initAmplitude reads its Application.
     */
    public static AmplitudeLogger getInstance(Activity activity) {
        if (INSTANCE == null)
            INSTANCE = new AmplitudeLogger();

        INSTANCE.activity = activity;
        // Safe to repeat because initAmplitude builds the client only once. Later activities
        // therefore reuse the client built from the first activity's Application.
        INSTANCE.initAmplitude();

        return INSTANCE;
    }

    private void initAmplitude() {
        if (amplitude == null) {
            Configuration configuration = new Configuration("YOUR_AMPLITUDE_API_KEY", activity.getApplication());
            amplitude = new Amplitude(configuration);
        }
    }

    /**
     * Returns a new mutable map on each call, so callers may add their own keys without affecting
     * other events. If no user is logged in, the map is empty.
     */
    private HashMap<String, String> getCommonParams() {
        HashMap<String, String> commonParams = new HashMap<>();

        if (User.currentUser() != null && User.isUserLogged()) {
            commonParams.put("premium", Subscription.isSubscribed(activity).toString());

            // The current Dommuss is looked up again for each check instead of being kept in a
            // local variable.
            if (Dommuss.currentDommuss(activity) != null && Dommuss.currentDommuss(activity).realmGet$users() != null) {
                // Buckets the member count. One gives "one user", three gives "more than one
                // user", and an empty list adds no dommuss_users key.
                if (Dommuss.currentDommuss(activity).realmGet$users().size() == 1) {
                    commonParams.put("dommuss_users", "one user");
                } else if (Dommuss.currentDommuss(activity).realmGet$users().size() > 1) {
                    commonParams.put("dommuss_users", "more than one user");
                }
            }
        }
        return commonParams;
    }

    /**
     * On the first launch this sends two events, first_app_open and then app_open; every later
     * call sends only app_open.
     */
    public void logAppOpen() {
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(activity);
        // The flag lives in the default shared preferences, so it survives restarts until app data
        // is cleared.
        if (!sharedPreferences.getBoolean("hasLoggedFirstOpen", false)) {
            amplitude.track(Event.FIRST_APP_OPEN.getEventName());

            SharedPreferences.Editor editor = sharedPreferences.edit();
            editor.putBoolean("hasLoggedFirstOpen", true);
            // apply writes asynchronously, so the flag is set in memory at once even before it
            // reaches disk.
            editor.apply();
        }

        amplitude.track(Event.APP_OPEN.getEventName());
    }

    public void logOnboardingStart() {
        amplitude.track(Event.ONBOARDING_START.getEventName());
    }

    public void logUserRegistrationFinish() {
        amplitude.track(Event.USER_REGISTRATION_FINISH.getEventName());
    }

    public void logDommussRegistrationFinish() {
        amplitude.track(Event.DOMMUSS_REGISTRATION_FINISH.getEventName());
    }

    public void logOnboardingFinish() {
        amplitude.track(Event.ONBOARDING_FINISH.getEventName());
    }

    public void logSendInvitation() {
        amplitude.track(Event.SEND_INVITATION.getEventName(), getCommonParams());
    }

    public void logAcceptedInvitation() {
        amplitude.track(Event.ACCEPTED_INVITATION.getEventName());
    }

    /**
     * Adds the paywall's wire name under "source"; for example, POPUP_MESSAGE sends source =
     * "pop-up message" alongside any common params.
     */
    public void logPageViewPaywall(PaywallType type) {
        HashMap<String, String> map = getCommonParams();
        map.put("source", type.getPaywallName());

        amplitude.track(Event.PAGE_VIEW_PAYWALL.getEventName(), map);
    }

    public void logPaymentSubscribe() {
        amplitude.track(Event.PAYMENT_SUBSCRIBE.getEventName(), getCommonParams());
    }

    public void logContentEngage(ContentType type, String name) {
        HashMap<String, String> map = getCommonParams();
        // The content type's name becomes the property key. For example, NOTES with "  " sends
        // notes = "-", while a non-blank name is sent untrimmed. A null name throws at trim.
        map.put(type.getContentName(), name.trim().isEmpty() ? "-" : name);

        amplitude.track(Event.AC_CONTENT_ENGAGE.getEventName(), map);
    }

    /**
     * This method and the four that follow send the same event name. Only the "property" value
     * separates one button from another.
     */
    public void logUserSettingsClick() {
        HashMap<String, String> map = getCommonParams();
        map.put("property", RelevantButtons.USER_SETTINGS.getButtonName());

        amplitude.track(Event.RELEVANT_BUTTONS.getEventName(), map);
    }

    public void logNotificationsClick() {
        HashMap<String, String> map = getCommonParams();
        map.put("property", RelevantButtons.NOTIFICATIONS.getButtonName());

        amplitude.track(Event.RELEVANT_BUTTONS.getEventName(), map);
    }

    public void logDommussSettingsClick() {
        HashMap<String, String> map = getCommonParams();
        map.put("property", RelevantButtons.DOMMUSS_SETTINGS.getButtonName());

        amplitude.track(Event.RELEVANT_BUTTONS.getEventName(), map);
    }

    public void logMembersClick() {
        HashMap<String, String> map = getCommonParams();
        map.put("property", RelevantButtons.MEMBERS.getButtonName());

        amplitude.track(Event.RELEVANT_BUTTONS.getEventName(), map);
    }

    public void logNewModuleClick() {
        HashMap<String, String> map = getCommonParams();
        map.put("property", RelevantButtons.NEW_MODULE.getButtonName());

        amplitude.track(Event.RELEVANT_BUTTONS.getEventName(), map);
    }

    /**
     * Wire names reported as the paywall "source" property.
     */
    public enum PaywallType {
        IN_CONTENT("in_content"),
        POPUP_MESSAGE("pop-up message");

        private final String paywallName;

        PaywallType(String paywallName) {
            this.paywallName = paywallName;
        }

        public String getPaywallName() {
            return paywallName;
        }
    }

    /**
     * Each wire name is used as a property key in logContentEngage, not as a value.
     */
    public enum ContentType {
        CALENDAR("calendar"),
        SHOPPING_LIST("shopping_list"),
        MENU("menu"),
        TODO_LIST("todo_list"),
        NOTES("notes"),
        CONTACTS("contacts"),
        PHOTOS("photos"),
        PLANNER("planner"),
        WISH_LIST("wish_list"),;

        private final String contentName;

        ContentType(String contentName) {
            this.contentName = contentName;
        }

        public String getContentName() {
            return contentName;
        }
    }

    /**
     * Values for the "property" key of the shared relevant-buttons event.
     */
    private enum RelevantButtons {
        USER_SETTINGS("User_Settings"),
        NOTIFICATIONS("Notifications"),
        DOMMUSS_SETTINGS("Dommuss_Settings"),
        MEMBERS("Members"),
        NEW_MODULE("New_Module");

        private final String buttonName;

        RelevantButtons(String buttonName) {
            this.buttonName = buttonName;
        }

        public String getButtonName() {
            return buttonName;
        }
    }

    /**
     * Maps each logged action to the event name string sent to Amplitude.
     */
    private enum Event {
        APP_OPEN("app_open"),
        FIRST_APP_OPEN("first_app_open"),
        ONBOARDING_START("onboarding_start"),
        USER_REGISTRATION_FINISH("user_registration_finish"),
        DOMMUSS_REGISTRATION_FINISH("dommuss_regsitration_finish"),
        ONBOARDING_FINISH("onboarding_finish"),
        SEND_INVITATION("send_invitation"),
        ACCEPTED_INVITATION("accepted_invitation"),
        PAGE_VIEW_PAYWALL("page_view_paywall"),
        PAYMENT_SUBSCRIBE("payment_subscribe"),
        AC_CONTENT_ENGAGE("ac_content_engage"),
        RELEVANT_BUTTONS("Relevant buttons");

        private final String eventName;

        Event(String eventName) {
            this.eventName = eventName;
        }

        public String getEventName() {
            return eventName;
        }
    }
}
