package admodel;

/** Why an ad did not load or show. */
public class AdError2 {
    private final String message;

    public AdError2(String message) {
        this.message = message;
    }

    @Override
    public String toString() {
        return message;
    }
}
