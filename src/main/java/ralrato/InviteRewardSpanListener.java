package ralrato;

import android.content.Context;
import android.text.SpannableStringBuilder;

import app.prefs2.TextSizeUtils;

import steptracker.healthandfitness.walkingtracker.pedometer.invite.InviteFriendsRewardActivity;

public final class InviteRewardSpanListener implements TextSizeUtils.SpanListener {
    public final float amount;
    public final InviteFriendsRewardActivity activity;

    public InviteRewardSpanListener(InviteFriendsRewardActivity activity, float amount) {
        this.activity = activity;
        this.amount = amount;
    }

    @Override
    public final void applySpan(Context ctx, SpannableStringBuilder sb, int index1, int index2) {
        InviteFriendsRewardActivity.applyRewardSpan(this.activity, this.amount, ctx, sb, index1, index2);
    }
}
