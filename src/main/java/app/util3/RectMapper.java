package app.util3;

import android.graphics.Point;

import app.resource.StringDecoder;
import app.route.AngleRange;
import app.route.GeoPoint;

public class RectMapper {

    public final GeoPoint topLeft;
    public final GeoPoint topRight;
    public final GeoPoint bottomRight;
    public final GeoPoint bottomLeft;

    // Local coordinates of the four corners.
    private float[] localTopLeft;
    private float[] localTopRight;
    private float[] localBottomRight;
    private float[] localBottomLeft;


    private double angleSpan;  // positive
    private double widthSpan;
    private float dxFactor;
    private float dyScale;
    private float dyFactor;


    public RectMapper(GeoPoint topLeft, GeoPoint topRight, GeoPoint bottomRight, GeoPoint bottomLeft,
                      Point localTopLeft, Point localTopRight, Point localBottomRight, Point localBottomLeft) {

        this.topLeft = new GeoPoint(topLeft);
        this.topRight = new GeoPoint(topRight);
        this.bottomRight = new GeoPoint(bottomRight);
        this.bottomLeft = new GeoPoint(bottomLeft);

        this.localTopLeft = new float[]{localTopLeft.x, localTopLeft.y};
        this.localTopRight = new float[]{localTopRight.x, localTopRight.y};
        this.localBottomRight = new float[]{localBottomRight.x, localBottomRight.y};
        this.localBottomLeft = new float[]{localBottomLeft.x, localBottomLeft.y};

        computeDerived();
    }

    public RectMapper(AngleRange range, float rightWidth, float leftWidth, float height) {
        topLeft = new GeoPoint(range.north, range.west);
        topRight = new GeoPoint(range.south, range.west);
        bottomRight = new GeoPoint(range.south, range.east);
        bottomLeft = new GeoPoint(range.north, range.east);

        localTopLeft = new float[]{-leftWidth / 2.0F, -height / 2.0F};
        localTopRight = new float[]{-rightWidth / 2.0F, height / 2.0F};
        localBottomRight = new float[]{rightWidth / 2.0F, height / 2.0F};
        localBottomLeft = new float[]{leftWidth / 2.0F, -height / 2.0F};

        computeDerived();
    }


    private void computeDerived() {
        angleSpan = bottomLeft.longitude - topLeft.longitude;
        if (angleSpan < 0) angleSpan += 360;
        widthSpan = bottomRight.latitude - bottomLeft.latitude;

        dxFactor = localBottomRight[0] - localTopRight[0];
        dyFactor = localBottomLeft[0] - localTopLeft[0];
        dyScale = localBottomRight[1] - localBottomLeft[1];
    }



    public float[] mapToLocal(GeoPoint point) {

        double dlon = point.longitude - topLeft.longitude;
        if (dlon < 0 && dlon < -180) dlon += 360;
        double dlat = point.latitude - topLeft.latitude;

        double fac1 = dlon / angleSpan;
        double fac2 = dlat / widthSpan;

        float y = (float)(localTopLeft[1] + fac2 * (dyScale));


        double x1 = localTopRight[0] + fac1 * dxFactor;
        double x2 = localTopLeft[0] + fac1 * dyFactor;
        float x = (float)((x1 * fac2) + (x2 * (1 - fac2)));

        return new float[]{x,y};
    }


    @Override
    public String toString() {
        return StringDecoder.decode("", "") + StringDecoder.decode("", "") + topLeft.longitude
                + StringDecoder.decode("", "") + topLeft.latitude + StringDecoder.decode("", "")
                + StringDecoder.decode("", "") + topRight.longitude + StringDecoder.decode("", "") + topRight.latitude
                + StringDecoder.decode("", "") + StringDecoder.decode("", "") + bottomRight.longitude
                + StringDecoder.decode("", "") + bottomRight.latitude + StringDecoder.decode("", "")
                + StringDecoder.decode("", "") + bottomLeft.longitude + StringDecoder.decode("", "") + bottomLeft.latitude
                + StringDecoder.decode("", "") + StringDecoder.decode("", "") + StringDecoder.decode("", "")
                + localTopLeft[0] + StringDecoder.decode("", "") + localTopLeft[1] + StringDecoder.decode("", "")
                + StringDecoder.decode("", "") + localTopRight[0] + StringDecoder.decode("", "") + localTopRight[1]
                + StringDecoder.decode("", "") + StringDecoder.decode("", "") + localBottomRight[0]
                + StringDecoder.decode("", "") + localBottomRight[1] + StringDecoder.decode("", "")
                + StringDecoder.decode("", "") + localBottomLeft[0] + StringDecoder.decode("", "") + localBottomLeft[1]
                + StringDecoder.decode("", "");
    }


}
