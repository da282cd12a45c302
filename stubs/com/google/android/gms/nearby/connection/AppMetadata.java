// Stand-in for Google Play services' Nearby AppMetadata: the app identifiers sent when advertising.
package com.google.android.gms.nearby.connection;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class AppMetadata {
    private final List<AppIdentifier> appIdentifiers;

    public AppMetadata(List<AppIdentifier> appIdentifiers) {
        this.appIdentifiers = new ArrayList<>(appIdentifiers);
    }

    public List<AppIdentifier> getAppIdentifiers() {
        return Collections.unmodifiableList(appIdentifiers);
    }
}
