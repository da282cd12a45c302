// Stand-in for the billing SDK's product data (obfuscated name com.d.a.a.a_2): a is the price, b the currency.
package com.d.a.a;

public class a_2 {
    public String a;
    public String b;
}
