package core;

/** A longitude/latitude box: west..east (degrees, may cross the antimeridian), south..north. */
public class GeoBounds {
    public double west, south, east, north;

    public void set(double west, double south, double east, double north) {
        this.west = west;
        this.south = south;
        this.east = east;
        this.north = north;
    }
}
