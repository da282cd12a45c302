// Stand-in for the billing SDK (one manager for its com.billing.core, com.billing.store,
// com.payment.billing and com.d.a names): no store, no payment. It answers unpaid: a purchase fails
// unless a test's own markBought call paid for that product; restore reports the products bought
// and not consumed (none unless a test bought some or called markOwned), then that it finished;
// lookups find no store data. Listeners may remove themselves while being called.
package com.billing.core;

import com.billing.core.model.ProductInfo;
import com.billing.store.model.SkuDetails;
import com.d.a.e;
import com.payment.billing.Billing;
import com.payment.billing.model.Product;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class BillingManager implements Billing {
    /** Listeners of all four kinds, in the order they were added. */
    private final List<Object> listeners = new ArrayList<>();
    private e transactionListener;
    /** Products a test paid for; the next purchase of each takes its payment. */
    private final Set<String> paid = new HashSet<>();
    /** Products bought and not consumed. */
    private final Set<String> owned = new HashSet<>();

    public void addListener(BillingListener listener) {
        add(listener);
    }

    public void addListener(PurchaseListener listener) {
        add(listener);
    }

    public void addListener(com.billing.store.BillingListener listener) {
        add(listener);
    }

    public void addListener(com.payment.billing.PurchaseListener listener) {
        add(listener);
    }

    public void removeListener(BillingListener listener) {
        listeners.remove(listener);
    }

    public void removeListener(PurchaseListener listener) {
        listeners.remove(listener);
    }

    public void removeListener(com.billing.store.BillingListener listener) {
        listeners.remove(listener);
    }

    public void removeListener(com.payment.billing.PurchaseListener listener) {
        listeners.remove(listener);
    }

    private void add(Object listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void setListener(e listener) {
        transactionListener = listener;
    }

    public void purchase(String sku) {
        if (owned.contains(sku)) {
            fail(new Error("already owned: " + sku));
        } else if (paid.remove(sku)) {
            owned.add(sku);
            succeed(sku);
        } else {
            fail(new Error("not paid: " + sku));
        }
    }

    /** Uses up a bought product, so it can be bought (and must be paid for) again. */
    public void consume(String sku) {
        owned.remove(sku);
    }

    /** Restores purchases: each product bought and not consumed is restored, then the restore is reported finished. */
    public void connect() {
        for (Object l : snapshot()) {
            if (l instanceof BillingListener) {
                for (String sku : new ArrayList<>(owned)) {
                    ((BillingListener) l).onPurchaseRestored(sku);
                }
                ((BillingListener) l).onRestoreFinished();
            }
        }
    }

    public ProductInfo getProductInfo(String sku) {
        return null;
    }

    public SkuDetails getProductDetails(String sku) {
        return null;
    }

    @Override
    public Product getProduct(String sku) {
        return null;
    }

    public com.d.a.a.a_2 d(String sku) {
        return null;
    }

    private void succeed(String sku) {
        for (Object l : snapshot()) {
            if (l instanceof BillingListener) {
                ((BillingListener) l).onPurchaseResult(sku);
            } else if (l instanceof PurchaseListener) {
                ((PurchaseListener) l).transactionCompleted(sku);
            } else if (l instanceof com.billing.store.BillingListener) {
                ((com.billing.store.BillingListener) l).onPurchaseComplete(sku);
            } else if (l instanceof com.payment.billing.PurchaseListener) {
                ((com.payment.billing.PurchaseListener) l).onSuccess(sku);
            }
        }
        if (transactionListener != null) {
            transactionListener.a(sku);
        }
    }

    private void fail(Error error) {
        for (Object l : snapshot()) {
            if (l instanceof BillingListener) {
                ((BillingListener) l).onPurchaseError(error);
            } else if (l instanceof PurchaseListener) {
                ((PurchaseListener) l).transactionFailed(error);
            } else if (l instanceof com.billing.store.BillingListener) {
                ((com.billing.store.BillingListener) l).onPurchaseError(error);
            } else if (l instanceof com.payment.billing.PurchaseListener) {
                ((com.payment.billing.PurchaseListener) l).onError(error);
            }
        }
        if (transactionListener != null) {
            transactionListener.a(error);
        }
    }

    /** A copy to iterate, so listeners may remove themselves while being called. */
    private List<Object> snapshot() {
        return new ArrayList<>(listeners);
    }

    // Test hooks

    /** The player pays for sku: the next purchase of it completes. */
    public void markBought(String sku) {
        paid.add(sku);
    }

    /** The store holds sku as bought earlier (say on another device): a restore reports it. */
    public void markOwned(String sku) {
        owned.add(sku);
    }

    public boolean isOwned(String sku) {
        return owned.contains(sku);
    }

    public int getListenerCount() {
        return listeners.size();
    }
}
