/*
 * Returns an unmodifiable one-item list; a null item throws NullPointerException.
 */
package app.blocking;

import java.util.List;

public abstract class SingletonListUtils {

    public static List singletonList(Object item) {
        final Object[] o = {item};
        return ImmutableLists.immutableListOf(o);
    }
}
