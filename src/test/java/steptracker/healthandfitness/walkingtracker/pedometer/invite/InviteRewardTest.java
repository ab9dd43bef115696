package steptracker.healthandfitness.walkingtracker.pedometer.invite;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.prefs2.PrefsHelper;
import app.ui.dialog.InviteRewardDialog;
import ralrato.InviteEvent;
import ralrato.InviteHelper;
import steptracker.healthandfitness.walkingtracker.pedometer.R;
import steptracker.healthandfitness.walkingtracker.pedometer.leaderboard.activity.UserPhotoActivity;

/** Inviting friends for time without ads: the reward window as InviteManager rules it. */
@RunWith(RobolectricTestRunner.class)
public class InviteRewardTest {
    private final Context context = RuntimeEnvironment.getApplication();
    private final InviteManager invite = InviteManager.INSTANCE;

    @Before
    public void setUp() {
        InviteTracker.clear();
        InviteHelper.getInstance().setValue(new InviteEvent());
    }

    /** The window lasts until its end time plus its tail (both non-zero: the hidden keys are all the same here). */
    private void openWindow() {
        invite.storeCachedEndTime(context, System.currentTimeMillis());
        invite.storeCachedTailTime(context, 3_600_000L);
    }

    /** A window ahead opens the reward, the open screen shows the notice page, and the window ends on time. */
    @Test
    public void rewardWindowOpensIsShownAndCloses() {
        Activity screen = Robolectric.buildActivity(UserPhotoActivity.class,
                new Intent(context, UserPhotoActivity.class).putExtra(UserPhotoActivity.EXTRA_PHOTO_URL, "file:///photo.png"))
                .setup().get();
        openWindow();
        assertTrue(InviteManager.isPremiumOrTimeLeft(context));

        invite.handleInviteClick(context);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(InviteTracker.getState().getListener().isActive());
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(InviteNotifyNewRewardTransparentPageActivity.class.getName(), next.getComponent().getClassName());
        // the hidden keys are all "": the window's stored long would be read as the locale's int; it lives on in InviteManager's cache
        PrefsHelper.getWrappedPrefs(context).edit().clear().commit();
        Activity page = Robolectric.buildActivity(InviteNotifyNewRewardTransparentPageActivity.class, next).setup().get();
        page.findViewById(R.id.tv_invite_new_reward).performClick();
        assertTrue(page.isFinishing());

        invite.storeCachedEndTime(context, System.currentTimeMillis() - 7_200_000L);
        invite.checkExpiredInvite(context);
        assertNull(InviteTracker.getState().getListener());
        assertFalse(InviteManager.isPremiumOrTimeLeft(context));
        assertTrue(InviteHelper.getInstance().getValue().getClosed());
    }

    /** The invite dialog's confirm button hands on to InviteManager: with time left the reward starts. */
    @Test
    public void confirmingTheInviteDialogStartsTheReward() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        openWindow();
        InviteRewardDialog dialog = new InviteRewardDialog(activity);
        dialog.show();

        dialog.findViewById(R.id.tv_confirm_button).performClick();
        assertFalse(dialog.isShowing());
        assertTrue(InviteTracker.getState().getListener().isActive());
    }
}
