package sync;

import app.health.VolumeUnits;

/** The water drunk on one day (millilitres). */
public class DayTotal {
    public final long day;
    public long time;
    public float total;

    public DayTotal(long day) {
        this.day = day;
    }

    /** The total in the unit system: 1 gives fluid ounces, else millilitres. */
    public float getValue(long units) {
        return units == 1 ? (float) VolumeUnits.toFluidOunces(total) : total;
    }

    @Override
    public String toString() {
        return day + " " + time + " " + total;
    }
}
