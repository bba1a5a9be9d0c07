/*
 * Holds a Context together with the AdConsentChecker settings; it has no behaviour of its own.
 */
package app.cards;

import android.content.Context;

import app.ads.AdConsentChecker;

public class ScreenContext {

    Context context;
    AdConsentChecker settings;

    public ScreenContext(Context context, AdConsentChecker settings) {
        this.context = context;
        this.settings = settings;
    }
}
