// Stand-in for Realm Java (io.realm, not usable here): base class of the objects Realm stores.
package io.realm;

public abstract class RealmObject {
}
