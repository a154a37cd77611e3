/*
 * Holds only a private log tag string and declares no methods.
 */
package yo.host.map;

public final class YoGoogleMapKt {
    private static final String LOG_TAG = "YoRadar::YoGoogleMap";
}
