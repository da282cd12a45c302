// Stand-in for the Pollfish user-not-eligible listener.
package com.pollfish.interfaces;

public interface PollfishUserNotEligibleListener {
    void onUserNotEligible();
}
