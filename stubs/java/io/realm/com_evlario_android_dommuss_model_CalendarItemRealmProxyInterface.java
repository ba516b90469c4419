// Stand-in for Realm (io.realm), written for this project from its callers: Realm's native core
// cannot run on a JVM, so this is a small in-memory object store with only the members the app calls.
package io.realm;

/**
 * The accessors CalendarItem declares, as Realm's annotation processor would generate them.
 */
public interface com_evlario_android_dommuss_model_CalendarItemRealmProxyInterface {
    Integer realmGet$id_appointment();

    void realmSet$id_appointment(Integer value);

    String realmGet$id_calendar();

    void realmSet$id_calendar(String value);

    String realmGet$ini_date();

    void realmSet$ini_date(String value);

    String realmGet$end_date();

    void realmSet$end_date(String value);

    String realmGet$title();

    void realmSet$title(String value);

    String realmGet$description();

    void realmSet$description(String value);

    String realmGet$place();

    void realmSet$place(String value);

    String realmGet$event_dates();

    void realmSet$event_dates(String value);

    String realmGet$users();

    void realmSet$users(String value);

    String realmGet$recurrent_period();

    void realmSet$recurrent_period(String value);

    String realmGet$recurrent_interval();

    void realmSet$recurrent_interval(String value);

    String realmGet$recurrent_interval_qty();

    void realmSet$recurrent_interval_qty(String value);

    String realmGet$recurrent_interval_number_on_month();

    void realmSet$recurrent_interval_number_on_month(String value);

    String realmGet$recurrent_interval_day_on_month();

    void realmSet$recurrent_interval_day_on_month(String value);

    String realmGet$recurrent_end_date();

    void realmSet$recurrent_end_date(String value);

    String realmGet$color();

    void realmSet$color(String value);

    String realmGet$alarm();

    void realmSet$alarm(String value);

    String realmGet$full_day();

    void realmSet$full_day(String value);

    String realmGet$alarm_time_setting();

    void realmSet$alarm_time_setting(String value);
}
