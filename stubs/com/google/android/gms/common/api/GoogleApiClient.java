// Stand-in for Google Play services' API client (a sign-in service, not rebuilt): GameHelper's
// handle for Games calls.
package com.google.android.gms.common.api;

public class GoogleApiClient {
}
