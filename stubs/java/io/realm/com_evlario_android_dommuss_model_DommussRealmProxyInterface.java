// Stand-in for Realm (io.realm), written for this project from its callers: Realm's native core
// cannot run on a JVM, so this is a small in-memory object store with only the members the app calls.
package io.realm;

/**
 * The accessors Dommuss declares, as Realm's annotation processor would generate them.
 */
public interface com_evlario_android_dommuss_model_DommussRealmProxyInterface {
    String realmGet$id_dommuss();

    void realmSet$id_dommuss(String value);

    String realmGet$id_user();

    void realmSet$id_user(String value);

    String realmGet$title();

    void realmSet$title(String value);

    String realmGet$picture_dommuss();

    void realmSet$picture_dommuss(String value);

    Integer realmGet$type();

    void realmSet$type(Integer value);

    Integer realmGet$subtype();

    void realmSet$subtype(Integer value);

    String realmGet$zip();

    void realmSet$zip(String value);

    String realmGet$date();

    void realmSet$date(String value);

    RealmList realmGet$users();

    void realmSet$users(RealmList value);

    Integer realmGet$order();

    void realmSet$order(Integer value);
}
