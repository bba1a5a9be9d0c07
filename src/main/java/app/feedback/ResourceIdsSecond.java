/*
 * Holds one fixed integer resource identifier as a public constant.
 */
package app.feedback;

public abstract class ResourceIdsSecond {

    public static final int resourceId2 = 2131558877;

}
