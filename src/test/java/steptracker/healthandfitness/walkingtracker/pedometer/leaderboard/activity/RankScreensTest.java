package steptracker.healthandfitness.walkingtracker.pedometer.leaderboard.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.function.BooleanSupplier;

import api.ApiRequests;
import app.leaderboard.LeaderboardManager;
import app.ranking.FbUserModel;
import leaderboard.server.LeaderboardServer;
import network.Reporter;
import steptracker.healthandfitness.walkingtracker.pedometer.R;

/** The leaderboard's screens, opened by their intents against the local server replacement. */
@RunWith(RobolectricTestRunner.class)
public class RankScreensTest {
    private LeaderboardServer server;
    private final Context context = RuntimeEnvironment.getApplication();
    private final ApiRequests api = ApiRequests.INSTANCE;

    @Before
    public void setUp() throws Exception {
        server = LeaderboardServer.start();
        System.setProperty("leaderboard.baseUrl", server.baseUrl());
    }

    @After
    public void tearDown() {
        server.stop();
        System.clearProperty("leaderboard.baseUrl");
    }

    private static void await(BooleanSupplier check) throws InterruptedException {
        long end = System.currentTimeMillis() + 10_000;
        while (!check.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }

    private void send(java.util.function.Consumer<Reporter> request) throws InterruptedException {
        boolean[] done = {false};
        request.accept(new Reporter() {
            @Override public void reportInfo(String m) { done[0] = true; }
            @Override public void reportError(String m) { done[0] = true; }
            @Override public <T> void reportValue(T v) { done[0] = true; }
        });
        await(() -> done[0]);
    }

    private void signIn(String id, String name) throws InterruptedException {
        LeaderboardManager.Companion.getOrCreate(context).saveFbUser(context,
                FbUserModel.Companion.parse("{\"id\":\"" + id + "\",\"name\":\"" + name + "\"}"));
        send(r -> api.uploadUserData(context, api.buildDefaultParams(context), r));
        send(r -> api.uploadStepData(context, api.buildStepParams(context, 1000, 0.0, 0.0), r));
    }

    private static RecyclerView.Adapter<?> list(android.app.Activity screen) {
        return ((RecyclerView) screen.findViewById(R.id.recycler)).getAdapter();
    }

    @Test
    public void whoLikedListsTheFriendWhoLiked() throws Exception {
        signIn("a", "Ann");
        signIn("b", "Bob");
        send(r -> api.requestAddFriend(context, api.buildFriendStepParams(context, "a", true), r));
        signIn("a", "Ann");

        RankWhoLikedActivity screen = Robolectric.buildActivity(RankWhoLikedActivity.class,
                new Intent(context, RankWhoLikedActivity.class)).setup().get();
        await(() -> firstRowText(screen).startsWith("Bob"));
        assertTrue(firstRowText(screen).startsWith("Bob"));
    }

    private static String firstRowText(android.app.Activity screen) {
        RecyclerView recycler = screen.findViewById(R.id.recycler);
        recycler.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        recycler.layout(0, 0, 1080, 1920);
        if (recycler.getChildCount() == 0) return "";
        TextView name = recycler.getChildAt(0).findViewById(R.id.tv_name);
        return name.getText().toString();
    }

    @Test
    public void privacyHidesStepsFromAFriendAfterConfirming() throws Exception {
        // Ann is a stored friend of Bob's; the manager reads the friends when it is made.
        context.getSharedPreferences("fb_friends", Context.MODE_PRIVATE).edit()
                .putString("friends", "{\"a\":{\"name\":\"Ann\",\"avatar\":\"\"}}").commit();
        LeaderboardManager.Companion.setInstance(null);
        signIn("b", "Bob");
        await(() -> LeaderboardManager.Companion.getOrCreate(context).getFriends().size() == 1);

        ActivityController<RankPrivacySettingsActivity> controller = Robolectric.buildActivity(
                RankPrivacySettingsActivity.class, new Intent(context, RankPrivacySettingsActivity.class)).setup();
        RankPrivacySettingsActivity screen = controller.get();
        await(() -> row(screen, "Ann") != null);
        row(screen, "Ann").performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        await(() -> LeaderboardManager.Companion.getOrCreate(context).getHideStepList()
                .getHideStepList().get(0).getHideStepState() == 1);

        assertTrue(((CompoundButton) row(screen, "Ann").findViewById(R.id.sw_check)).isChecked());
        assertEquals(1, LeaderboardManager.Companion.getOrCreate(context).getHideStepList()
                .getHideStepList().get(0).getHideStepState());
        controller.pause().stop().destroy();
    }

    private static View row(android.app.Activity screen, String name) {
        RecyclerView recycler = screen.findViewById(R.id.recycler);
        recycler.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        recycler.layout(0, 0, 1080, 1920);
        for (int i = 0; i < recycler.getChildCount(); i++) {
            View child = recycler.getChildAt(i);
            if (name.equals(((TextView) child.findViewById(R.id.tv_name)).getText().toString())) return child;
        }
        return null;
    }

    @Test
    public void userPhotoClosesWithoutAPhoto() {
        UserPhotoActivity screen = Robolectric.buildActivity(UserPhotoActivity.class,
                new Intent(context, UserPhotoActivity.class)).setup().get();
        assertTrue(screen.isFinishing());
    }
}
