package app.health;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.record.DailyGoal;
import app.record.HourlyStepRecord;

/** The water backup's per-item JSON: a drink and a day goal survive the round trip. */
@RunWith(RobolectricTestRunner.class)
public class WaterJsonTest {

    @Test
    public void drinkRecordRoundTripsAndDropsZeroExtras() throws Exception {
        HourlyStepRecord r = new HourlyStepRecord();
        r.setRecordTime(1_700_000_000_000L);
        r.setCapacity(250f);
        r.setWater(200f);
        r.setState(1);
        r.setExtraText1("cup");
        JSONObject json = WaterRecordJson.toJson(r);
        assertFalse(json.has("extra_int"));
        assertFalse(json.has("extra_text"));

        HourlyStepRecord back = WaterRecordJson.fromJson(json);
        assertEquals(1_700_000_000_000L, back.getRecordTime());
        assertEquals(250f, back.getCapacity(), 0f);
        assertEquals(200f, back.getWater(), 0f);
        assertEquals(1, back.getState());
        assertEquals("cup", back.getExtraText1());
    }

    @Test
    public void goalKeepsDefaultsForMissingKeys() throws Exception {
        DailyGoal g = DailyGoalJson.fromJson(new JSONObject("{\"date\":20240102,\"target_capacity\":2000}"));
        assertEquals(20240102L, g.getDate());
        assertEquals(2000L, g.getTargetCapacity());
        assertEquals(0, g.getState());
        assertEquals("", g.getExtraText());
        assertEquals(2000L, DailyGoalJson.fromJson(DailyGoalJson.toJson(g)).getTargetCapacity());
    }
}
