// Stand-in for the app-store billing service, which can't be had here:
// it always answers unpaid and never reports a purchase.
package com.store.billing;

import android.app.Activity;

public class StoreBilling {
    public interface PurchaseListener {
        void onPurchased(String sku);

        void onPurchaseFailed(String sku);
    }

    public static void subscribe(Activity activity, String sku, PurchaseListener listener) {
        listener.onPurchaseFailed(sku);
    }
}
