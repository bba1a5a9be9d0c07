/*
 * Feeds each change of a SearchView's query text to the wrapped adapter's filter, so the shown
 * list narrows as the user types. Returning false from both callbacks leaves the SearchView's own
 * default handling in place.
 */
package app.search;

import androidx.appcompat.widget.SearchView;

import app.adapter.FilterableAdapter;

public class SearchQueryListener implements SearchView.OnQueryTextListener {

    FilterableAdapter filterSource;

    public SearchQueryListener(FilterableAdapter filterSource) {
        this.filterSource = filterSource;
    }


    @Override
    public boolean onQueryTextSubmit(String query) {
        return false;
    }

    @Override
    public boolean onQueryTextChange(String newText) {
        filterSource.getFilter().filter(newText);
        return false;
    }
}
