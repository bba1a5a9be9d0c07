/*
 * Holds three fixed int constants for other code to read by name.
 */
package resources.ids;

public abstract class DimenResIds {
    public static final int dimenIdFirst=2132148225;
    public static final int dimenIdSecond=2132148226;
    public static final int dimenIdThird=2132148227;
}
