// Stand-in for Realm (io.realm), written for this project from its callers: Realm's native core
// cannot run on a JVM, so this is a small in-memory object store with only the members the app calls.
package io.realm;

public enum Sort {
    ASCENDING,
    DESCENDING
}
