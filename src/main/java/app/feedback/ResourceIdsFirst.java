/*
 * Holds one fixed integer resource identifier as a public constant.
 */
package app.feedback;

public abstract class ResourceIdsFirst {

    public static final int resourceId1 = 2131165730;
}
