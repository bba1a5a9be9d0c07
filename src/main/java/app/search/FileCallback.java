/*
 * Callback that receives one File per call to accept.
 */
package app.search;

import java.io.File;

public interface FileCallback {
    void accept(File file);
}
