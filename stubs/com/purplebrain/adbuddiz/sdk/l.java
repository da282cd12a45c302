// Stand-in for AdBuddiz failure reasons (obfuscated name l): the reason a test gives a failed show.
package com.purplebrain.adbuddiz.sdk;

public enum l {
    NOT_AVAILABLE
}
