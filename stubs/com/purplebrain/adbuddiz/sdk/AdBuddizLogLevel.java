// Stand-in for AdBuddiz log levels.
package com.purplebrain.adbuddiz.sdk;

public enum AdBuddizLogLevel {
    Info
}
