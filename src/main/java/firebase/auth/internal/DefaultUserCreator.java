/*
 * Rebuilds a DefaultFirebaseUser from a parcel. It reads field headers until the end position,
 * stores each value in a local chosen by the field number, and passes all twelve to the
 * package-private constructor. The numbers 1 to 12 match DefaultFirebaseUser.writeToParcel, so
 * adding or renumbering a field means changing both. Fields missing from the parcel keep their
 * initial values, which are null, or false for isAnonymous. Numbers without a case go to the
 * default branch.
 */
package firebase.auth.internal;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import com.google.android.gms.internal.firebase_auth.z1_2;

import java.util.ArrayList;

public final class DefaultUserCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        int end = SafeParcelReader.y(parcel);
        z1_2 userProto = null;
        UserInfo userInfo = null;
        String appName = null;
        String secondaryId = null;
        ArrayList userInfos = null;
        ArrayList providerIds = null;
        String version = null;
        // Left null when field 8 is absent, so Z recomputes the flag on its first call; otherwise
        // it holds the value Z produced when the user was written.
        Boolean cachedProviderCheck = null;
        UserMetadata metadata = null;
        boolean isAnonymous = false;
        na.r_2 enrollment = null;
        ProviderDataList providerData = null;

        // Each case ends with continue, and the default branch also falls through to the loop
        // test, so reading goes on until the end position.
        while (parcel.dataPosition() < end) {
            int header = SafeParcelReader.r(parcel);
            switch (SafeParcelReader.l(header)) {
                case 1:
                    userProto = (z1_2) SafeParcelReader.e(parcel, header, z1_2.CREATOR);
                    continue;
                case 2:
                    userInfo = (UserInfo) SafeParcelReader.e(parcel, header, UserInfo.CREATOR);
                    continue;
                case 3:
                    appName = SafeParcelReader.f(parcel, header);
                    continue;
                case 4:
                    secondaryId = SafeParcelReader.f(parcel, header);
                    continue;
                case 5:
                    userInfos = SafeParcelReader.j(parcel, header, UserInfo.CREATOR);
                    continue;
                case 6:
                    providerIds = SafeParcelReader.h(parcel, header);
                    continue;
                case 7:
                    version = SafeParcelReader.f(parcel, header);
                    continue;
                case 8:
                    cachedProviderCheck = SafeParcelReader.n(parcel, header);
                    continue;
                case 9:
                    metadata = (UserMetadata) SafeParcelReader.e(parcel, header, UserMetadata.CREATOR);
                    continue;
                case 10:
                    isAnonymous = SafeParcelReader.m(parcel, header);
                    continue;
                case 11:
                    enrollment = (na.r_2) SafeParcelReader.e(parcel, header, na.r_2.CREATOR);
                    continue;
                case 12:
                    providerData = (ProviderDataList) SafeParcelReader.e(parcel, header, ProviderDataList.CREATOR);
                    continue;
                default:
                    SafeParcelReader.x(parcel, header);
            }
        }

        SafeParcelReader.k(parcel, end);
        // The lists go to the constructor as read, without the d0 sorting, so userInfo is whatever
        // field 2 held.
        return new DefaultFirebaseUser(userProto, userInfo, appName, secondaryId, userInfos, providerIds, version, cachedProviderCheck, metadata, isAnonymous, enrollment, providerData);
    }

    @Override
    public final Object[] newArray(int size) {
        return new DefaultFirebaseUser[size];
    }
}
