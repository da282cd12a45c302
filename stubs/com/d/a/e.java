// Stand-in for the billing SDK's transaction listener (obfuscated name com.d.a.e).
package com.d.a;

public interface e {
    void a();

    /** A purchase of this product completed: the game grants it. */
    void a(String productId);

    /** A purchase failed. */
    void a(Error error);

    void b(String productId);

    void b();
}
