// Stand-in for Realm Java (io.realm, not usable here): the objects a query found, in storing order.
package io.realm;

import java.util.ArrayList;
import java.util.Collection;

public class RealmResults<E> extends ArrayList<E> {

    RealmResults(Collection<E> found) {
        super(found);
    }
}
