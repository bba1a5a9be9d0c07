/*
 * Holds a single fixed int constant for other code to read by name.
 */
package resources.ids;

public abstract class StyleResIds {
    public static final int styleIdFirst =2131887154;
}
