package steptracker.healthandfitness.walkingtracker.pedometer.invite;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import app.prefs2.PrefsHelper;
import pedometer.stepcounter.calorieburner.pedometerforwalking.activity.BaseAdActivity;
import steptracker.healthandfitness.walkingtracker.pedometer.R;

/** The page over the current screen that tells of a new invite reward (time without ads); a tap closes it. */
public class InviteNotifyNewRewardTransparentPageActivity extends BaseAdActivity {

    public static final String EXTRA_FROM = "from";

    public static void start(Context context, String from) {
        Intent intent = new Intent(context, InviteNotifyNewRewardTransparentPageActivity.class);
        intent.putExtra(EXTRA_FROM, from);
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        PrefsHelper.safeStartActivity(context, intent);
    }

    @Override
    public String getPageName() {
        return "InviteNotifyNewRewardTransparentPageActivity";
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_invite_notify_new_reward);
        findViewById(R.id.tv_invite_new_reward).setOnClickListener(v -> finish());
    }
}
