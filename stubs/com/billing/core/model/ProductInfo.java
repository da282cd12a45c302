// Stand-in for the billing SDK's product data (com.billing.core naming).
package com.billing.core.model;

public class ProductInfo {
    public String price;
    public String currencyCode;
}
