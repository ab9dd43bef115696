package app.tracking;

import android.content.Context;
import android.util.Base64;

import app.pedometer.data.DateUtil;
import app.resource.StringDecoder;

import chart.PhraseRandomizer;

import java.io.Serializable;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.zip.CRC32;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ActivityRecord
        implements Serializable, Cloneable
{
    private String log;
    private long bonusTime;
    private int count;
    private int duration;
    private double distance;
    private double energy;
    private RecordLocation current;
    public float scale;
    public int level;

    public long ownerId;
    public long dayKey;

    private int sessions;
    private long lastTime;
    private double speed;
    public HashMap<Integer, EntryRecord> stats = new HashMap<>();
    public HashMap<Integer, RecordLocation> timeline = new HashMap<>();
    public ArrayList<Integer> keys = new ArrayList<>();
    private String alternateLog;

    public ActivityRecord(Context context, long key)
    {
        current = null;
        ownerId = -1;

        dayKey = DateUtil.dateKeyOfMillis(key);
        refreshTotals();
        refreshSessions();
    }

    public ActivityRecord(Context context, long owner, long key)
    {
        current = null;

        ownerId = owner;
        dayKey = key;

        generateRandom(context);
        refreshTotals();
        refreshSessions();
    }

    public ActivityRecord(Context context, long owner, long key, JSONArray array)
    {
        current = null;

        ownerId = owner;
        dayKey = key;

        parseEntries(array);
        refreshTotals();
        refreshSessions();
    }

    private ActivityRecord(Context context, long key, HashMap<Integer, EntryRecord> map)
    {
        ownerId = -1;

        dayKey = key;
        loadEntries(map);
        refreshTotals();
        refreshSessions();
    }

    private void refreshTotals()
    {
        computeCount();
        computeDuration();
        computeDistance();
        computeEnergy();
        computeSpeed();
    }

    private void refreshSessions()
    {
        updateSessions();
        updateLastTime();
    }

    private void parseEntries(JSONArray jsonArray)
    {
        if (jsonArray != null) {
            try {
                for (int index = 0; index < jsonArray.length(); ++index) {
                    JSONObject jsonObject = jsonArray.getJSONObject(index);
                    String type = jsonObject.optString(StringDecoder.decode("", ""), "");
                    if (StringDecoder.decode("", "").equals(type)) {
                        parseSessions(jsonObject.getJSONArray(StringDecoder.decode("", "")));
                    } else {
                        EntryRecord entryRecord = RecordFactory.fromJson(jsonObject);
                        if (entryRecord != null) {
                            if (entryRecord.index >= 0) {
                                stats.put(entryRecord.index, entryRecord);
                            } else if (entryRecord instanceof BonusRecord) {
                                bonusTime = ((BonusRecord) entryRecord).time;
                            }
                        }
                    }
                }
            } catch (JSONException ex) {
                ex.printStackTrace();
            }
        }
    }

    public static ActivityRecord fromEncoded(Context context, String in, long key)
    {
        byte[] data;
        try {
            data = Base64.decode(in, Base64.DEFAULT);
        } catch (Exception ex) {
            return null;
        }

        ByteBuffer buffer = ByteBuffer.wrap(data);

        if (data == null || data.length < 8)
            return null;

        // the first 8 bytes hold the CRC32 of the remaining data
        long current = buffer.getLong();
        CRC32 crc32 = new CRC32();
        crc32.update(data, 8, data.length - 8);
        if (current != crc32.getValue())
            return null;

        HashMap<Integer, EntryRecord> map = new HashMap<>(32);
        while (buffer.position() < buffer.limit()) {
            EntryRecord entryRecord = RecordFactory.fromBuffer(buffer);
            if (entryRecord == null)
                break;
            map.put(entryRecord.index, entryRecord);
        }

        if (buffer.position() != buffer.limit())
            return null;

        return new ActivityRecord(context, key, map);
    }

    private void parseSessions(JSONArray jsonArray)
    {
        if (jsonArray != null) {
            try {
                for (int index = 0; index < jsonArray.length(); ++index) {
                    JSONObject current = jsonArray.getJSONObject(index);
                    EntryRecord entryRecord = RecordFactory.sessionFromJson(current);
                    if (entryRecord != null)
                        ((HashMap) timeline).put(entryRecord.index, entryRecord);
                }
            } catch (JSONException jex) {
                jex.printStackTrace();
            }
        }
    }

    private void loadEntries(HashMap<Integer, EntryRecord> map)
    {
        Iterator<Map.Entry<Integer, EntryRecord>> iterator = map.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry<Integer, EntryRecord> next = iterator.next();
            if (next.getValue() instanceof BonusRecord) {
                bonusTime = ((BonusRecord) next.getValue()).time;
                iterator.remove();
            } else if (next.getValue() instanceof RecordLocation) {
                timeline.put(next.getValue().index, (RecordLocation) next.getValue());
            } else if (next.getValue() != null) {
                stats.put(next.getValue().index, next.getValue());
            }
        }
    }

    private void computeSpeed()
    {
        double distance = 0;
        long time = 0;
        for (int key : stats.keySet()) {
            distance += stats.get(key).distance;
            time += stats.get(key).duration;
        }

        float interval = time / 3600000F;
        speed = interval == 0 ? 0 : distance / interval;
    }

    private void computeDistance()
    {
        distance = 0;
        for (int key : stats.keySet())
            distance += stats.get(key).distance;
    }

    private void computeEnergy()
    {
        energy = 0;
        for (int key : stats.keySet())
            energy += stats.get(key).energy;
    }

    private void computeDuration()
    {
        duration = 0;
        for (int key : stats.keySet())
            duration += stats.get(key).duration / 1000;
    }

    private void computeCount()
    {
        count = 0;
        for (int key : stats.keySet())
            count += stats.get(key).count;
    }

    private void generateRandom(Context context)
    {
        stats.clear();

        Random random = PhraseRandomizer.getRandom();

        int index, multiply;
        int steps, duration, durationFactor;

        for (index = 0; index < 24; ++index) {
            if (random.nextInt(8) < 3)
                continue;

            multiply = random.nextInt(7);
            durationFactor = random.nextInt(10);

            EntryRecord record = new EntryRecord(index);

            duration = random.nextInt((int) (360 / (1 << multiply)) * (1 + durationFactor));
            steps = random.nextInt((int) (500 / (1 << multiply)) * (1 + durationFactor));

            if (steps * 0.8f > 2.5f * duration) {
                steps = (int) ((2.5f * duration) / 0.8f);
            } else if (steps * 0.8f < 0.4f * duration) {
                duration = (int) ((steps * 0.8f) / 0.4f);
            }

            record.add(context, steps, duration * 1000l);
            stats.put(index, record);
        }

        long day = DateUtil.calendarFromDateKey(dayKey).getTimeInMillis();

        int time, start;
        index = 0;

        while (index < 24 * 60 * 60 * 1000) {
            time = random.nextInt(3 * 60 * 60);
            multiply = random.nextInt(8);
            durationFactor = random.nextInt(10) + 1;
            if (!(multiply <= 2 && durationFactor >= 7)) {
                index += time * 1000;
                continue;
            }

            RecordLocation location = new RecordLocation(day + index, 0);
            duration = random.nextInt(time / 10 / (1 << multiply) * durationFactor + 100);
            steps = random.nextInt(50 * time / 360 / (1 << multiply) * durationFactor + 100);

            if (steps * 0.8f > 2.5f * duration) {
                steps = (int) ((2.5f * duration) / 0.8f);
            } else if (steps * 0.8f < 0.4f * duration) {
                duration = (int) ((steps * 0.8f) / 0.4f);
            }

            location.add(context, steps, duration * 1000l);
            location.setEndTime(day + index + time * 1000);
            start = index + time * 1000;
            location.elapsed = location.endTime - location.startTime;
            timeline.put(location.index, location);

            index = start;
        }
    }

    public int getSessions()
    {
        return sessions;
    }

    public boolean hasData()
    {
        return count > 0 || bonusTime != 0 || sessions > 0 || lastTime != 0;
    }

    public boolean hasCurrentSession()
    {
        return getCurrentSession() != null;
    }

    public boolean merge(Context context, ActivityRecord record)
    {
        if (dayKey != record.dayKey)
            return false;

        for (int key : record.stats.keySet()) {
            EntryRecord entryRecord = record.stats.get(key);
            EntryRecord currentRecord = stats.get(key);

            if (currentRecord == null) {
                currentRecord = new EntryRecord(key);
                stats.put(key, currentRecord);
            }

            if (entryRecord != null) {
                currentRecord.set(context,
                        currentRecord.count + entryRecord.count,
                        currentRecord.duration + entryRecord.duration);
            } else {
                currentRecord.set(context, currentRecord.count, currentRecord.duration);
            }
        }

        refreshTotals();
        return true;
    }

    public synchronized boolean syncEntries(ActivityRecord record)
    {
        if (record == null || dayKey != record.dayKey)
            return false;

        boolean success = false;
        EntryRecord e, o;
        StringBuilder builder = new StringBuilder(StringDecoder.decode("", ""));

        if (bonusTime < record.bonusTime) {
            stats.clear();
            bonusTime = record.bonusTime;
            builder.append(StringDecoder.decode("", ""));
            success = true;
        }

        if (bonusTime == record.bonusTime) {
            builder.append(StringDecoder.decode("", ""));
            for (int key: record.stats.keySet()) {
                o = record.stats.get(key);
                if (o != null) {
                    e = stats.get(key);
                    if (e == null) {
                        stats.put(key, o.clone());
                        success = true;
                        builder.append(StringDecoder.decode("", ""));
                        builder.append(key);
                        builder.append(StringDecoder.decode("", ""));
                    } else if (e.count < o.count) {
                        stats.put(key, o.clone());
                        success = true;
                        builder.append(StringDecoder.decode("", ""));
                        builder.append(key);
                        builder.append(StringDecoder.decode("", ""));
                    }
                }
            }
            builder.append(StringDecoder.decode("", ""));
        }
        if (success)
            refreshTotals();

        log = builder.append(StringDecoder.decode("", "")).toString();
        return success;
    }

    public boolean syncSessions(ActivityRecord record)
    {
        synchronized (this) {
            if (record == null)
                return false;

            if (dayKey != record.dayKey)
                return false;

            RecordLocation local, remote;
            boolean success = false;

            for (int key : record.timeline.keySet()) {
                remote = record.timeline.get(key);
                local = timeline.get(key);
                if (local == null || local.getUpdateTime() < remote.getUpdateTime()) {
                    timeline.put(key, remote.clone());
                    success = true;
                } else if (local.getUpdateTime() == remote.getUpdateTime()) {
                    if (local.count < remote.count) {
                        timeline.put(key, remote.clone());
                        success = true;
                    }
                }
            }

            if (success) {
                refreshSessions();
            }

            return success;
        }
    }

    public void reload(Context context)
    {
        for (int key : stats.keySet())
            stats.get(key).reload(context);

        for (int key : timeline.keySet())
            timeline.get(key).reload(context);

        refreshTotals();
        refreshSessions();
    }

    public void setSpeed(double speed)
    {
        this.speed = speed;
    }

    public void setEntryValue(Context context, int index, int value)
    {
        EntryRecord entryRecord = stats.get(index);
        if (entryRecord == null) {
            entryRecord = new EntryRecord(index);
            stats.put(index, entryRecord);
        }

        entryRecord.set(context, value, 600L * value);
        refreshTotals();
    }

    public void setBonus(long newBonus)
    {
        bonusTime = newBonus;
    }

    public void setDistance(double newDistance)
    {
        distance = newDistance;
    }

    public void setEnergy(double newEnergy)
    {
        energy = newEnergy;
    }

    public void setDuration(int value)
    {
        duration = value;
    }

    public void setCount(int value)
    {
        count = value;
    }

    public void updateLastTime()
    {
        long current;
        lastTime = 0;
        for (int key : timeline.keySet()) {
            current = timeline.get(key).getUpdateTime();
            if (current > lastTime)
                lastTime = current;
        }
    }

    public boolean recordEntry(Context context, long start, int count, long duration)
    {
        if (DateUtil.dateKeyOfMillis(start) != dayKey)
            return false;

        boolean result = updateEntry(context, DateUtil.hourOfDayMillis(start), count, duration, true);
        RecordLocation current = getCurrentSession();
        if (current != null)
            current.add(context, count, duration);

        refreshSessions();
        return result;
    }

    public void startSession(Context context, long start, int count)
    {
        RecordLocation location = new RecordLocation(start, 0);
        long duration = count * 600l;
        location.add(context, count, duration);
        location.setEndTime(start + duration);
        location.elapsed = location.endTime - location.startTime;
        timeline.put(location.index, location);

        refreshSessions();
    }

    public void updateSessions()
    {
        sessions = 0;
        for (int key : timeline.keySet())
            sessions += timeline.get(key).count;
    }

    public void ensureSession(long start)
    {
        if (getCurrentSession() == null) {
            current = new RecordLocation(start);
            timeline.put(current.index, current);
        }
    }

    public void clearEntries()
    {
        stats.clear();
    }

    public void openSession(long start)
    {
        if (current == null) {
            current = new RecordLocation(start == 0 ? System.currentTimeMillis() : start, 0);
            timeline.put(current.index, current);
        }
    }

    public void finishSession(long finish)
    {
        RecordLocation location = getCurrentSession();
        if (location != null)
            location.setUpdateTime(finish);
        updateLastTime();
    }

    public void closeSession()
    {
        if (current != null) {
            current.setEndTime(System.currentTimeMillis());
            // an empty session is dropped from the timeline
            if (current.count == 0)
                timeline.remove(current.index);
            current = null;
        }
    }

    @Override
    public boolean equals(Object o)
    {
        if (!(o instanceof ActivityRecord))
            return false;

        ActivityRecord record = (ActivityRecord) o;

        if (o == this)
            return true;

        if (count != record.count
                || sessions != record.getSessions()
                || lastTime != record.getLastTime()
                || bonusTime != record.bonusTime)
            return false;

        Set<Integer> keys = new HashSet<>(stats.keySet());
        keys.addAll(record.stats.keySet());

        EntryRecord er1, er2;
        RecordLocation l1, l2;
        for (Iterator<Integer> iter = keys.iterator(); iter.hasNext(); ) {
            int index = iter.next();
            er1 = stats.get(index);
            er2 = record.stats.get(index);

            if (er1 != null && er2 != null) {
                if (er1.count != er2.count)
                    return false;
            } else if (er1 != null) {
                if (er1.count != 0)
                    return false;
            } else if (er2 != null) {
                if (er2.count != 0)
                    return false;
            }
        }

        keys.clear();
        keys.addAll(record.timeline.keySet());

        for (Iterator<Integer> iter = keys.iterator(); iter.hasNext(); ) {
            int index = iter.next();
            l1 = timeline.get(index);
            l2 = record.timeline.get(index);

            if (l1 != null && l2 != null) {
                if (l1.count != l2.count)
                    return false;
            } else if (l1 != null) {
                if (l1.count != 0)
                    return false;
            } else if (l2 != null) {
                if (l2.count != 0)
                    return false;
            }
        }

        return true;
    }

    @Override
    public ActivityRecord clone()
    {
        ActivityRecord record;
        try {
            record = (ActivityRecord) super.clone();

            record.stats = new HashMap<>(stats.size());

            EntryRecord entryRecord;
            for (int key : stats.keySet()) {
                entryRecord = stats.get(key);
                if (entryRecord == null)
                    continue;

                record.stats.put(key, entryRecord.clone());
            }

            record.timeline = new HashMap<>(timeline.size());
            RecordLocation location;
            for (int key : timeline.keySet()) {
                location = timeline.get(key);
                if (location == null)
                    continue;

                record.timeline.put(key, location.clone());
            }

            record.refreshTotals();
            record.refreshSessions();
        } catch (Exception ex) {
            ex.printStackTrace();
            record = new ActivityRecord(null, -1, dayKey, null);
            record.syncEntries(this);
            record.syncSessions(this);
        }

        return record;
    }

    public String encode()
    {
        // layout: 8-byte CRC32 header, 32-byte entries (bonus included), 64-byte sessions
        int amount = stats.size();
        int sessions = timeline.size();
        int needed = 8;

        if (bonusTime != 0)
            amount += 1;

        needed += amount * 32 + sessions * 64;

        byte[] data = new byte[needed];
        byte[] buffer;
        int dataIndex = 8;

        for (int key : stats.keySet()) {
            buffer = stats.get(key).toBytes();
            if (buffer == null || buffer.length != 32)
                continue;

            System.arraycopy(buffer, 0, data, dataIndex, 32);
            dataIndex += 32;
        }

        if (bonusTime != 0) {
            buffer = new BonusRecord(bonusTime).toBytes();
            if (buffer != null && buffer.length == 32) {
                System.arraycopy(buffer, 0, data, dataIndex, 32);
                dataIndex += 32;
            }
        }

        for (int key: timeline.keySet()) {
            buffer = timeline.get(key).toBytes();
            if (buffer == null || buffer.length != 64)
                continue;

            System.arraycopy(buffer, 0, data, dataIndex, 64);
            dataIndex += 64;
        }

        if (dataIndex != needed)
            return null;

        CRC32 crc32 = new CRC32();
        crc32.update(data, 8, needed - 8);
        long crc = crc32.getValue();
        ByteBuffer.wrap(data).putLong(crc);

        return Base64.encodeToString(data, Base64.DEFAULT);
    }

    public void copyCurrent(ActivityRecord record)
    {
        if (record.current != null) {
            current = record.current.clone();

            long time = System.currentTimeMillis();

            long start = DateUtil.calendarFromDateKey(dayKey).getTimeInMillis();
            long finish = DateUtil.addDays(dayKey, 1);

            // sessions starting outside this day get a negative key
            int key = current.index > 0 ? current.index : -current.index;
            current.index = current.startTime >= start && current.startTime <= finish ? key : -key;

            timeline.put(current.index, current);

            current.setResumeTime(time);
            record.current.setUpdateTime(time);
        }
    }

    public String describe()
    {
        StringBuilder builder = new StringBuilder(256);
        EntryRecord er;

        builder.append(dayKey);
        builder.append(StringDecoder.decode("", ""));
        builder.append(getCount());
        builder.append(StringDecoder.decode("", ""));

        for (int key : stats.keySet()) {
            er = stats.get(key);
            if (er.count == 0 && er.duration == 0)
                continue;

            builder.append(key);
            builder.append(StringDecoder.decode("", ""));
            builder.append(er.count);
            builder.append(StringDecoder.decode("", ""));
            builder.append((int) (er.duration / 1000));
            builder.append(StringDecoder.decode("", ""));
        }

        RecordLocation rl;
        int hours, minutes, seconds, prev;
        for (int key : timeline.keySet()) {
            rl = timeline.get(key);
            if (rl.count == 0 && rl.duration == 0)
                continue;

            seconds = key / 1000;
            hours = seconds / 3600;
            prev = hours * 3600;
            minutes = (seconds - prev) / 60;
            prev += minutes * 60;
            seconds = seconds - prev;
            builder.append(String.format(Locale.getDefault(), StringDecoder.decode("", ""), hours, minutes, seconds));
            builder.append(StringDecoder.decode("", ""));
            builder.append(rl.count);
            builder.append(StringDecoder.decode("", ""));
            builder.append((int) (rl.duration / 1000));
            builder.append(StringDecoder.decode("", ""));
        }

        if (bonusTime != 0) {
            builder.append(StringDecoder.decode("", ""));
            builder.append(bonusTime);
        }

        if (builder.length() <= 9)
            builder.append(StringDecoder.decode("", ""));
        return builder.toString();
    }

    public String toJson()
    {
        JSONArray array = new JSONArray();
        for (int key : stats.keySet()) {
            EntryRecord er = stats.get(key);
            if (er.count > 0 && er.duration > 0) {
                JSONObject object = er.toJson();
                array.put(object);
            }
        }

        JSONArray s = new JSONArray();
        for (int key : timeline.keySet())
            s.put(timeline.get(key).toJson());

        if (s.length() > 0) {
            JSONObject t = new JSONObject();
            try {
                t.put(StringDecoder.decode("", ""),
                        StringDecoder.decode("", ""));
                t.put(StringDecoder.decode("", ""), s);
                array.put(t);
            } catch (JSONException jex) {
                jex.printStackTrace();
            }
        }

        if (bonusTime != 0) {
            BonusRecord record = new BonusRecord(bonusTime);
            array.put(record.toJson());
        }

        return array.toString();
    }

    public boolean updateEntry(Context context, int index, int count, long duration, boolean add)
    {
        EntryRecord entryRecord = stats.get(index);
        if (entryRecord == null) {
            entryRecord = new EntryRecord(index);
            stats.put(index, entryRecord);
        }

        log = add ?
                entryRecord.add(context, count, duration) :
                entryRecord.set(context, count, duration);
        refreshTotals();
        return true;
    }

    public void refreshCurrent(Context context, long finish)
    {
        RecordLocation location = getCurrentSession();
        if (location != null) {
            location.setUpdateTime(finish);
            location.add(context, getCount(), getDuration() * 1000);
        }
    }

    public RecordLocation getCurrent()
    {
        return current;
    }

    public double getSpeed()
    {
        return speed;
    }

    public int getCurrentCount()
    {
        EntryRecord current = getCurrentSession();
        if (current != null)
            return current.count;
        return 0;
    }

    public RecordLocation getCurrentSession()
    {
        RecordLocation current = timeline.get(RecordLocation.CURRENT);
        if (current != null && this.current != current)
            this.current = current;
        return current;
    }

    public String takeLog()
    {
        return takeMessage(0);
    }

    public String takeMessage(int index)
    {
        if (index == 0) {
            String msg = log;
            log = null;
            return msg;
        }
        String msg = alternateLog;
        alternateLog = null;
        return msg;
    }

    public long getBonus()
    {
        return bonusTime;
    }

    public double getDistance()
    {
        return distance;
    }

    public double getEnergy()
    {
        return energy;
    }

    public float getDistanceRounded()
    {
        return BigDecimal.valueOf(getDistance()).setScale(1, RoundingMode.HALF_UP).floatValue();
    }

    public int getDuration()
    {
        return duration;
    }

    public int getCount()
    {
        return count;
    }

    public long getLastTime()
    {
        return lastTime;
    }

    public void setLastTime(long time)
    {
        lastTime = time;
    }
}
