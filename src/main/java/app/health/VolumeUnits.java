package app.health;

// Conversions between milliliters and US fluid ounces (1 fl oz = 29.5735296 ml).
public class VolumeUnits {
    /**
     * The input is in milliliters, so 500 ml gives about 16.9 fl oz.
     */
    public static double toFluidOunces(double value){
        return value / 29.5735296;
    }

    public static double toMilliliters(double value){
        return value * 29.5735296;
    }
}
