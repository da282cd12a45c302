// Stand-in for Google Play services' Nearby AppIdentifier: an app id, here the package name.
package com.google.android.gms.nearby.connection;

public class AppIdentifier {
    private final String identifier;

    public AppIdentifier(String identifier) {
        this.identifier = identifier;
    }

    public String getIdentifier() {
        return identifier;
    }
}
