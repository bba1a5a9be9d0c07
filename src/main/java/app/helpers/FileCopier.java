/*
 * Copies the whole content of one open file stream into another through their channels, closing
 * both channels whether or not the copy fails.
 */
package app.helpers;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.channels.FileChannel;

public abstract class FileCopier {

    public static void copyStream(FileInputStream fromStream, FileOutputStream toStream) throws
            IOException {
        FileChannel toChannel = null;
        FileChannel fromChannel = null;
        try {
            fromChannel = fromStream.getChannel();
            toChannel = toStream.getChannel();
            fromChannel.transferTo(0, fromChannel.size(), toChannel);
        } finally {
            // Nested finally blocks close the destination channel even when closing the source
            // throws.
            try {
                if (fromChannel != null) {
                    fromChannel.close();
                }
            } finally {
                if (toChannel != null) {
                    toChannel.close();
                }
            }
        }
    }
}
