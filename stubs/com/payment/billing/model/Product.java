// Stand-in for the billing SDK's product data (com.payment.billing naming).
package com.payment.billing.model;

public class Product {
    public String price;
    public String currency;
}
