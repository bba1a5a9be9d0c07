/*
 * Returns an unmodifiable one-element list through ImmutableLists; a null argument throws.
 */
package app.blocking;

import java.util.List;

public abstract class SingletonListFactory {

    public static List singletonList(Object o) {
        Object[] list = new Object[1];
        list[0] = o;
        return ImmutableLists.immutableListOf(list);
    }


}
