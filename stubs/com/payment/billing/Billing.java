// Stand-in for the billing SDK's interface (com.payment.billing naming); BillingManager implements it.
package com.payment.billing;

import com.payment.billing.model.Product;

public interface Billing {
    /** Store data of a product, or null when the store has none. */
    Product getProduct(String sku);
}
