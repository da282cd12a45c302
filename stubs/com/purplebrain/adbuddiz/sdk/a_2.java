// Stand-in for AdBuddiz set-up (obfuscated name a_2): only remembers the log level and publisher key.
package com.purplebrain.adbuddiz.sdk;

public final class a_2 {
    static j_2 logLevel;
    static String publisherKey;

    private a_2() {
    }

    /** Sets the log level. */
    public static void a(j_2 level) {
        logLevel = level;
    }

    /** Sets the publisher key. */
    public static void a(String key) {
        publisherKey = key;
    }

    // Test hooks

    public static j_2 getLogLevel() {
        return logLevel;
    }

    public static String getPublisherKey() {
        return publisherKey;
    }
}
