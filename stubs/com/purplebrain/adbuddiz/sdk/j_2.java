// Stand-in for AdBuddiz log levels (obfuscated name j_2).
package com.purplebrain.adbuddiz.sdk;

public enum j_2 {
    Info
}
