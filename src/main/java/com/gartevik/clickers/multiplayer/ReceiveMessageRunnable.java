package com.gartevik.clickers.multiplayer;

/**
 * Runs on the game thread. It decodes the bytes, appends the sender id as the last arg, then
 * queues and drains.
 */
class ReceiveMessageRunnable implements java.lang.Runnable {
    @Override
    public void run() {
        NetworkMessage temp = new NetworkMessage(message);
        // A message that did not decode (other classes, broken bytes) has no type: it is dropped.
        if (temp.type == null || temp.args == null) return;
        temp.args.add(sender);
        manager.pendingMessages.add(temp);
        manager.log("received: " + temp.type + " crurent que size: " + manager.pendingMessages.size());
        manager.drainQueue();
    }

    final MultiplayerSession manager;
    final byte[] message;
    final String sender;

    ReceiveMessageRunnable(MultiplayerSession session, byte[] bytes, String sender) {
        manager = session;
        message = bytes;
        this.sender = sender;
    }
}
