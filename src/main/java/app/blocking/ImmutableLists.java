package app.blocking;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Objects;

public abstract class ImmutableLists {

    // copies the elements into an unmodifiable list, rejecting null elements
    public static List immutableListOf(Object[] ts) {
        // The list is sized to the input, so an empty array gives an empty list; a null array
        // throws.
        var list = new ArrayList<Object>(ts.length);

        for (Object t : ts)
            list.add(Objects.requireNonNull(t));

        return Collections.unmodifiableList(list);
    }
}
