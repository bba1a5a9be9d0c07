/*
 * Abstract base that keeps the Context and feature key string each subclass constructor passes in.
 */
package app.cards;

import android.content.Context;

public abstract class BaseCard2 {
    Context context;
    String featureKey;

    public BaseCard2(Context context, String featureKey) {
        this.context = context;
        this.featureKey = featureKey;
    }
}
