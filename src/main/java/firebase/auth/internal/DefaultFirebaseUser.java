/*
 * Holds user state built from a list of user-info entries plus an optional z1_2 record. d0 sorts
 * the entries into a primary entry, a provider id list and the full list, and most profile getters
 * delegate to the primary entry. Z derives and caches a flag from the entry count and the token's
 * sign-in provider, while g0 reads a tenant from the same token; both parse it through
 * TokenResultFactory. writeToParcel emits fields 1 to 12 in the numbering DefaultUserCreator reads
 * back, and n0 exposes provider data through ProviderDataSource.
 */
package firebase.auth.internal;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.internal.firebase_auth.z1_2;
import com.google.firebase.FirebaseApp;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class DefaultFirebaseUser extends na.e_2 {
    public static final Parcelable.Creator<DefaultFirebaseUser> CREATOR =
            new DefaultUserCreator();
    private z1_2 userProto;

    private UserInfo userInfo;
    private String appName;

    private String secondaryId;
    private List userInfos;
    private List providerIds;
    private String version;
    /**
     * Null means not yet computed; once false, whether set by Z or by j0, it stays false, because
     * Z only recomputes when this is null or true.
     */
    private Boolean cachedProviderCheck;
    private UserMetadata metadata;
    private boolean isAnonymous;
    private na.r_2 enrollment;
    private ProviderDataList providerData;

    DefaultFirebaseUser(z1_2 userProto, UserInfo userInfo, String appName, String secondaryId, List userInfos, List providerIds, String version, Boolean cachedProviderCheck, UserMetadata metadata, boolean isAnonymous, na.r_2 enrollment, ProviderDataList providerData) {
        this.userProto = userProto;
        this.userInfo = userInfo;
        this.appName = appName;
        this.secondaryId = secondaryId;
        this.userInfos = userInfos;
        this.providerIds = providerIds;
        this.version = version;
        this.cachedProviderCheck = cachedProviderCheck;
        this.metadata = metadata;
        this.isAnonymous = isAnonymous;
        this.enrollment = enrollment;
        this.providerData = providerData;
    }

    public final boolean isAnonymous() {
        return this.isAnonymous;
    }

    @Override
    public String S() {
        return this.userInfo.S();
    }

    @Override
    public String T() {
        return this.userInfo.T();
    }

    @Override
    public na.f_2 U() {
        return this.metadata;
    }

    @Override
    public String V() {
        return this.userInfo.U();
    }

    @Override
    public Uri W() {
        return this.userInfo.V();
    }

    @Override
    public List X() {
        return this.userInfos;
    }

    @Override
    public String Y() {
        return this.userInfo.X();
    }

    @Override
    public boolean Z() {
        // A true result is re-derived on every call, while false is final. Example: two user infos
        // give false, which is stored and then returned without parsing again. With no record, the
        // provider stays empty and only the count decides.
        Boolean cached = this.cachedProviderCheck;
        if (cached == null || cached) {
            z1_2 userRecord = this.userProto;
            String signInProvider = "";
            if (userRecord != null) {
                na.g_2 tokenResult = TokenResultFactory.parseTokenResult(userRecord.S());
                if (tokenResult != null) {
                    signInProvider = tokenResult.b();
                }
            }
            // False when more than one user info exists or the sign-in provider equals "custom";
            // true otherwise.
            this.cachedProviderCheck = X().size() > 1 || (signInProvider != null && signInProvider.equals("custom")) ? false : true;
        }
        return this.cachedProviderCheck;
    }

    @Override
    public final na.e_2 d0(List list) {
        e8.q_2.k(list);
        // Both lists are replaced rather than cleared, but userInfo is not reset, so a list
        // without a "firebase" entry keeps the earlier primary entry.
        this.userInfos = new ArrayList(list.size());
        this.providerIds = new ArrayList(list.size());

        for(int i = 0; i < list.size(); ++i) {
            na.i_2 info = (na.i_2) list.get(i);
            // The last entry whose l() is "firebase" becomes primary and stays out of providerIds.
            // Every entry goes into userInfos and must be a UserInfo for the cast. Example: l()
            // values firebase, a, b give providerIds [a, b] and three userInfos.
            if (info.l().equals("firebase")) {
                this.userInfo = (UserInfo) info;
            } else {
                this.providerIds.add(info.l());
            }

            this.userInfos.add((UserInfo)info);
        }

        // Falls back to the first entry only when no primary was ever set; an empty list with no
        // earlier primary makes get(0) throw IndexOutOfBoundsException.
        if (this.userInfo == null) {
            this.userInfo = (UserInfo)this.userInfos.get(0);
        }

        return this;
    }

    @Override
    public final void e0(z1_2 userRecord) {
        this.userProto = (z1_2)e8.q_2.k(userRecord);
    }

    @Override
    public final void f0(List list) {
        this.providerData = ProviderDataList.fromList(list);
    }

    @Override
    public final String g0() {
        z1_2 userRecord = this.userProto;
        String tenantId = null;
        if (userRecord != null && userRecord.S() != null) {
            // Looks up the "firebase" claim map and its "tenant" entry; null is returned when
            // there is no record, no S() string or no such map.
            Map map = (Map)TokenResultFactory.parseTokenResult(this.userProto.S()).a().get("firebase");
            if (map != null) {
                tenantId = (String)map.get("tenant");
            }
        }

        return tenantId;
    }

    @Override
    public final FirebaseApp h0() {
        return FirebaseApp.getInstance(this.appName);
    }

    @Override
    public final List i0() {
        return this.providerIds;
    }

    @Override
    public final na.e_2 j0() {
        this.cachedProviderCheck = Boolean.valueOf(false);
        return this;
    }

    @Override
    public final z1_2 k0() {
        return this.userProto;
    }

    @Override
    public String l() {
        return this.userInfo.l();
    }

    @Override
    public final String l0() {
        return this.userProto.X();
    }

    @Override
    public final String m0() {
        return this.k0().S();
    }

    @Override
    public final na.s_2 n0() {
        return new ProviderDataSource(this);
    }

    public final void setMetadata(UserMetadata metadata) {
        this.metadata = metadata;
    }

    public final void setEnrollment(na.r_2 enrollment) {
        this.enrollment = enrollment;
    }

    public final DefaultFirebaseUser setVersion(String version) {
        this.version = version;
        return this;
    }

    public final List getProvidersData() {
        ProviderDataList providerDataList = this.providerData;
        if (providerDataList != null) {
            return providerDataList.toList();
        }
        return com.google.android.gms.internal.firebase_auth.x_2.K();
    }

    public final na.r_2 getEnrollmentInfo() {
        return this.enrollment;
    }

    public final List getUserInfos() {
        return this.userInfos;
    }

    public final void setAnonymous(boolean anonymous) {
        this.isAnonymous = anonymous;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        // Field numbers 1 to 12 must stay in step with the cases in DefaultUserCreator. Slot 8
        // writes Z(), so writing also computes and stores the cached flag.
        int start = f8.b_2.a(parcel);
        f8.b_2.p(parcel, 1, this.k0(), flags, false);
        f8.b_2.p(parcel, 2, this.userInfo, flags, false);
        f8.b_2.q(parcel, 3, this.appName, false);
        f8.b_2.q(parcel, 4, this.secondaryId, false);
        f8.b_2.u(parcel, 5, this.userInfos, false);
        f8.b_2.s(parcel, 6, this.i0(), false);
        f8.b_2.q(parcel, 7, this.version, false);
        f8.b_2.d(parcel, 8, this.Z(), false);
        f8.b_2.p(parcel, 9, this.U(), flags, false);
        f8.b_2.c(parcel, 10, this.isAnonymous);
        f8.b_2.p(parcel, 11, this.enrollment, flags, false);
        f8.b_2.p(parcel, 12, this.providerData, flags, false);
        f8.b_2.b(parcel, start);
    }

    public DefaultFirebaseUser(FirebaseApp firebaseApp, List list) {
        e8.q_2.k(firebaseApp);
        this.appName = firebaseApp.o();
        // secondaryId and version are fixed here. d0 runs last with userInfo still null, so the
        // primary entry falls back to the first entry when none is "firebase".
        this.secondaryId = "com.google.firebase.auth.internal.DefaultFirebaseUser";
        this.version = "2";
        this.d0(list);
    }
}
