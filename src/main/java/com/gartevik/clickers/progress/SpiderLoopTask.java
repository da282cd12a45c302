/*
 * Lets an action sequence call SpiderScript.animateLine again, restarting its loop.
 */
package com.gartevik.clickers.progress;

class SpiderLoopTask implements Runnable {
    final SpiderScript script;

    SpiderLoopTask(SpiderScript script) {
        this.script = script;
    }

    @Override
    public void run() {
        script.animateLine();
    }
}
