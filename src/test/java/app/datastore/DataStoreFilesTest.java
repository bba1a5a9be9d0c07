/*
 * Checks that DataStoreFiles.getDataStoreFile resolves a name to a file in a "datastore" folder
 * under the app's files directory.
 */
package app.datastore;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.Context;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The plain Application class is configured, so Robolectric does not create the app's own
 * application class for this test.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DataStoreFilesTest {

    @Test
    public void dataStoreFilesLiveInTheAppsDatastoreFolder() {
        Context context = RuntimeEnvironment.getApplication();

        assertEquals(new File(context.getFilesDir(), "datastore/settings.preferences_pb"),
                DataStoreFiles.getDataStoreFile(context, "settings.preferences_pb"));
    }
}
