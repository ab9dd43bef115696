package ralrato;

import android.content.Context;
import android.text.SpannableStringBuilder;

import app.prefs2.TextSizeUtils;

import pedometer.stepcounter.calorieburner.pedometerforwalking.activity.BaseAdActivity;

import steptracker.healthandfitness.walkingtracker.pedometer.invite.InviteHostPage;

public final class InviteSpanListener implements TextSizeUtils.SpanListener {
    public final BaseAdActivity host;
    public final float amount;

    public InviteSpanListener(BaseAdActivity host, float amount) {
        this.host = host;
        this.amount = amount;
    }

    @Override
    public final void applySpan(Context ctx, SpannableStringBuilder sb, int index1, int index2) {
        InviteHostPage.applyRewardSpan(this.host, this.amount, ctx, sb, index1, index2);
    }
}
