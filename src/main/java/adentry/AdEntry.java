package adentry;

import loader.NativeAdLoader;

/** A banner loader and the screen (class name and instance hash) it was made for. */
public class AdEntry {
    public NativeAdLoader loader;
    public String activityName;
    public int activityHash;
}
