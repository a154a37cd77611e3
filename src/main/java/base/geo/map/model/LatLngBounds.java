/*
 * An immutable box given by its south-west and north-east corners, as VisibleRegion2 carries it.
 */
package base.geo.map.model;

public class LatLngBounds {
    public final LatLng southWest;
    public final LatLng northEast;

    public LatLngBounds(LatLng southWest, LatLng northEast) {
        this.southWest = southWest;
        this.northEast = northEast;
    }
}
