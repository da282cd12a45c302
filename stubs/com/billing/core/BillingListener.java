// Stand-in for a listener of the billing SDK (com.billing.core naming): every event is a no-op.
package com.billing.core;

public abstract class BillingListener {
    public void onPurchaseResult(String sku) {
    }

    public void onPurchaseError(Error error) {
    }

    public void onPurchaseRestored(String sku) {
    }

    public void onRestoreFinished() {
    }
}
