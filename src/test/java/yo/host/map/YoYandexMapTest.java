/*
 * Exercises YoYandexMap against a MapKit MapView under Robolectric. The tests cover readiness and
 * camera reports, markers, tile overlays fed by a TileSource, zoom limits, and the projection's
 * round trip.
 */
package yo.host.map;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Point;
import android.os.Looper;
import android.widget.FrameLayout;

import com.yandex.mapkit.RawTile;
import com.yandex.mapkit.TileId;
import com.yandex.mapkit.layers.Layer;
import com.yandex.mapkit.map.MapObjectCollection;
import com.yandex.mapkit.map.PlacemarkMapObject;
import com.yandex.mapkit.mapview.MapView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import base.geo.map.model.LatLng;
import common.weather.radar.model.CameraState;
import common.weather.radar.model.MarkerOptions;
import common.weather.radar.tile.TileOverlayOptions;
import common.weather.radar.tile.TileSource;
import yo.app.R;

@RunWith(RobolectricTestRunner.class)
public class YoYandexMapTest {
    /**
     * JUnit makes a new instance for each test, so each test gets its own activity and map.
     */
    private Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    private YoYandexMap map = new YoYandexMap(this.activity);
    private MapView mapView;

    private void createAndLoad() {
        FrameLayout container = new FrameLayout(this.activity);
        // Any id works, as long as createMapFragment is given the same one to find the container.
        container.setId(7);
        this.activity.setContentView(container);
        this.map.createMapFragment(7);
        this.map.loadMapAsync();
        // The map's view is expected to be the container's first child.
        this.mapView = (MapView) container.getChildAt(0);
        // Idling the main looper runs the posted work, so the map is ready before any assertions.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private Layer loadOverlay(TileSource source) throws InterruptedException {
        createAndLoad();
        // Moving to zoom 3 before adding the overlay fixes the z that every tile request receives,
        // which the tile test checks.
        this.map.moveCamera(new LatLng(50, 10), 3);
        this.map.addTileOverlay(new TileOverlayOptions(source, "radar", true));
        Layer layer = this.mapView.getMap().getLayers().get(0);
        // The loop runs queued main-thread work and waits 5 ms between checks until the layer
        // stops loading. It has no time limit.
        while (layer.isLoading()) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(5);
        }
        return layer;
    }

    @Test
    public void mapIsReadyAndReportsCameraMoves() {
        createAndLoad();
        assertEquals(true, this.map.getOnMapReady().getValue());
        List<CameraState> states = new ArrayList<>();
        // states::add becomes a Listener<CameraState>, so every reported camera state is
        // collected.
        this.map.setOnCameraChangeListener(states::add);
        this.map.moveCamera(new LatLng(55.75, 37.62), 9);
        // Exactly one report is expected for each moveCamera call.
        assertEquals(1, states.size());
        CameraState position = this.map.getCameraPosition();
        // The whole-number zoom 9 must come back as exactly 9f.
        assertEquals(9f, position.getZoom(), 0);
        assertEquals(55.75, position.getTarget().getLatitude(), 0);
        // The reported state and getCameraPosition must agree on the target.
        assertEquals(states.get(0).getTarget().getLongitude(), position.getTarget().getLongitude(), 0);
        this.map.addMarkerFromResource(new MarkerOptions(new LatLng(55.7, 37.6), R.drawable.ic_photo_camera));
        // The marker is expected inside the first child collection of the map objects, not at the
        // top level.
        MapObjectCollection markers = (MapObjectCollection) this.mapView.getMap().getMapObjects().getChildren().get(0);
        assertNotNull(((PlacemarkMapObject) markers.getChildren().get(0)).getImage().getImage());
        this.map.dispose();
        // After dispose the listener must receive nothing, so the count stays at 1.
        this.map.moveCamera(new LatLng(0, 0), 2);
        assertEquals(1, states.size());
    }

    @Test
    public void overlayLoadsEachTileFromTheSourceWithTheLayerVersion() throws InterruptedException {
        // The source writes x, y and z into the bytes, so each tile records the coordinates it was
        // requested for.
        Layer layer = loadOverlay((x, y, z) -> new byte[]{(byte) x, (byte) y, (byte) z});
        assertFalse(layer.getTiles().isEmpty());
        for (TileId id : layer.getTiles().keySet()) {
            RawTile tile = layer.getTiles().get(id);
            // Each tile must carry its own x and y and zoom 3, from loadOverlay. The byte cast
            // truncates large coordinates the same way on both sides.
            assertArrayEquals(new byte[]{(byte) id.getX(), (byte) id.getY(), 3}, tile.getRawData());
            // Each tile's version must equal the layerVersion in YoYandexMap's companion.
            assertEquals(YoYandexMap.Companion.getLayerVersion(), tile.getVersion().getValue());
        }
    }

    @Test
    public void sourceWithoutTheTileGivesEmptyTiles() throws InterruptedException {
        // A source that gives null for every tile must still yield tiles, each holding zero bytes.
        Layer layer = loadOverlay((x, y, z) -> null);
        assertFalse(layer.getTiles().isEmpty());
        for (RawTile tile : layer.getTiles().values()) {
            assertEquals(0, tile.getRawData().length);
        }
    }

    @Test
    public void zoomLimitsFallBackToTheMapsAndProjectionDirectionsAgree() {
        createAndLoad();
        // Before any limits are set, the map's own range of 0 to 20 is expected.
        assertEquals(0, this.map.getMinZoom());
        assertEquals(20, this.map.getMaxZoom());
        this.map.setMaxZoom(12);
        assertEquals(12, this.map.getMaxZoom());
        this.map.moveCamera(new LatLng(48.85, 2.35), 10);
        // A point near the target goes to screen pixels and back. Whole pixels limit accuracy,
        // hence the 0.002-degree tolerance.
        Point screen = this.map.getMapProjection().toScreenLocation(new LatLng(48.9, 2.4));
        LatLng back = this.map.getMapProjection().fromScreenLocation(screen);
        assertEquals(48.9, back.getLatitude(), 0.002);
        assertEquals(2.4, back.getLongitude(), 0.002);
    }
}
