/*
 * Parcelable grouping provider entries, a PendingCredential, a tenant string and an enrollment,
 * written as fields 1 to 4 that ProviderListCreator reads back.
 */
package firebase.auth.internal;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class ProviderUserList extends na.t_2 {

    public static final Parcelable.Creator<ProviderUserList> CREATOR = new ProviderListCreator();

    /**
     * Initialised at declaration and filled by the constructor, so it is never the caller's list
     * and later changes to that list do not show here.
     */
    private final List providers = new ArrayList();
    private final PendingCredential userProfile;
    private final String tenantId;
    private final na.r_2 enrollment;

    public ProviderUserList(List list, PendingCredential userProfile, String tenantId, na.r_2 enrollment) {
        Iterator iterator = list.iterator();

        while(iterator.hasNext()) {
            // Entries that are not na.m_2 are dropped; three entries with two of that type keep
            // two.
            na.u_2 provider = (na.u_2)iterator.next();
            if (provider instanceof na.m_2) {
                this.providers.add((na.m_2)provider);
            }
        }

        this.userProfile = (PendingCredential)e8.q_2.k(userProfile);
        this.tenantId = e8.q_2.g(tenantId);
        this.enrollment = enrollment;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        int start = f8.b_2.a(parcel);
        f8.b_2.u(parcel, 1, this.providers, false);
        f8.b_2.p(parcel, 2, this.userProfile, flags, false);
        f8.b_2.q(parcel, 3, this.tenantId, false);
        f8.b_2.p(parcel, 4, this.enrollment, flags, false);
        f8.b_2.b(parcel, start);
    }
}
