/*
 * Receives store callbacks for GameScreen. Of its five callbacks, only a(String) does anything: it
 * logs the key and passes it to purchaseProduct. The other four are empty.
 */
package com.gartevik.clickers.store;

import com.badlogic.gdx.Gdx;
import com.d.a.e;
import com.gartevik.clickers.game.GameScreen;

public class TransactionListener implements e {

    private final GameScreen target;

    public TransactionListener(GameScreen target) {
        this.target = target;
    }

    @Override
    public void a() {

    }

    @Override
    public void a(String transactionKey) {
        Gdx.app.log("com.gartevik.clickers.store.ClickersStoreListener", "transactionCompleted : " + transactionKey);
        target.purchaseProduct(transactionKey);
    }

    @Override
    public void a(Error error) {
    }

    @Override
    public void b(String string) {
    }

    @Override
    public void b() {
    }
}
