// Stand-in for Google Play services' Nearby entry point (Nearby Connections v1): the API name and
// one test-driven Connections object.
package com.google.android.gms.nearby;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.nearby.connection.Connections;

public final class Nearby {
    public static final Api<Void> CONNECTIONS_API = new Api<>("Nearby.CONNECTIONS_API");

    public static final Connections Connections = new Connections();

    private Nearby() {
    }
}
