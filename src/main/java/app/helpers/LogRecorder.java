package app.helpers;

import java.util.ArrayDeque;
import java.util.Deque;

/**
 * Keeps the latest debug log lines of this process in memory, oldest dropped first.
 */
public abstract class LogRecorder {

    static final int MAX_LINES = 500;

    private static final Deque<String> lines = new ArrayDeque<>();

    public static synchronized void record(String message) {
        if (lines.size() >= MAX_LINES) {
            lines.removeFirst();
        }
        lines.addLast(message);
    }
}
