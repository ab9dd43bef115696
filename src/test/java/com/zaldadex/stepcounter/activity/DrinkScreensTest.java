package com.zaldadex.stepcounter.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.function.BooleanSupplier;

import app.prefs2.PrefsHelper;
import app.record.HourlyStepRecord;
import app.storage.HourlyRecordWriter;
import model.DrinkRecord;
import steptracker.healthandfitness.walkingtracker.pedometer.R;

/** A drink logged today shows as the day's progress in DrinkWaterActivity and as today's row in DrinkDetailActivity. */
@RunWith(RobolectricTestRunner.class)
public class DrinkScreensTest {

    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 200; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (done.getAsBoolean()) return;
            Thread.sleep(20);
        }
        fail("screen did not load");
    }

    /** WaterDbHelper keeps the database of an earlier test's app open: start from this app's own, empty one. */
    @Before
    public void freshWaterDb() throws Exception {
        java.lang.reflect.Field helper = Class.forName("app.storage.WaterDbHelper").getDeclaredField("instance");
        helper.setAccessible(true);
        helper.set(null, null);
    }

    @Test
    public void todaysDrinkShowsOnBothScreens() throws InterruptedException {
        Context context = RuntimeEnvironment.getApplication();
        PrefsHelper.getLongSetting(context, 0L); // millilitres
        HourlyStepRecord drink = new HourlyStepRecord();
        long now = System.currentTimeMillis() - 1;
        drink.setRecordTime(now);
        drink.setWater(1500f);
        drink.setAddTime(now);
        drink.setModifyTime(now);
        new HourlyRecordWriter(context).insert(drink);

        DrinkWaterActivity water = Robolectric.buildActivity(DrinkWaterActivity.class,
                new Intent(context, DrinkWaterActivity.class)).setup().get();
        TextView title = water.findViewById(R.id.tv_title);
        waitFor(() -> title.getText().toString().contains("1500/2000"));

        DrinkDetailActivity detail = Robolectric.buildActivity(DrinkDetailActivity.class).setup().get();
        waitFor(() -> detail.getAdapter().getData().size() == 1);
        float total = 0f;
        for (DrinkRecord hour : detail.getAdapter().getData().get(0).getHours()) total += hour.water;
        assertEquals(1500f, total, 0f);
    }
}
