package app.health;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

/** Water amounts convert between millilitres and US fluid ounces both ways. */
public class VolumeUnitsTest {
    @Test
    public void millilitresAndFluidOuncesConvertBothWays() {
        assertEquals(16.907, VolumeUnits.toFluidOunces(500), 0.001);
        assertEquals(236.588, VolumeUnits.toMilliliters(8), 0.001);
        assertEquals(750.0, VolumeUnits.toMilliliters(VolumeUnits.toFluidOunces(750)), 1e-9);
    }
}
