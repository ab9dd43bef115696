package app.rank;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.view.ContextThemeWrapper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import broadcast.BroadcastHelper;
import steptracker.healthandfitness.walkingtracker.pedometer.R;

/** The ranking's sign-in dialog: confirm asks for sign-in by its broadcast; close asks nothing. */
@RunWith(RobolectricTestRunner.class)
public class RankLoginDialogTest {
    @Test
    public void confirmSendsTheSignInRequest() {
        Context context = new ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme);
        int[] received = {0};
        BroadcastHelper.getInstance(context).register(new BroadcastReceiver() {
            @Override
            public void onReceive(Context c, Intent intent) {
                received[0]++;
            }
        }, new IntentFilter("test.RANK_SIGN_IN"));

        RankLoginDialog closed = new RankLoginDialog(context, "test.RANK_SIGN_IN", "");
        closed.show();
        closed.findViewById(R.id.iv_close).performClick();
        RankLoginDialog confirmed = new RankLoginDialog(context, "test.RANK_SIGN_IN", "");
        confirmed.show();
        confirmed.findViewById(R.id.v_confirm_button).performClick();
        ShadowLooper.idleMainLooper();

        assertEquals(1, received[0]);
        assertFalse(closed.isShowing() || confirmed.isShowing());
    }
}
