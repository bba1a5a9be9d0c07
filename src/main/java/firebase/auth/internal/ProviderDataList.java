/*
 * Parcelable wrapper around a list of na.m_2 entries, written as parcel field 1. fromList builds
 * it from mixed input and toList hands the entries back.
 */
package firebase.auth.internal;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * <h1>ProviderDataList</h1>
 *
 * A wrapper class that can be made parcelable
 */
public final class ProviderDataList extends f8.a_2 {

    public static final Parcelable.Creator<ProviderDataList> CREATOR = new ProviderDataListCreator();
    private final List providerData;

    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        int start = f8.b_2.a(parcel);
        f8.b_2.u(parcel, 1, this.providerData, false);
        f8.b_2.b(parcel, start);
    }

    /**
     * Null or empty input returns null rather than an empty wrapper, which
     * DefaultFirebaseUser.getProvidersData treats as no provider data. Input with no na.m_2
     * entries returns a wrapper over an empty list.
     */
    public static ProviderDataList fromList(List list) {
        if (list != null && !list.isEmpty()) {
            List filtered = new ArrayList();
            Iterator iterator = list.iterator();

            while(iterator.hasNext()) {
                na.u_2 info = (na.u_2)iterator.next();
                if (info instanceof na.m_2) {
                    filtered.add((na.m_2)info);
                }
            }

            return new ProviderDataList(filtered);
        } else {
            return null;
        }
    }

    /**
     * Returns a new list on each call, so changes made by the caller do not reach the stored list.
     */
    public final List toList() {
        List result = new ArrayList();
        Iterator iterator = this.providerData.iterator();

        while(iterator.hasNext()) {
            na.m_2 info = (na.m_2)iterator.next();
            result.add(info);
        }

        return result;
    }

    ProviderDataList(List providerData) {
        this.providerData = providerData == null ? com.google.android.gms.internal.firebase_auth.x_2.K() : providerData;
    }
}
