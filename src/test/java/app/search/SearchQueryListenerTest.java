/*
 * Checks that the search listener passes each typed query to its adapter's Filter and lets the
 * SearchView handle text changes and submits itself.
 */
package app.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.widget.Filter;

import app.adapter.FilterableAdapter;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SearchQueryListenerTest {

    @Test
    public void eachTextChangeFiltersTheAdapterWithThatText() throws Exception {
        // Filter.filter calls performFiltering on a worker thread, so the latch is how the test
        // waits for that call.
        CountDownLatch filtered = new CountDownLatch(1);
        // A one-element array lets the anonymous Filter hand the constraint it received back to
        // the test.
        CharSequence[] constraint = new CharSequence[1];
        Filter filter = new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence text) {
                constraint[0] = text;
                filtered.countDown();
                return new FilterResults();
            }

            @Override
            protected void publishResults(CharSequence text, FilterResults results) {
            }
        };
        // FilterableAdapter is a functional interface here, so a lambda that returns the filter
        // above serves as the adapter.
        FilterableAdapter adapter = () -> filter;

        SearchQueryListener listener = new SearchQueryListener(adapter);

        // Returning false from both callbacks leaves the event to the SearchView's own handling.
        assertFalse(listener.onQueryTextChange("mail"));
        assertTrue(filtered.await(5, TimeUnit.SECONDS));
        assertEquals("mail", constraint[0].toString());
        assertFalse(listener.onQueryTextSubmit("mail"));
    }
}
