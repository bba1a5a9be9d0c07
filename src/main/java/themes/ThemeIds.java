/*
 * Exposes a single int constant, fullscreenTheme, set once in a static initializer.
 */
package themes;

public abstract class ThemeIds {
    public static final int fullscreenTheme;

    static {
        fullscreenTheme = 2131886189;
    }

}
