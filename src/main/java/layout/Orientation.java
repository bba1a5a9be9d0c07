/*
 * The two axes a carousel LayoutState reports through getOrientation.
 */
package layout;

public enum Orientation {
    HORIZONTAL,
    VERTICAL
}
