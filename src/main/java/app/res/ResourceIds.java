package app.res;

import steptracker.healthandfitness.walkingtracker.pedometer.R;

public final class ResourceIds {
    public final static int resourceId = R.string.bi003;
}
