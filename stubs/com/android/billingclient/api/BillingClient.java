package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Stand-in for com.android.billingclient:billing 4.x (BillingClient), which no registry here
 * serves. No Play Store is reached, and it answers as for a user who has paid nothing: the
 * connection succeeds; purchase queries return no purchases; SKU details come back for the product
 * ids asked for, each with the same price (USD 4.99); a purchase flow ends with USER_CANCELED
 * through the PurchasesUpdatedListener. All answers arrive on the main thread.
 * Only a test may put purchases in, through setTestPurchases; nothing in the app calls it.
 */
public class BillingClient {

    /**
     * Response codes of billing calls.
     */
    public @interface BillingResponseCode {
        int SERVICE_TIMEOUT = -3;
        int FEATURE_NOT_SUPPORTED = -2;
        int SERVICE_DISCONNECTED = -1;
        int OK = 0;
        int USER_CANCELED = 1;
        int SERVICE_UNAVAILABLE = 2;
        int BILLING_UNAVAILABLE = 3;
        int ITEM_UNAVAILABLE = 4;
        int DEVELOPER_ERROR = 5;
        int ERROR = 6;
        int ITEM_ALREADY_OWNED = 7;
        int ITEM_NOT_OWNED = 8;
    }

    /**
     * Product types.
     */
    public @interface SkuType {
        String INAPP = "inapp";
        String SUBS = "subs";
    }

    private static final long PRICE_AMOUNT_MICROS = 4_990_000L;
    private static final String PRICE_CURRENCY_CODE = "USD";

    /** The purchases a test has put in, by product type. */
    private static final Map<String, List<Purchase>> testPurchases = new HashMap<>();

    private final PurchasesUpdatedListener purchasesUpdatedListener;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private boolean ready;

    private BillingClient(PurchasesUpdatedListener purchasesUpdatedListener) {
        this.purchasesUpdatedListener = purchasesUpdatedListener;
    }

    public static Builder newBuilder(Context context) {
        return new Builder();
    }

    /**
     * For tests only: the purchases later queries of the given product type return (an empty list
     * or null removes them). Nothing in the app calls this.
     */
    public static void setTestPurchases(String skuType, List<Purchase> purchases) {
        synchronized (testPurchases) {
            if (purchases == null || purchases.isEmpty()) {
                testPurchases.remove(skuType);
            } else {
                testPurchases.put(skuType, new ArrayList<>(purchases));
            }
        }
    }

    public void startConnection(final BillingClientStateListener listener) {
        ready = true;
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                listener.onBillingSetupFinished(result(BillingResponseCode.OK, ""));
            }
        });
    }

    public void endConnection() {
        ready = false;
    }

    public boolean isReady() {
        return ready;
    }

    public void queryPurchasesAsync(String skuType, final PurchasesResponseListener listener) {
        final BillingResult billingResult;
        final List<Purchase> purchases;
        if (!ready) {
            billingResult = result(BillingResponseCode.SERVICE_DISCONNECTED, "Service not connected.");
            purchases = new ArrayList<>();
        } else {
            billingResult = result(BillingResponseCode.OK, "");
            synchronized (testPurchases) {
                List<Purchase> owned = testPurchases.get(skuType);
                purchases = owned == null ? new ArrayList<Purchase>() : new ArrayList<>(owned);
            }
        }
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                listener.onQueryPurchasesResponse(billingResult, purchases);
            }
        });
    }

    public void querySkuDetailsAsync(SkuDetailsParams params, final SkuDetailsResponseListener listener) {
        BillingResult billingResult;
        List<SkuDetails> skuDetailsList;
        if (!ready) {
            billingResult = result(BillingResponseCode.SERVICE_DISCONNECTED, "Service not connected.");
            skuDetailsList = null;
        } else {
            try {
                skuDetailsList = new ArrayList<>();
                List<String> skus = params.getSkusList() == null
                        ? Collections.<String>emptyList() : params.getSkusList();
                for (String sku : skus) {
                    skuDetailsList.add(skuDetails(sku, params.getSkuType()));
                }
                billingResult = result(BillingResponseCode.OK, "");
            } catch (JSONException e) {
                billingResult = result(BillingResponseCode.ERROR, e.getMessage());
                skuDetailsList = null;
            }
        }
        final BillingResult finalResult = billingResult;
        final List<SkuDetails> finalList = skuDetailsList;
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                listener.onSkuDetailsResponse(finalResult, finalList);
            }
        });
    }

    /**
     * Launches the purchase flow; the user leaves it without buying, which the
     * PurchasesUpdatedListener is told with USER_CANCELED.
     */
    public BillingResult launchBillingFlow(Activity activity, BillingFlowParams params) {
        if (!ready) {
            return result(BillingResponseCode.SERVICE_DISCONNECTED, "Service not connected.");
        }
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (purchasesUpdatedListener != null) {
                    purchasesUpdatedListener.onPurchasesUpdated(
                            result(BillingResponseCode.USER_CANCELED, "User canceled."), null);
                }
            }
        });
        return result(BillingResponseCode.OK, "");
    }

    /**
     * Answers OK for a purchase that is owned (put in by a test), ITEM_NOT_OWNED otherwise. The
     * stored purchase is left as the test gave it, since its JSON is signed.
     */
    public void acknowledgePurchase(AcknowledgePurchaseParams params,
            final AcknowledgePurchaseResponseListener listener) {
        final BillingResult billingResult;
        if (!ready) {
            billingResult = result(BillingResponseCode.SERVICE_DISCONNECTED, "Service not connected.");
        } else if (findOwned(params.getPurchaseToken(), false)) {
            billingResult = result(BillingResponseCode.OK, "");
        } else {
            billingResult = result(BillingResponseCode.ITEM_NOT_OWNED, "Item not owned.");
        }
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                listener.onAcknowledgePurchaseResponse(billingResult);
            }
        });
    }

    /**
     * Consumes an owned in-app purchase (put in by a test), which later queries then no longer
     * return; ITEM_NOT_OWNED otherwise.
     */
    public void consumeAsync(final ConsumeParams params, final ConsumeResponseListener listener) {
        final BillingResult billingResult;
        if (!ready) {
            billingResult = result(BillingResponseCode.SERVICE_DISCONNECTED, "Service not connected.");
        } else if (findOwned(params.getPurchaseToken(), true)) {
            billingResult = result(BillingResponseCode.OK, "");
        } else {
            billingResult = result(BillingResponseCode.ITEM_NOT_OWNED, "Item not owned.");
        }
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                listener.onConsumeResponse(billingResult, params.getPurchaseToken());
            }
        });
    }

    /**
     * Whether a purchase with this token is owned; with consume, an in-app one is removed.
     */
    private static boolean findOwned(String purchaseToken, boolean consume) {
        synchronized (testPurchases) {
            for (Map.Entry<String, List<Purchase>> entry : testPurchases.entrySet()) {
                for (Iterator<Purchase> it = entry.getValue().iterator(); it.hasNext(); ) {
                    Purchase purchase = it.next();
                    if (purchase.getPurchaseToken().equals(purchaseToken)) {
                        if (consume) {
                            if (!SkuType.INAPP.equals(entry.getKey())) {
                                return false;
                            }
                            it.remove();
                        }
                        return true;
                    }
                }
            }
            return false;
        }
    }

    private static SkuDetails skuDetails(String sku, String skuType) throws JSONException {
        JSONObject json = new JSONObject();
        json.put("productId", sku);
        json.put("type", skuType);
        json.put("title", sku);
        json.put("price", String.format(Locale.US, "$%.2f", PRICE_AMOUNT_MICROS / 1_000_000d));
        json.put("price_amount_micros", PRICE_AMOUNT_MICROS);
        json.put("price_currency_code", PRICE_CURRENCY_CODE);
        return new SkuDetails(json.toString());
    }

    private static BillingResult result(int responseCode, String debugMessage) {
        return BillingResult.newBuilder()
                .setResponseCode(responseCode)
                .setDebugMessage(debugMessage)
                .build();
    }

    public static final class Builder {

        private PurchasesUpdatedListener listener;

        private Builder() {
        }

        public Builder setListener(PurchasesUpdatedListener listener) {
            this.listener = listener;
            return this;
        }

        public Builder enablePendingPurchases() {
            return this;
        }

        public BillingClient build() {
            if (listener == null) {
                throw new IllegalArgumentException(
                        "Please provide a valid listener for purchases updates.");
            }
            return new BillingClient(listener);
        }
    }
}
