/*
 * Abstract options base that is Cloneable, forces subclasses to implement clone, and holds a
 * package-visible enabled flag.
 */
package app.auth.internal;

public abstract class AbstractApiOptions implements com.google.android.gms.common.api.a_2.d_2, Cloneable {
    boolean enabled;

    @Override
    public abstract Object clone();
}
