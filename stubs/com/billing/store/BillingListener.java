// Stand-in for a listener of the billing SDK (com.billing.store naming): every event is a no-op.
package com.billing.store;

public abstract class BillingListener {
    public void onPurchaseComplete(String sku) {
    }

    public void onPurchaseError(Error error) {
    }
}
