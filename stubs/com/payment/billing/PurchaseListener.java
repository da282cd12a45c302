// Stand-in for a listener of the billing SDK (com.payment.billing naming): every event is a no-op.
package com.payment.billing;

public abstract class PurchaseListener {
    public void onSuccess(String sku) {
    }

    public void onError(Error error) {
    }
}
