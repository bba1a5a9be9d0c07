package app.datastore;

import android.content.Context;

import java.io.File;

public abstract class DataStoreFiles {

    // Defines a filesystem path for datastore files
    public static final File getDataStoreFile(Context context, String fileName) {
        return new File(context.getApplicationContext().getFilesDir(), "datastore/" + fileName);
    }

}
