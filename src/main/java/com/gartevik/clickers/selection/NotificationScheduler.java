/*
 * Interface through which shared code asks the platform to schedule or remove a local
 * notification.
 */
package com.gartevik.clickers.selection;

/**
 * Platform hook for scheduling or cancelling a local notification. Every call passes all six fields.
 */
public interface NotificationScheduler {
    void schedule(String title, String description, String id, long timeSeconds, boolean delete, boolean isTv);
}
