package app.blocking;

/**
 * FALSE_VALUE is a boxed Boolean, so use equals or unbox it when comparing.
 */
public abstract class DefaultFlags {
    public static final Boolean FALSE_VALUE = false;
}
