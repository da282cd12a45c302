// Stand-in for a listener of the billing SDK (com.billing.core naming): every event is a no-op.
package com.billing.core;

public abstract class PurchaseListener {
    public void transactionCompleted(String sku) {
    }

    public void transactionFailed(Error error) {
    }
}
