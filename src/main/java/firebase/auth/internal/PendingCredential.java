/*
 * Parcelable holding a name, an email and a list of na.m_2 entries, written as parcel fields 1 to
 * 3.
 */
package firebase.auth.internal;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class PendingCredential extends na.v_2 {

    public static final Parcelable.Creator<PendingCredential> CREATOR = new PendingCredentialCreator();

    private String name;
    private String email;
    private List providerData;

    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        int start = f8.b_2.a(parcel);
        f8.b_2.q(parcel, 1, this.name, false);
        f8.b_2.q(parcel, 2, this.email, false);
        f8.b_2.u(parcel, 3, this.providerData, false);
        f8.b_2.b(parcel, start);
    }

    /**
     * Builds an instance with the given email and a fresh list holding only the na.m_2 entries of
     * providersData; the name stays null. Example: three entries of which one is an na.m_2 give a
     * one-element list.
     */
    public static PendingCredential create(List providersData, String email) {
        e8.q_2.k(providersData);
        e8.q_2.g(email);
        PendingCredential userProfile = new PendingCredential();
        userProfile.providerData = new ArrayList();
        Iterator iterator = providersData.iterator();

        while (iterator.hasNext()) {
            na.u_2 providerData = (na.u_2) iterator.next();
            if (providerData instanceof na.m_2) {
                userProfile.providerData.add((na.m_2) providerData);
            }
        }

        userProfile.email = email;
        return userProfile;
    }

    private PendingCredential() {
    }

    /**
     * Takes the list as given, without the type filtering that create applies.
     */
    PendingCredential(String name, String email, List providerData) {
        this.name = name;
        this.email = email;
        this.providerData = providerData;
    }
}
