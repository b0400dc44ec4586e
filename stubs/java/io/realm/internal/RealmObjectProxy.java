// Stand-in for Realm Java (io.realm, not usable here): the interface of Realm's generated managed
// proxies. The in-memory stand-in makes no proxies.
package io.realm.internal;

public interface RealmObjectProxy {

    void realm$injectObjectContext();
}
