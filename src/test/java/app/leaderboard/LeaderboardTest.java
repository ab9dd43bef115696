package app.leaderboard;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.function.Consumer;

import api.ApiRequests;
import api.ShareKeyHelper;
import app.ranking.FbUserModel;
import app.ranking.RankItemModel;
import app.ranking.RankListModel;
import leaderboard.server.LeaderboardServer;
import network.Reporter;
import session.UserSession;
import steptracker.healthandfitness.walkingtracker.pedometer.leaderboard.job.PriseStatusJob;
import steptracker.healthandfitness.walkingtracker.pedometer.leaderboard.model.UserLikeInfo;
import steptracker.healthandfitness.walkingtracker.pedometer.leaderboard.model.UserLikeList;

/** Two users upload steps to the local server, read the ranking, like, list the like and hide. */
@RunWith(RobolectricTestRunner.class)
public class LeaderboardTest {
    private LeaderboardServer server;
    private final Context context = RuntimeEnvironment.getApplication();
    private final ApiRequests api = ApiRequests.INSTANCE;

    private static class Reply implements Reporter {
        JsonObject value;
        boolean done;
        @Override public void reportInfo(String m) { done = true; }
        @Override public void reportError(String m) { done = true; }
        @Override public <T> void reportValue(T v) { value = (JsonObject) v; done = true; }
    }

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

    private LeaderboardManager manager() {
        return LeaderboardManager.Companion.getOrCreate(context);
    }

    private static void await(BooleanSupplier check) throws InterruptedException {
        long end = System.currentTimeMillis() + 10_000;
        while (!check.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }

    private static JsonObject call(Consumer<Reporter> send) throws InterruptedException {
        Reply reply = new Reply();
        send.accept(reply);
        await(() -> reply.done);
        return reply.value;
    }

    private void signIn(String id, String name) throws InterruptedException {
        manager().saveFbUser(context, FbUserModel.Companion.parse("{\"id\":\"" + id + "\",\"name\":\"" + name + "\"}"));
        call(r -> api.uploadUserData(context, api.buildDefaultParams(context), r));
    }

    private void uploadSteps(int steps) throws InterruptedException {
        call(r -> api.uploadStepData(context, api.buildStepParams(context, steps, 0.0, 0.0), r));
    }

    private List<String> ranking() throws InterruptedException {
        JsonObject reply = call(r -> api.requestRankList(context,
                api.buildRankParams(context, UserSession.getDate(), 0, 1, 20, ShareKeyHelper.INSTANCE.getCountry()), r));
        List<String> ids = new ArrayList<>();
        for (RankItemModel item : RankListModel.Companion.parse(context, reply).getRankList()) {
            ids.add(item.getUserOpenId());
        }
        return ids;
    }

    @Test
    public void stepsRankLikeAndHide() throws Exception {
        signIn("a", "Ann");
        uploadSteps(3000);
        signIn("b", "Bob");
        uploadSteps(5000);
        assertEquals(List.of("b", "a"), ranking());

        // Bob likes Ann; Ann's daily like sync (PriseStatusJob) then lists Bob.
        call(r -> api.requestAddFriend(context, api.buildFriendStepParams(context, "a", true), r));
        signIn("a", "Ann");
        int today = UserSession.getDate();
        PriseStatusJob.Companion.syncRankData(context);
        await(() -> manager().getPriseMap().get(String.valueOf(today)) != null);
        UserLikeList likes = new UserLikeList(today, 0);
        likes.from(context, today);
        List<String> names = new ArrayList<>();
        for (UserLikeInfo info : likes.getList()) names.add(info.getName());
        assertEquals(List.of("Bob"), names);

        // Ann hides her steps from all: Bob's ranking no longer shows her.
        JsonObject hidden = call(r -> api.requestUserSetting(context, api.buildHideStepParams(context, true), r));
        manager().updateHideStepList(context, hidden.getAsJsonObject("data"));
        assertEquals(1, manager().getHideStepList().getMyHideStepState());
        signIn("b", "Bob");
        assertEquals(List.of("b"), ranking());
    }
}
