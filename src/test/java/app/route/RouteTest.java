package app.route;

import static org.junit.Assert.assertEquals;

import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.util3.PointCodec;

/** A stored route (version 3: packed points) unpacks into its points and its map bounds. */
@RunWith(RobolectricTestRunner.class)
public class RouteTest {

    @Test
    public void packedPointsUnpackIntoSegmentsAndBounds() throws Exception {
        List<GeoPoint> walk = Arrays.asList(new GeoPoint(52.52, 13.405),
                new GeoPoint(52.5212, 13.4071), new GeoPoint(52.5198, 13.4102));
        Route route = unpack(walk);

        assertEquals(3, route.segments.size());
        assertEquals(52.5212, route.segments.get(1).latitude, 1e-6);
        assertEquals(13.4102, route.segments.get(2).longitude, 1e-6);
        // bounds: the points' box, widened outward by normalize()
        assertEquals(52.5212, route.graph.north, 2e-5);
        assertEquals(52.5198, route.graph.south, 2e-5);
        assertEquals(13.405, route.graph.west, 2e-5);
        assertEquals(13.4102, route.graph.east, 2e-5);
    }

    @Test
    public void aPointJustWestOfTheRangeWidensIt() throws Exception {
        // 0.00309 lies 0.00045 west of the range 0.00354..0.01011; the sums differ in the last bit
        List<GeoPoint> walk = Arrays.asList(new GeoPoint(51.4779, 0.00354),
                new GeoPoint(51.4780, 0.01011), new GeoPoint(51.4781, 0.00309));
        Route route = unpack(walk);

        assertEquals(0.00309, route.graph.west, 2e-5);
        assertEquals(0.01011, route.graph.east, 2e-5);
    }

    /** Stores the walk packed, as version 3 does, and unpacks it into points and bounds. */
    private static Route unpack(List<GeoPoint> walk) throws Exception {
        Route route = new Route(0L);
        route.version = 3;
        route.encodedSteps = PointCodec.encode(walk);
        route.parseSegments();
        route.feedGraph();
        return route;
    }
}
