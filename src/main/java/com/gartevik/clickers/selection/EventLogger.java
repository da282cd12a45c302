package com.gartevik.clickers.selection;

/**
 * Platform hook for recording events. Every call passes all six fields.
 */
public interface EventLogger {
    void schedule(String category, String action, String label, long value, boolean isInteraction, boolean isStartSession);
}
