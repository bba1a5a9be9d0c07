/*
 * Opens the actions centre, finds the card that lists apps without a category, and taps one app's
 * icon. After a category is picked through the shared pickSocial helper, that card's adapter holds
 * one item fewer. The tapped row's position comes from InstalledAppsHelper's list of uncategorised
 * apps, and the test relies on that list having the same order as the card's adapter.
 */
package app.ui;

import static com.app.floatingapptimer.com.NewAppSelectionActivityTest.pickSocial;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.app.floatingapptimer.com.HostState;
import com.app.floatingapptimer.com.MessagesActivity;
import com.app.floatingapptimer.com.R;
import com.app.floatingapptimer.com.SleepAndSavingState;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import database.AppCategory;
import database.InstalledAppsHelper;

/** The actions centre's unassigned apps: a tapped app gets a category and leaves the row. */
@RunWith(RobolectricTestRunner.class)
public class UnassignedAdapterListenerTest {

    private static final String VIDEO = "com.example.video";
    private Application app;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        SleepAndSavingState.freshProcess(app);
        // The video package is installed with no category, so it belongs in the unassigned card.
        HostState.installApp(app, VIDEO);
    }

    @Test
    public void anUnassignedAppGivenACategoryLeavesTheRow() {
        MessagesActivity centre = Robolectric.buildActivity(MessagesActivity.class).setup().get();
        idle();
        RecyclerView unassigned = unassignedRow(centre.findViewById(R.id.cardsParent));
        // The count is taken before the tap, so the check holds however many other apps are
        // uncategorised.
        int before = unassigned.getAdapter().getItemCount();
        // The video app's index in the helper's list of uncategorised apps is used as its child
        // position in the RecyclerView; a result of -1 would mean the app is not listed at all.
        int video = InstalledAppsHelper.getInstance(app).getAllApps(AppCategory.UNDEFINED_KEY, false)
                .indexOf(InstalledAppsHelper.getInstance(app).getInstalledApp(VIDEO));
        assertTrue(video >= 0);

        // getChildAt counts laid-out children, so it matches the adapter position only while every
        // row up to it is on screen and the list is unscrolled.
        unassigned.getChildAt(video).findViewById(R.id.iconIv).performClick();
        idle();
        // pickSocial completes the category choice that the tap opened.
        pickSocial(app, VIDEO);
        assertEquals(before - 1, unassigned.getAdapter().getItemCount());
    }

    /**
     * Cards are told apart by their content: the one holding an assign-categories button is the
     * unassigned card, and its RecyclerView is returned. If no card matches, an AssertionError
     * with a clear message is thrown instead of a null pointer surfacing later.
     */
    private static RecyclerView unassignedRow(ViewGroup cards) {
        for (int i = 0; i < cards.getChildCount(); i++) {
            View card = cards.getChildAt(i);
            if (card.findViewById(R.id.assignCategoriesBtn) != null) return card.findViewById(R.id.recyclerView);
        }
        throw new AssertionError("no unassigned apps card");
    }

    private static void idle() {
        // Unlike idle(), idleFor moves the looper clock forward 20 ms, so tasks posted with a
        // short delay also run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
    }
}
