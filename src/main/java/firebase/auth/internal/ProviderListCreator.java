/*
 * Rebuilds a ProviderUserList from a parcel by reading field headers until the end position and
 * dispatching on the field number. Field 1 is the na.m_2 list, 2 the PendingCredential, 3 the
 * tenant string and 4 the enrollment, matching ProviderUserList.writeToParcel. Any other number
 * goes to the innermost else branch.
 */
package firebase.auth.internal;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

import java.util.ArrayList;

public final class ProviderListCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        int end = SafeParcelReader.y(parcel);
        // Each local stays null when its field is absent from the parcel and is passed to the
        // constructor as is.
        ArrayList providers = null;
        PendingCredential userProfile = null;
        String tenantId = null;
        na.r_2 enrollment = null;

        while (parcel.dataPosition() < end) {
            int header = SafeParcelReader.r(parcel);
            int fieldId = SafeParcelReader.l(header);
            if (fieldId != 1) {
                if (fieldId != 2) {
                    if (fieldId != 3) {
                        if (fieldId != 4) {
                            SafeParcelReader.x(parcel, header);
                        } else {
                            enrollment = (na.r_2) SafeParcelReader.e(parcel, header, na.r_2.CREATOR);
                        }
                    } else {
                        tenantId = SafeParcelReader.f(parcel, header);
                    }
                } else {
                    userProfile = (PendingCredential) SafeParcelReader.e(parcel, header, PendingCredential.CREATOR);
                }
            } else {
                providers = SafeParcelReader.j(parcel, header, na.m_2.CREATOR);
            }
        }

        SafeParcelReader.k(parcel, end);
        // The constructor copies the provider list into its own list, so the list read here is not
        // kept.
        return new ProviderUserList(providers, userProfile, tenantId, enrollment);
    }

    @Override
    public final Object[] newArray(int size) {
        return new ProviderUserList[size];
    }
}
