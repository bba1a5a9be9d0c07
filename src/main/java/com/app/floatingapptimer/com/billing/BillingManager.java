package com.app.floatingapptimer.com.billing;

import android.app.Activity;

import app.helpers.Logger;

import app.blocking.DefaultFlags;

import com.android.billingclient.api.AcknowledgePurchaseResponseListener;
import com.android.billingclient.api.ConsumeParams;
import com.android.billingclient.api.ConsumeResponseListener;
import com.android.billingclient.api.PurchasesResponseListener;
import com.android.billingclient.api.SkuDetailsResponseListener;

import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.app.floatingapptimer.com.R;

import security.Security;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

/**
 * Handles all the interactions with Play Store (via Billing library), maintains connection to
 * it through BillingClient and caches temporary states/data if needed.
 */
public class BillingManager implements com.android.billingclient.api.PurchasesUpdatedListener {

    /** A reference to BillingClient **/
    private com.android.billingclient.api.BillingClient billingClient;

    /**
     * True if billing service is connected now.
     */
    private boolean connected;

    private final Activity activity;

    AcknowledgePurchaseResponseListener acknowledgeListener;

    /**
     * Listener to the updates that happen when purchases list was updated or consumption of the
     * item was finished
     */
    public interface BillingUpdatesListener {
        void onBillingSetupFinished();

        void onServiceUnavailable();

        void onFeatureNotSupported();

        void onConsumeFinished(String token, int result);

        void onPurchasesReceived(List purchases);

        void onPurchasesRestored(List purchases);

        void onNoPurchasesFound();
    }

    private BillingManager.BillingUpdatesListener updatesListener;

    private final List purchases = new ArrayList();

    private Set consumingTokens;

    private int lastSetupResponseCode = -1;

    String publicKey = "";

    int queryCount = 0;

    /**
     * Listener for the Google Play purchase query
     */
    PurchasesResponseListener purchasesResponseListener = (billingResult, list) -> onQueryPurchasesResponse(billingResult, list);

    public BillingManager(Activity activity, BillingManager.BillingUpdatesListener updatesListener) {
        Logger.logDebug("BillingManager, Creating Billing client.");

        this.activity = activity;
        this.updatesListener = updatesListener;

        billingClient = com.android.billingclient.api.BillingClient.newBuilder(activity).setListener(this).enablePendingPurchases().build();

        acknowledgeListener = new AcknowledgePurchaseResponseListener() {
            @Override
            public void onAcknowledgePurchaseResponse(BillingResult billingResult) {
                Logger.logDebug("BillingManager, onAcknowledgePurchaseResponse, result: " + billingResult.getResponseCode());
            }
        };

        Logger.logDebug("BillingManager, Starting setup.");

        // The verification key is the seven string resources joined in this order. Changing any
        // part or the order makes every signature check fail.
        publicKey = activity.getString(R.string.parta) + activity.getString(R.string.partb) + activity.getString(R.string.partc) +
                        activity.getString(R.string.partd) + activity.getString(R.string.parte) + activity.getString(R.string.partf) +
                        activity.getString(R.string.partg);

        // Start setup. This is asynchronous and the specified listener will be called
        // once setup completes.
        // It also starts to report all the new purchases through onPurchasesUpdated() callback.
        startServiceConnection(new Runnable() {
            // Runs only when setup answers 0. The other outcomes go to onServiceUnavailable or
            // onFeatureNotSupported instead.
            @Override
            public void run() {
                BillingManager.this.updatesListener.onBillingSetupFinished();
                Logger.logDebug("BillingManager, Setup successful. Querying inventory.");
            }
        });
    }

    /**
     * Handle a callback that purchases were updated from the Billing library
     */
    @Override
    public void onPurchasesUpdated(BillingResult billingResult, List purchases) {
        // A code of 0 with a null list falls through to the last branch and is logged as an
        // unknown code.
        if (billingResult.getResponseCode() == 0 && purchases != null) {
            for (Purchase purchase : (List<Purchase>) purchases) {
                handlePurchase(purchase);
            }
            // Passes the whole accumulated list, not just the purchases from this callback.
            updatesListener.onPurchasesReceived(this.purchases);
        } else if (billingResult.getResponseCode() == 1) {
            Logger.logDebug("BillingManager, onPurchasesUpdated() - user cancelled the purchase flow - skipping");
        } else {
            Logger.logDebug("BillingManager, onPurchasesUpdated() got unknown resultCode: " + billingResult.getResponseCode());
        }
    }

    /**
     * Start a purchase flow
     */
    public void launchPurchaseFlow(final SkuDetails skuDetails) {
        executeWhenConnected(new Runnable() {
            @Override
            public void run() {
                BillingFlowParams flowParams = BillingFlowParams.newBuilder()
                        .setSkuDetails(skuDetails)
                        .build();
                billingClient.launchBillingFlow(activity, flowParams);
            }
        });

    }

    /**
     * Handles the purchase
     * <p>Note: for each purchase, we check if signature is valid on the client.
     * </p>
     * @param purchase Purchase to be handled
     */
    private void handlePurchase(Purchase purchase) {
        // A purchase that fails the check is neither acknowledged nor added to the list.
        if (!isSignatureValid(purchase.getOriginalJson(), purchase.getSignature())) {
            Logger.logDebug("BillingManager, Got a purchase: " + purchase + "; but signature is bad. Skipping...");
            return;
        }
        else
            Logger.logDebug("BillingManager, Got a verified purchase: " + purchase);

        // Purchase retrieved from BillingClient#queryPurchases or your PurchasesUpdatedListener.
        // State 1 means the purchase is completed.
        if(purchase.getPurchaseState() == 1) {
            // Acknowledge the purchase if it hasn't already been acknowledged.
            if (!purchase.isAcknowledged()) {
                com.android.billingclient.api.AcknowledgePurchaseParams acknowledgePurchaseParams =
                        com.android.billingclient.api.AcknowledgePurchaseParams.newBuilder()
                                .setPurchaseToken(purchase.getPurchaseToken())
                                .build();
                // The acknowledge result is only logged and does not affect whether the purchase
                // is kept.
                billingClient.acknowledgePurchase(acknowledgePurchaseParams, acknowledgeListener);
            }

            // This list is only appended to here and cleared only in queryPurchases. Purchases
            // from the update callback are added on top of any earlier query results.
            this.purchases.add(purchase);
        }
    }

    /**
     * Handle a result from querying of purchases and report an updated list to the listener
     * once both the in-app and the subscription queries have answered
     */
    private void onQueryPurchasesResponse(BillingResult billingResult, List purchases) {
        // Counts answers since queryPurchases reset it to 0. Both queries share this listener, so
        // only the second answer (count 2) reports to updatesListener, and only if that answer's
        // own code is 0.
        queryCount++;
        Logger.logDebug("BillingManager, purchasesResponseListener. Response code: " + billingResult.getResponseCode());

        Logger.logDebug("BillingManager, purchasesResponseListener. list: " + purchases.size());
        processPurchases(purchases);

        Logger.logDebug("BillingManager, purchasesResponseListener. mPurchases: " + this.purchases.size());

        if (billingResult.getResponseCode() == 0) {
            if(queryCount > 1) {
                if(this.purchases.size() == 0) {
                    updatesListener.onNoPurchasesFound();
                } else {
                    updatesListener.onPurchasesRestored(this.purchases);
                }
            }
        }
    }

    /**
     * An empty list does nothing, and a null list throws NullPointerException.
     */
    public void processPurchases(List list) {
        if(list.size() > 0) {
            Iterator iter = list.iterator();

            while (iter.hasNext()) {
                Purchase purchase = (Purchase) iter.next();
                handlePurchase(purchase);
            }
        }
    }

    /**
     * Consumes the purchase with the given token
     */
    public void consumePurchase(String purchaseToken) {
        consumeToken(purchaseToken);
    }

    /**
     * Handle the result of consumption and update UI if neccessary
     * @param purchaseToken token that corresponds to the purchase to be consumed
     */
    public void consumeToken(final String purchaseToken) {
        // If we've already scheduled to consume this token - no action is needed
        if (consumingTokens == null) {
            consumingTokens = new HashSet();
        } else if (consumingTokens.contains(purchaseToken)) {
            Logger.logDebug("BillingManager, Token was already scheduled to be consumed - skipping...");
            return;
        }
        consumingTokens.add(purchaseToken);

        final ConsumeResponseListener listener = new ConsumeResponseListener() {
            @Override
            public void onConsumeResponse(BillingResult billingResult, String outToken) {
                // Reports the token that was requested, with the raw result code, whether the
                // consume succeeded or not.
                updatesListener.onConsumeFinished(purchaseToken, billingResult.getResponseCode());
            }
        };

        executeWhenConnected(new Runnable() {
            @Override
            public void run() {
                billingClient.consumeAsync(ConsumeParams.newBuilder()
                        .setPurchaseToken(purchaseToken)
                        .build(), listener);
            }
        });
    }

    private boolean isSignatureValid(String signedData, String signature) {
        try {
            if (DefaultFlags.skipPurchaseVerification) {
                return true;
            }
            return Security.verifyPurchase(publicKey, signedData, signature);
        } catch (IOException e) {
            Logger.logError("BillingManager, Got an exception trying to validateSend a purchase: " + e);
            return false;
        }
    }

    /**
     * Queries the in-app and subscription purchases
     */
    public void queryPurchases() {
        queryCount = 0;
        // The count is reset and the list cleared before either query starts, because both
        // callbacks append into the same list. The reported list then holds the in-app and
        // subscription results together.
        purchases.clear();
        billingClient.queryPurchasesAsync("inapp", purchasesResponseListener);
        billingClient.queryPurchasesAsync("subs", purchasesResponseListener);
    }

    /**
     * Requests SKU details
     * @param skuType
     * @param skuList
     * @param listener Listener to be called once the SKU details list has been queried
     */
    public void querySkuDetailsAsync(final String skuType, final List skuList, final SkuDetailsResponseListener listener) {
        // Creating a runnable from the request to use it inside our connection retry policy below
        Runnable queryRequest = new Runnable() {
            @Override
            public void run() {
                // Query the purchase async
                com.android.billingclient.api.SkuDetailsParams.Builder params = com.android.billingclient.api.SkuDetailsParams.newBuilder();
                params.setSkusList(skuList).setType(skuType);
                billingClient.querySkuDetailsAsync(params.build(), new SkuDetailsResponseListener() {
                    @Override
                    public void onSkuDetailsResponse(BillingResult billingResult, List skuDetailsList) {
                        listener.onSkuDetailsResponse(billingResult, skuDetailsList);
                    }
                });
            }
        };

        executeWhenConnected(queryRequest);
    }

    /**
     * When disconnected, the request only runs if the new setup answers 0. On any other code it is
     * dropped without being retried.
     */
    private void executeWhenConnected(Runnable executeOnConnected) {
        if (connected) {
            executeOnConnected.run();
        } else {
            startServiceConnection(executeOnConnected);
        }
    }

    public void startServiceConnection(final Runnable executeOnSuccess) {
        billingClient.startConnection(new com.android.billingclient.api.BillingClientStateListener() {
            @Override
            public void onBillingSetupFinished(BillingResult billingResult) {
                Logger.logDebug("BillingManager, Setup finished. Response code: " + billingResult.getResponseCode());

                if (billingResult.getResponseCode() == 0) {
                    // The flag is set before the pending request runs, so calls made from inside
                    // it execute directly instead of starting another connection.
                    connected = true;
                    if (executeOnSuccess != null) {
                        executeOnSuccess.run();
                    }
                } else if(billingResult.getResponseCode() == 2) {
                    updatesListener.onServiceUnavailable();
                } else if(billingResult.getResponseCode() == 3) {
                    updatesListener.onFeatureNotSupported();
                }

                // Stays -1 until the first setup answer, and is written after the listener calls
                // for that answer.
                lastSetupResponseCode = billingResult.getResponseCode();
            }

            @Override
            public void onBillingServiceDisconnected() {
                // After a disconnect, the next executeWhenConnected starts a new connection.
                connected = false;
            }
        });
    }
}
