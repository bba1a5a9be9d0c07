package app.adapter;

import android.widget.Filterable;

/**
 * A list source that filters its items by the search text.
 */
public interface FilterableAdapter extends Filterable {
}
