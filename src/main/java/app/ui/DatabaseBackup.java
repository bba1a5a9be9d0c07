/*
 * Copies the app's SQLite database file to a timestamped file in a folder on external storage, and
 * overwrites it from a chosen file on import. Export calls ensureFolder, checks that the folder is
 * writable, then copies with file channels. Import closes the shared database helper before
 * overwriting the file and reopens it afterwards. Results go to the BackupListener given at
 * construction: export turns any exception into onError, while import reports a missing file
 * through onImportError but lets I/O exceptions reach its caller.
 */
package app.ui;

import android.content.Context;
import android.os.Environment;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.channels.FileChannel;
import java.text.SimpleDateFormat;
import java.util.Date;

import database.AppTimerDbHelper;
import app.helpers.FileCopier;

public class DatabaseBackup {

    private final String databaseName = "app_timer.db";

    private final String exportFolderPath = Environment.getExternalStorageDirectory() + "/AppTimerExportedData";

    private Context context;

    private BackupListener listener;
    public DatabaseBackup(Context context, BackupListener listener) {
        this.context = context;
        this.listener = listener;
    }

    // Creates Backups Folder in the external storage
    private void ensureFolder() {
        // mkdir creates only the last directory of the path and its result is not checked here, so
        // exportDatabase relies on canWrite to catch a folder that was not made.
        File dir = new File(exportFolderPath);

        boolean exits = dir.exists();
        if (!exits) {
            dir.mkdir();
            System.out.println("create folder");
        } else {
            System.out.println("exits");
        }

    }

    public void exportDatabase() {
        try {

            ensureFolder();

            File dir = new File(exportFolderPath);
            boolean canWrite = dir.canWrite();

            // When the folder is not writable, the method ends without calling the listener at
            // all.
            if (canWrite) {

                String currentDBTime = new SimpleDateFormat("yyyy_MM_dd__HH_mm_ss").format(new Date());
                // Two exports in the same second get the same name, and the second one overwrites
                // the first.
                String exportedDBName = databaseName + "_" + currentDBTime;

                File currentDB = context.getDatabasePath(databaseName);
                File backup = new File(dir, exportedDBName);

                if (currentDB.exists()) {
                    FileChannel src = new FileInputStream(currentDB).getChannel();
                    FileChannel dst = new FileOutputStream(backup).getChannel();
                    dst.transferFrom(src, 0, src.size());
                    src.close();
                    dst.close();

                    listener.onExported("Exported to phone storage");
                } else{
                    listener.onError("db doesn't exist");
                }


            }


        } catch (Exception e) {
            e.printStackTrace();
            listener.onError("Error backup");

        }
    }

    /**
     * The argument is used as the full file path of the backup, not parsed as a time.
     */
    public boolean importDatabase(String timeStamp) throws IOException {

        // Close the SQLiteOpenHelper before the file is replaced.
        AppTimerDbHelper.getInstance(context).close();
        File newDb = new File(timeStamp);
        File oldDb = context.getDatabasePath(databaseName);

        // A missing file reports onImportError and returns false; exceptions thrown while copying
        // propagate with no listener call.
        if (newDb.exists()) {
            FileCopier.copyStream(new FileInputStream(newDb),new FileOutputStream(oldDb));
            // Access the copied database.
            AppTimerDbHelper.getInstance(context).getWritableDatabase().close();

            listener.onImported("Imported");

            return true;
        }

        listener.onImportError("Problem importing");
        return false;
    }

    public interface BackupListener{
        void onExported(String msg);
        void onImported(String msg);
        void onError(String msg);
        void onImportError(String msg);

    }
}
