// Stand-in for Realm's RealmList: a plain list of related objects.
package io.realm;

import java.util.ArrayList;
import java.util.Collection;

public class RealmList<E> extends ArrayList<E> {

    public RealmList() {
        super();
    }

    @SafeVarargs
    public RealmList(E... objects) {
        super();
        for (E e : objects) add(e);
    }

    public RealmList(Collection<? extends E> objects) {
        super(objects);
    }

    public boolean isManaged() {
        return false;
    }
}
