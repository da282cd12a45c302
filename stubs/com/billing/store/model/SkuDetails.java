// Stand-in for the billing SDK's product data (com.billing.store naming).
package com.billing.store.model;

public class SkuDetails {
    public String price;
    public String currency;
}
