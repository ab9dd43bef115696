package com.zaldadex.stepcounter.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import pedometer.stepcounter.calorieburner.pedometerforwalking.model.InstructionItem;
import steptracker.healthandfitness.walkingtracker.pedometer.R;

/** The help screens: a card opens on its title and closes the open one; "no" shows the reasons. */
@RunWith(RobolectricTestRunner.class)
public class InstructionsTest {

    @Test
    public void cardTitleOpensOneCardAndNoShowsReasons() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), InstructionsActivity.class).putExtra("key_show_ads", true);
        InstructionsActivity activity = Robolectric.buildActivity(InstructionsActivity.class, intent).setup().get();
        InstructionItem first = activity.items.get(1);
        assertTrue(first.isExpanded());

        int shake = -1;
        for (int i = 0; i < activity.items.size(); i++) {
            if ("shake".equals(activity.items.get(i).key)) shake = i;
        }
        activity.onItemClick(activity.adapter, shake, null);
        assertTrue(activity.items.get(shake).isExpanded());
        assertFalse(first.isExpanded());

        View no = new View(activity);
        no.setId(R.id.tv_no);
        activity.onItemClick(activity.adapter, shake, no);
        assertEquals(2, activity.items.get(shake).answer);
    }

    @Test
    public void lowRateHeaderClosesPage() {
        LowRateInstructionActivity activity = Robolectric.buildActivity(LowRateInstructionActivity.class).setup().get();
        activity.onItemClick(activity.adapter, 0, null);
        assertTrue(activity.isFinishing());
    }
}
