/*
 * Holds four fixed int constants, each public, static and final, for other code to read by name.
 */
package resources.ids;

public abstract class ColorResIds {
    public static final int colorIdFirst=2131623938;
    public static final int colorIdSecond=2131623939;
    public static final int colorIdThird=2131623940;
    public static final int colorIdFourth=2131623941;
}
