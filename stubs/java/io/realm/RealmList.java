// Stand-in for Realm (io.realm), written for this project from its callers: Realm's native core
// cannot run on a JVM, so this is a small in-memory object store with only the members the app calls.
package io.realm;

import java.util.ArrayList;

/**
 * A to-many link of a model. Deleting an object also removes it from every list that holds it.
 */
public class RealmList<E> extends ArrayList<E> {
}
