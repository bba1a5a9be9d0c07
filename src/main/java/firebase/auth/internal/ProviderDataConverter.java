/*
 * Converts a2_2 records into na.m_2 entries, dropping null records and records whose T() is empty;
 * a null or empty input yields x_2.K() instead of a new list.
 */
package firebase.auth.internal;

import android.text.TextUtils;

import com.google.android.gms.internal.firebase_auth.a2_2;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public abstract class ProviderDataConverter {

    public static List toProviderData(List list) {

        if (list != null && !list.isEmpty()) {
            List result = new ArrayList();
            Iterator iterator = list.iterator();

            while(iterator.hasNext()) {
                a2_2 source = (a2_2)iterator.next();
                na.m_2 converted;
                if (source != null && !TextUtils.isEmpty(source.T())) {
                     // Example: records [valid, null, one with empty T()] give a one-element
                     // result. The constructor takes U(), S(), V(), T() in that order.
                     converted = new na.m_2(source.U(), source.S(), source.V(), source.T());
                } else {
                    converted = null;
                }

                if (converted != null) {
                    result.add(converted);
                }
            }

            return result;
        } else {
            return com.google.android.gms.internal.firebase_auth.x_2.K();
        }
    }
}
