package app.ui;

/**
 * Marks a holder of the app database for DatabaseProvider, which does not read it.
 */
public interface DatabaseOwner {
}
