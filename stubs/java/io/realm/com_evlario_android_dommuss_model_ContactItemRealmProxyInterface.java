// Stand-in for Realm (io.realm), written for this project from its callers: Realm's native core
// cannot run on a JVM, so this is a small in-memory object store with only the members the app calls.
package io.realm;

/**
 * The accessors ContactItem declares, as Realm's annotation processor would generate them.
 */
public interface com_evlario_android_dommuss_model_ContactItemRealmProxyInterface {
    Integer realmGet$id_contact_element();

    void realmSet$id_contact_element(Integer value);

    String realmGet$id_contact();

    void realmSet$id_contact(String value);

    String realmGet$name();

    void realmSet$name(String value);

    String realmGet$phone();

    void realmSet$phone(String value);

    String realmGet$date();

    void realmSet$date(String value);

    String realmGet$email();

    void realmSet$email(String value);

    String realmGet$address();

    void realmSet$address(String value);

    String realmGet$url();

    void realmSet$url(String value);
}
