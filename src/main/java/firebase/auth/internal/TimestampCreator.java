/*
 * Rebuilds UserMetadata from a parcel. Field 1 is the last sign-in timestamp and field 2 the
 * creation timestamp, both longs, matching UserMetadata.writeToParcel.
 */
package firebase.auth.internal;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

public final class TimestampCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        int end = SafeParcelReader.y(parcel);
        // A field missing from the parcel leaves its timestamp at 0.
        long lastSignInTimestamp = 0L;
        long creationTimestamp = 0L;

        while (parcel.dataPosition() < end) {
            int header = SafeParcelReader.r(parcel);
            int fieldId = SafeParcelReader.l(header);
            if (fieldId != 1) {
                if (fieldId != 2) {
                    SafeParcelReader.x(parcel, header);
                } else {
                    creationTimestamp = SafeParcelReader.u(parcel, header);
                }
            } else {
                lastSignInTimestamp = SafeParcelReader.u(parcel, header);
            }
        }

        SafeParcelReader.k(parcel, end);
        // Last sign-in comes first, the same order as the UserMetadata constructor parameters.
        return new UserMetadata(lastSignInTimestamp, creationTimestamp);
    }

    @Override
    public final Object[] newArray(int size) {
        return new UserMetadata[size];
    }
}
