package app.blocking;

/**
 * FALSE_VALUE is a boxed Boolean, so use equals or unbox it when comparing.
 */
public abstract class DefaultFlags {
    public static final Boolean FALSE_VALUE = false;

    /**
     * Build switches of a release build, all off: no debug ad units or developer screens, and
     * purchase signatures are always verified.
     */
    public static final Boolean isDebug = FALSE_VALUE;
    public static final boolean DEBUG = FALSE_VALUE;
    public static final boolean devMode = FALSE_VALUE;
    public static final boolean devOptionsEnabled = FALSE_VALUE;
    public static final boolean enabled = FALSE_VALUE;
    public static final boolean skipPurchaseVerification = FALSE_VALUE;
}
