package res;

import steptracker.healthandfitness.walkingtracker.pedometer.R;

/** Layout of the web guide screen. */
public class LayoutRes {
    public static final int guideLayout = R.layout.activity_app_guide;
}
