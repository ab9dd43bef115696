package callbacks;

/** A screen that hosts ads names itself for the ad logs. */
public interface AdCallback {
    String getTagName();
}
