/*
 * Base class for level trackers built on LevelTracker: each subclass reports a current value
 * through getValue, and refreshIndex turns that value into a level index kept in currentIndex. One
 * static array of five instances, built by getAllInstances in a fixed slot order, is shared by all
 * callers and rebuilt when the locale changes, with slot 4 switched between SecondaryUnitPicker
 * and MilesPicker by a boolean setting. refreshUnlocks refreshes every instance and reports newly
 * reached levels through SettingsStore.onUnlock. The other methods bind lazily built labels,
 * threshold texts and icon resources to TextViews, ImageViews and RemoteViews, leaving the
 * formatting to subclasses.
 */
package milestone.ui;

import android.content.Context;
import android.content.SharedPreferences;
import android.widget.ImageView;
import android.widget.RemoteViews;
import android.widget.TextView;

import achievement.levels.LevelTracker;
import resources.StringResources;
import app.units.ArrayCountPicker;
import app.units.MilesPicker;
import app.units.PluralCountPicker;
import app.units.SecondaryUnitPicker;
import app.units.SelectionPicker;
import app.units.StepLevelPicker;
import data.PickerData;
import settings.SettingsStore;
import text.TextFormatHost;

import java.lang.ref.WeakReference;
import java.util.Locale;

public abstract class Milestone extends LevelTracker {
    /**
     * Cached instances in slot order 0 StepLevelPicker, 1 SelectionPicker, 2 PluralCountPicker, 3
     * ArrayCountPicker, 4 a distance picker; read and written only inside synchronized static
     * methods.
     */
    private static Milestone[] instances = null;

    /**
     * Level icons, indexed directly by level; slot 0 doubles as the fallback for out-of-range
     * levels in getIconResource.
     */
    protected final int[] primaryIcons;

    /**
     * Step icons, one per group of stepSize levels plus slot 0 for negative levels: level L maps
     * to L / stepSize + 1, so with stepSize 5 level 7 uses slot 2. May be null.
     */
    protected final int[] secondaryIcons;

    /**
     * Divisor for the step-icon mapping; it must be non-zero wherever secondary icons are looked
     * up, or the division throws ArithmeticException.
     */
    private final int stepSize;

    /**
     * Holds the application context weakly instead of the context passed in, so the static cache
     * does not keep an Activity alive.
     */
    protected WeakReference<Context> contextRef;

    /**
     * Locale seen at construction; isLocaleChanged treats a cleared reference as a change, which
     * makes getAllInstances rebuild the cache.
     */
    private final WeakReference<Locale> localeRef;

    /**
     * Level index from the last refreshIndex call; setPrimaryText and setSecondaryText clear the
     * texts of levels up to and including it.
     */
    public int currentIndex;

    /**
     * Highest level already reported through onUnlock; -1 means nothing was reported yet, so the
     * first refreshUnlocks reports every level from 0.
     */
    public int lastNotified = -1;

    /**
     * Filled once by getLabels and never reset, so the labels keep the language of the first call
     * until the instance is rebuilt.
     */
    private String[] labels;

    /**
     * Returned by applyIcons and overwritten on each call, so a caller that keeps the array sees
     * later values.
     */
    private int[] cachedIcons;

    public Milestone(Context context, int[] dataArray, int[] icons1, int[] icons2, int steps) {

        super(SettingsStore.getInstance().getStorage(context), dataArray);

        contextRef = new WeakReference<>(context.getApplicationContext());

        primaryIcons = icons1;
        secondaryIcons = icons2;
        stepSize = steps;
        localeRef = new WeakReference<>(LocaleChecker.getLocale(context));

        // Runs during construction, so a subclass's getValue is called before that subclass's own
        // field initializers and constructor body have run.
        refreshIndex();
    }

    /**
     * Returns null for indices outside 0 to 4.
     */
    public static synchronized Milestone getByIndex(Context context, int index) {
        Milestone[] items = getAllInstances(context);

        if (index >= 0 && index < items.length) {
            return items[index];
        }

        return null;
    }

    public static synchronized Milestone[] getAllInstances(Context context) {
        // This setting decides whether slot 4 holds SecondaryUnitPicker or MilesPicker.
        boolean pref = SettingsStore.getInstance().getBoolean(context, "");

        // The cache is dropped when it has the wrong size, its first slot is empty or that
        // instance's locale differs; only slot 0's locale is checked because all five are created
        // together.
        if (instances != null) {
            if (instances.length != 5) instances = null;
            else {
                Milestone firstMs = instances[0];

                if (firstMs == null || firstMs.isLocaleChanged(LocaleChecker.getLocale(context)))
                    instances = null;
            }
        }

        // Slot order is relied on elsewhere: MilestoneUtils.persistLevel casts slot 0 to
        // StepLevelPicker and findHighestProgress falls back to slots 1 and 0.
        if (instances == null) {
            instances = new Milestone[5];
            instances[0] = new StepLevelPicker(context);
            instances[1] = new SelectionPicker(context);
            instances[2] = new PluralCountPicker(context);
            instances[3] = new ArrayCountPicker(context);

            if (pref)
                instances[4] = new SecondaryUnitPicker(context);
            else
                instances[4] = new MilesPicker(context);
        } else {
            // On a cache hit only slot 4 is replaced, and only when its type no longer matches the
            // setting; the new instance starts with lastNotified at -1, so its reached levels are
            // reported again on the next refreshUnlocks.
            if (pref && !(instances[4] instanceof SecondaryUnitPicker)) {
                instances[4] = new SecondaryUnitPicker(context);
            } else if (!pref && !(instances[4] instanceof MilesPicker)) {
                instances[4] = new MilesPicker(context);
            }
        }

        return instances;
    }

    /**
     * Reports each level above lastNotified up to the current level: lastNotified 1 and level 3
     * report positions 2 and 3. Levels without a label are skipped but still count as reported. If
     * the level dropped, nothing is reported and lastNotified moves down to it.
     */
    private static void notifyNewUnlocks(Context context, Milestone item, String key, String[] labels) {
        int last = item.lastNotified;
        int current = item.getLevel();
        if (last == current) {
            return;
        }

        for (int pos = 0; pos <= current; ++pos) {
            if (pos <= last) {
                continue;
            }
            String label = stringAt(labels, pos);
           if (label != null) {
                SettingsStore.getInstance().onUnlock(context, key, label);
            }
        }

        item.lastNotified = current;
    }

    /**
     * Refreshes every cached instance and returns true if any level index changed. Each type picks
     * its unlock key and label array, both distance pickers share one pair, and an instance
     * matching none of the types is still refreshed but reports nothing.
     */
    public static synchronized boolean refreshUnlocks(Context context) {
        boolean changed = false;

        Milestone[] items = getAllInstances(context);

        String path = null;
        String[] labels = null;

        for (Milestone item: items) {
            // The index before refreshing is kept so a change can be detected.
            int last = item.currentIndex;

            int current = item.refreshIndex();

            if (!changed && last != current)
                changed = true;

            if (item instanceof StepLevelPicker) {
                path = "level_unlock";
                labels = PickerData.LEVEL_UNLOCK_LABELS;
            } else if (item instanceof SelectionPicker) {
                path = "dailystep_unlock";
                labels = PickerData.DAILY_STEP_UNLOCK_LABELS;
            } else if (item instanceof PluralCountPicker) {
                path = "comboday_unlock";
                labels = PickerData.COMBO_DAY_UNLOCK_LABELS;
            } else if (item instanceof SecondaryUnitPicker) {
                path = "totaldistance_unlock";
                labels = PickerData.TOTAL_DISTANCE_UNLOCK_LABELS;
            } else if (item instanceof MilesPicker) {
                path = "totaldistance_unlock";
                labels = PickerData.TOTAL_DISTANCE_UNLOCK_LABELS;
            } else {
                path = null;
                labels = null;
            }

            if (path == null || labels == null) continue;

            notifyNewUnlocks(context, item, path, labels);
        }

        return changed;
    }

    /**
     * Puts first in the bits above the low byte and keeps only the low 8 bits of second: pack(3,
     * 0x1FF) gives (3 << 8) | 0xFF = 1023. Values of first beyond 23 bits spill into the sign bit.
     */
    public static int pack(int first, int second) {
        return (first << 8) | (second & 0xFF);
    }

    /**
     * Maps a level index to a position in PickerData.FORMAT_IDS for getLabelText and
     * getDisplayText.
     */
    protected abstract int mapIndex(int index);

    /**
     * Null for a null array or an out-of-range index, so the caller can skip missing labels.
     */
    private static String stringAt(String[] array, int index) {
        if (array == null) return null;

        if (index < 0 || index >= array.length)
            return null;

        return array[index];
    }

    public abstract double getValue();

    /**
     * Same call as checkUnlock except that the second argument to updateReached is false.
     */
    public boolean isUnlocked(String source) {
        return updateReached(source, false, null);
    }

    /**
     * A cleared weak reference counts as changed; otherwise Locale.equals is used, so a differing
     * country or variant also counts.
     */
    public boolean isLocaleChanged(Locale language) {
        Locale ori = localeRef.get();

        if (ori == null) return true;

        return !ori.equals(language);
    }

    /**
     * Tries all three source columns; |= is used instead of || so each trySetLevel call runs even
     * after one has reported a change.
     */
    public boolean saveSourceFlags(int progress, int index, SharedPreferences.Editor editor) {
        String[] columns = new String[]{
                "_source_test",
                "_source_notification",
                "_source_ui"
        };

        boolean changed = false;

        for (String column : columns) {
            changed |= trySetLevel(column, progress, index, editor);
        }

        return changed;
    }

    /**
     * Built on the first call with getLevelCount entries; later calls ignore the context argument.
     */
    public final String[] getLabels(Context context) {
        if (labels == null) {
            labels = new String[getLevelCount()];
            fillLabels(context, labels);
        }

        return labels;
    }

    protected abstract void fillLabels(Context con, String[] base);

    /**
     * Reads the threshold at index and narrows it to float for the subclass formatter; index must
     * lie within thresholds.
     */
    private CharSequence formatThreshold(Context context, int index) {
        double levelValue = thresholds[index];
        return formatThreshold(context, (float) levelValue, index);
    }

    public abstract CharSequence formatThreshold(Context context, float value, int index);

    public int getLevel() {
        return getMaxLevel(null);
    }

    public float getProgress() {
        int level = getLevel();
        return getProgressAt(level);
    }

    /**
     * Asks for the fraction toward the following level, level + 1, with true as the second
     * argument.
     */
    public float getProgressAt(int level) {
        return getProgressFraction(level + 1, true);
    }

    /**
     * Stores and returns the index that updateValue gives for the current value; refreshUnlocks
     * compares it with the previous currentIndex.
     */
    public int refreshIndex() {
        double currentValue = getValue();
        currentIndex = updateValue(currentValue);
        return currentIndex;
    }

    public int computeIndexFor(double value) {
        return levelForValue(value);
    }

    public boolean checkUnlock(String source) {
        return updateReached(source, true, null);
    }

    public CharSequence getText(Context con, int index, int textSize) {
        return buildText(con, index, textSize);
    }

    protected abstract CharSequence buildText(Context con, int index, int textSize);

    public abstract CharSequence buildDetail(Context con, int index, int textSize);

    /**
     * Out-of-range indices give null; otherwise the FORMAT_IDS entry chosen by mapIndex is passed
     * to formatLabel together with the index.
     */
    public CharSequence getLabelText(Context context, int index) {
        String[] boundedLabels = getLabels(context);

        if (index < 0 || index >= boundedLabels.length)
            return null;

        return formatLabel(context, PickerData.FORMAT_IDS[mapIndex(index)], index);
    }

    protected abstract CharSequence formatLabel(Context context, int base, int percent);

    /**
     * Text for the threshold after the given level, shown only when that level is not below
     * currentIndex; thresholds must have an entry at level + 1.
     */
    public CharSequence getNextText(Context con, int level) {
        if (level >= currentIndex)
            return formatThreshold(con, level + 1);
        else
            return null;
    }

    /**
     * Computes an index from the current value without updating currentIndex, unlike refreshIndex.
     */
    public int getCurrentBucket() {
        double value = getValue();
        return computeIndexFor(value);
    }

    /**
     * Primary icons use the index as is; secondary icons map a negative index to slot 0 and others
     * to index / stepSize + 1, so stepSize 3 and index 7 give slot 3. A null or empty array yields
     * 0, and an index outside the array falls back to slot 0.
     */
    public int getIconResource(int index, boolean primary) {
        int[] data = primary ? primaryIcons : secondaryIcons;

        if (data == null || data.length <= 0) {
            return 0;
        } else {

            if (!primary) {
                if (index < 0) {
                    index = 0;
                } else {
                    index = index/stepSize + 1;
                }
            }

            if (index >= 0 && index < data.length)
                return data[index];
            else
                return data[0];
        }
    }

    public CharSequence getLabel(Context context, int index) {
        String[] boundedLabels = getLabels(context);
        if (index < 0 || index >= boundedLabels.length)
            return null;

        return boundedLabels[index];
    }

    /**
     * An out-of-range index sets null text, which empties the view.
     */
    public void setLabel(TextView view, int index) {
        if (view != null) {
            view.setText(getLabel(view.getContext(), index));
        }
    }

    /**
     * Reached levels, those up to currentIndex, get null text and only later levels show their
     * threshold: with currentIndex 2, index 2 is emptied and index 3 shows thresholds[3]. A null
     * view or an index outside the labels leaves the view untouched.
     */
    public void setPrimaryText(TextView view, int index, int padding) {
        Context ref = null;

        if (view != null) {
            ref = view.getContext();
        }

        if (ref == null)
            return;

        String[] boundedLabels = getLabels(ref);
        if (index < 0 || index >= boundedLabels.length) {
            return;
        }

        CharSequence result;
        if (index < currentIndex + 1) {
            result = null;
        } else {
            result = formatPrimary(view.getContext(), (float) thresholds[index], padding);
        }

        view.setText(result);
    }

    public abstract CharSequence formatPrimary(Context context, float v, int pad);

    public abstract CharSequence formatSecondary(Context context, float v, int pad);

    /**
     * Passes the FORMAT_IDS entry as buildText's second argument and the index as its third.
     */
    public CharSequence getDisplayText(Context context, int index) {
        String[] boundedLabels = getLabels(context);
        if (index < 0 || index >= boundedLabels.length) {
            return null;
        }

        return buildText(context, PickerData.FORMAT_IDS[mapIndex(index)], index);
    }

    /**
     * Same rules as setPrimaryText, with the text built by formatSecondary.
     */
    public void setSecondaryText(TextView view, int index, int padding) {
        Context ref = null;

        if (view != null) {
            ref = view.getContext();
        }

        if (ref == null)
            return;

        String[] boundedLabels = getLabels(ref);
        if (index < 0 || index >= boundedLabels.length) {
            return;
        }

        CharSequence result;
        if (index < currentIndex + 1) {
            result = null;
        } else {
            result = formatSecondary(view.getContext(), (float) thresholds[index], padding);
        }

        view.setText(result);
    }

    /**
     * A negative index picks slot 0 of both icon arrays; otherwise stepIndex -1 makes applyIcons
     * derive the step slot from the level.
     */
    public int[] setIcons(ImageView primary, ImageView secondary, int index) {
        int primaryIndex;
        int stepIndex;

        if (index < 0) {
            primaryIndex = 0;
            stepIndex = 0;
        } else {
            primaryIndex = index;
            stepIndex = -1;
        }

        return applyIcons(primary, secondary, primaryIndex, stepIndex);
    }

    /**
     * Looks up the level icon and, when a step index is given or can be derived, the step icon.
     * The primary view receives the step icon and the secondary view the level icon, and a zero
     * resource clears the view. The returned array holds the level icon then the step icon.
     */
    public int[] applyIcons(ImageView primary, ImageView secondary, int primaryIndex, int stepIndex) {
        int primRes = 0, secRes = 0;

        // A level outside primaryIcons leaves both resources at 0, so both views are cleared.
        if (primaryIndex >= 0 && primaryIndex < primaryIcons.length) {
            primRes = primaryIcons[primaryIndex];

            if (secondaryIcons != null) {
                if (stepIndex < 0) {
                    stepIndex = primaryIndex/stepSize + 1;
                }

                if (stepIndex >= 0 && stepIndex < secondaryIcons.length) {
                    secRes = secondaryIcons[stepIndex];
                }
            }
        }

        // The array is allocated once and reused afterwards.
        if (cachedIcons == null || cachedIcons.length < 2) {
            cachedIcons = new int[2];
        }
        cachedIcons[0] = primRes;
        cachedIcons[1] = secRes;

        if (primary != null) {
            if (secRes > 0)
                primary.setImageResource(secRes);
            else
                primary.setImageDrawable(null);
        }

        if (secondary != null) {
            if (primRes > 0)
                secondary.setImageResource(primRes);
            else
                secondary.setImageDrawable(null);
        }

        return cachedIcons;
    }

    /**
     * Sets RemoteViews images with the same mapping as applyIcons: negative levels use slot 0 of
     * both arrays and levels past primaryIcons leave both empty. A zero view id skips that view,
     * and the result is true if at least one image was set.
     */
    public boolean updateRemoteIcons(Context context, RemoteViews views, int idPrimary, int idSecondary, int level, boolean single) {
        boolean result = false;

        if (context == null || views == null)
            return result;

        int primRes = 0;
        int secRes = 0;

        if (level < 0) {
            primRes = primaryIcons[0];
            if (secondaryIcons != null) {
                secRes = secondaryIcons[0];
            }
        } else if (level < primaryIcons.length) {
            primRes = primaryIcons[level];
            if (secondaryIcons != null) {
                secRes = secondaryIcons[level/stepSize + 1];
            }
        }

        // When single is true, images are sent as bitmaps from loadBitmap instead of as resource
        // ids.
        boolean modern = !single;

        try {
            if (idPrimary != 0) {
                if (secRes > 0) {
                    if (modern)
                        views.setImageViewResource(idPrimary, secRes);
                    else {
                        views.setImageViewBitmap(idPrimary, SettingsStore.getInstance().loadBitmap(context, secRes));
                    }
                    result = true;
                } else {
                    views.setImageViewBitmap(idPrimary, null);
                }
            }

            if (idSecondary != 0) {
                if (primRes > 0) {
                    if (modern)
                        views.setImageViewResource(idSecondary, primRes);
                    else
                        views.setImageViewBitmap(idSecondary, SettingsStore.getInstance().loadBitmap(context, primRes));
                    result = true;
                } else {
                    views.setImageViewBitmap(idSecondary, null);
                }
            }
        } catch (Exception e){

        }

        return result;

    }

    /**
     * Shows the next level, level + 1, unless the tracker is at or above its maximum. Returns the
     * progress toward the next level, or -1 when the maximum step-level layout is shown.
     */
    public float updateViews(ImageView stepLevel, ImageView levelIndicator, TextView levelText,
                             TextView nextStepLabel, TextView goalText) {
        int level = getLevel();

        int displayLevel = level + 1;
        boolean isMaxStepLevel;
        // Only StepLevelPicker switches to the fixed layout at its maximum; other types still show
        // the label and next text for their own level.
        if (isAtOrAboveMax(level)) {
            // the last step level shows its own icon instead of the next one
            isMaxStepLevel = (this instanceof StepLevelPicker);
            displayLevel = level;
        } else {
            isMaxStepLevel = false;
        }

        setIcons(stepLevel, levelIndicator, displayLevel);

        float progress;

        if (!isMaxStepLevel) {

            setLabel(levelText, displayLevel);

            setSecondaryText(nextStepLabel, displayLevel, 0);

            // Progress is taken for level, not displayLevel, since getProgressAt already looks one
            // level ahead.
            progress = getProgressAt(level);
        } else {
            if (levelText != null) {
                Context context = levelText.getContext();
                if (!SettingsStore.getInstance().useAlternateLabel(context)) {
                    levelText.setText(context.getString(StringResources.level_label));
                } else {
                    levelText.setText(context.getString(StringResources.level_label_alt));
                }
            }

            if (goalText != null) {
                Context cnx = goalText.getContext();
                TextFormatHost disp = SettingsStore.getInstance();
                float[] values = PickerData.LEVEL_VALUES;
                // Shows the last entry of PickerData.LEVEL_VALUES as the goal; the array must not
                // be empty.
                goalText.setText(disp.formatValue(cnx, values[values.length - 1], true));
            }

            // -1 tells the caller there is no progress to draw.
            progress = -1;
        }

        return progress;

    }

}
