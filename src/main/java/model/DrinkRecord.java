package model;

import app.health.VolumeUnits;

/**
 * Water drunk in a span of time (water, in millilitres), and {@code amount}, that water in the
 * unit the list shows. For the whole log, firstDay is the time of the first drink.
 */
public class DrinkRecord {
    public long startTime;
    public long endTime;
    public float water;
    public float amount;
    public long firstDay;

    /** The water in the unit setting: 1 is fluid ounces, anything else millilitres. */
    public float computeAmount(long units) {
        return units == 1 ? (float) VolumeUnits.toFluidOunces(water) : water;
    }

    @Override
    public String toString() {
        return startTime + ".." + endTime + " " + water + " first " + firstDay;
    }
}
