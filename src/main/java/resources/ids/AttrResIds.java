/*
 * Holds two fixed int constants for other code to read by name.
 */
package resources.ids;

public abstract class AttrResIds {
    public static final int attrIdFirst = 2130903045;
    public static final int attrIdSecond = 2130903049;
}
