/*
 * Static helpers convert between Android screen points, Yandex MapKit screen and geographic
 * points, and the app's own LatLng and LatLngBounds types. Each conversion copies coordinates
 * field by field into a new object. No state is kept between calls.
 */
package yo.host.map;

import android.graphics.Point;

import com.yandex.mapkit.ScreenPoint;
import com.yandex.mapkit.map.VisibleRegion;

import base.geo.map.model.LatLng;
import base.geo.map.model.LatLngBounds;

public final class YoYandexMapKt {
    private static final String LOG_TAG = "YoRadar::YoYandexMap";

    /**
     * The casts cut off the fraction toward zero, so a screen point of (12.9, 40.2) becomes (12,
     * 40).
     */
    public static final Point toPoint(ScreenPoint screenPoint) {
        return new Point((int) screenPoint.getX(), (int) screenPoint.getY());
    }

    public static final ScreenPoint toScreenPoint(Point point) {
        return new ScreenPoint(point.x, point.y);
    }

    public static final com.yandex.mapkit.geometry.Point toYaLatLng(LatLng latLng) {
        return new com.yandex.mapkit.geometry.Point(latLng.getLatitude(), latLng.getLongitude());
    }

    /**
     * The bottom-left corner is taken as south-west and the top-right corner as north-east. The
     * region's other two corners are not read.
     */
    public static final LatLngBounds toYoBounds(VisibleRegion region) {
        com.yandex.mapkit.geometry.Point bottomLeft = region.getBottomLeft();
        LatLng southWest = toYoLatLng(bottomLeft);
        com.yandex.mapkit.geometry.Point topRight = region.getTopRight();
        LatLng northEast = toYoLatLng(topRight);
        return new LatLngBounds(southWest, northEast);
    }

    public static final LatLng toYoLatLng(com.yandex.mapkit.geometry.Point yaPoint) {
        return new LatLng(yaPoint.getLatitude(), yaPoint.getLongitude());
    }
}
