/*
 * Holds last sign-in and creation timestamps as longs and moves them to and from JSON and parcels;
 * parcel fields 1 and 2 match TimestampCreator.
 */
package firebase.auth.internal;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONException;
import org.json.JSONObject;

public final class UserMetadata implements na.f_2 {

    public static final Parcelable.Creator<UserMetadata> CREATOR = new TimestampCreator();

    private long lastSignInTimestamp;
    private long creationTimestamp;

    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        int start = f8.b_2.a(parcel);
        f8.b_2.n(parcel, 1, this.getLastSignInTimestamp());
        f8.b_2.n(parcel, 2, this.getCreationTimestamp());
        f8.b_2.b(parcel, start);
    }

    /**
     * Null input, or a missing key or a value that cannot be read as a long, gives null instead of
     * throwing. For example, an object holding only creationTimestamp returns null because the
     * first getLong throws.
     */
    public static UserMetadata fromJson(JSONObject jsonObject) {
        if (jsonObject == null) {
            return null;
        }

        try {
            long lastSignInTimestamp = jsonObject.getLong("lastSignInTimestamp");
            long creationTimestamp = jsonObject.getLong("creationTimestamp");
            UserMetadata metadata = new UserMetadata(lastSignInTimestamp, creationTimestamp);
            return metadata;
        } catch (JSONException e) {
            return null;
        }
    }

    public final long getCreationTimestamp() {
        return this.creationTimestamp;
    }

    public final long getLastSignInTimestamp() {
        return this.lastSignInTimestamp;
    }

    public final JSONObject toJson() {
        JSONObject json = new JSONObject();

        // A JSONException is swallowed and the object built so far is returned, so callers always
        // get a non-null JSONObject.
        try {
            json.put("lastSignInTimestamp", this.lastSignInTimestamp);
            json.put("creationTimestamp", this.creationTimestamp);
        } catch (JSONException e) {
        }

        return json;
    }

    @Override
    public final int describeContents() {
        // Zero flags no special contents such as file descriptors; both fields are plain longs.
        return 0;
    }

    public UserMetadata(long lastSignInTimestamp, long creationTimestamp) {
        this.lastSignInTimestamp = lastSignInTimestamp;
        this.creationTimestamp = creationTimestamp;
    }
}
