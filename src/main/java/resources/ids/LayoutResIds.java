/*
 * Holds four fixed int constants, grouped in one abstract class, for other code to read by name.
 */
package resources.ids;

public abstract class LayoutResIds {
    public static final int layoutIdFirst = 2131558615;
    public static final int layoutIdSecond = 2131558625;
    public static final int layoutIdThird = 2131558626;
    public static final int layoutIdFourth = 2131558628;
}
