package app.device;

import android.app.ActivityManager;
import android.content.Context;
import android.os.StatFs;
import android.text.TextUtils;

import prefs.AppPrefs;
import app.resource.StringDecoder;
import log.Logger;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.util.Locale;
import java.util.regex.Pattern;

public class ResourceMonitor {
    private static int lowMemoryPercent = -1;
    private static int maxHeapMb = -1;
    private static ResourceMonitor instance = null;

    private static long totalStorage = -1;

    private ResourceMonitor () {

    }

    public static synchronized  ResourceMonitor getInstance() {
        if(instance == null) {
            instance = new ResourceMonitor();
        }
        return instance;
    }

    public boolean isLowMemory(Context context) {
        try {
            long memoryAvailability = getAvailableMemory(context);
            Logger.getInstance().log(context, StringDecoder.decode("","") + memoryAvailability/1024f/1024f);

            if (memoryAvailability > getMaxHeapMb(context) * 1024L * 1024L)
                return false;

            long storageAvailability = getTotalStorage(context);

            Logger.getInstance().log(context, StringDecoder.decode("","") + storageAvailability/1024f/1024f);

            if (storageAvailability == 0) {
                return false;
            } else {
                double threshold = (double) memoryAvailability / storageAvailability;
                return threshold * 100 < getLowMemoryPercent(context);
            }
        } catch (Throwable tr) {
            tr.printStackTrace();
            return false;
        }

    }

    public float getFreeSpaceMb (String path) {
        try {
            StatFs statFs = new StatFs(path);

            float freeSpaceMb = statFs.getFreeBlocksLong() * statFs.getBlockSizeLong() / 1024L / 1024f;

            return freeSpaceMb > 0 ? freeSpaceMb : 100;
        } catch (Throwable tr) {
            tr.printStackTrace();
            return 100;
        }
    }

    public synchronized long getTotalStorage(Context context) {
        if (totalStorage == -1) {
            File folder = new File(StringDecoder.decode("",""));

            String storage = readConfigValue(context, folder, StringDecoder.decode("",""));

            if (TextUtils.isEmpty(storage)) {
                totalStorage = 0;
            } else {
                storage = storage.toUpperCase(Locale.US);
                final int BASE = 1024;
                try {
                    if (storage.endsWith(StringDecoder.decode("",""))) {
                        totalStorage = parseSize(storage, StringDecoder.decode("",""), BASE);
                    } else if (storage.endsWith(StringDecoder.decode("",""))) {
                        totalStorage = parseSize(storage, StringDecoder.decode("",""), BASE * BASE);
                    } else if (storage.endsWith(StringDecoder.decode("",""))) {
                        totalStorage = parseSize(storage, StringDecoder.decode("",""), BASE * BASE * BASE);
                    } else {
                        totalStorage = 0;
                    }
                } catch (NumberFormatException e) {
                    Logger.getInstance().logError(context, e);
                    totalStorage = 0;
                }
            }
        }

        return totalStorage;
    }

    long parseSize(String size, String expression, int scale) {
        long result = Long.parseLong(size.split(expression)[0].trim()) * scale;

        return result;
    }

    public String readConfigValue(Context context, File path, String key) {
        String result = null;
        BufferedReader br = null;

        if (path.exists()) {
            try {
                br = new BufferedReader(new FileReader(path), 1024);
                String configValues;
                while ((configValues = br.readLine()) != null) {
                    String[] currentKeyPairs = Pattern.compile(StringDecoder.decode("","")).split(configValues, 2);

                    //判断如果存在，则重新赋值
                    if (currentKeyPairs.length > 1 && currentKeyPairs[0].equals(key)) {
                        result = currentKeyPairs[1];
                        break;
                    }
                }
            } catch (Exception e) {
                Logger.getInstance().logError(context, e);
            } finally {
                try {
                    if (br != null) br.close();
                } catch (IOException e) {
                    Logger.getInstance().logError(context, e);
                }
            }
        }

        return result;
    }

    public long getAvailableMemory(Context context) {
        ActivityManager activityManager = (ActivityManager) context.getSystemService(StringDecoder.decode("",""));
        ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
        activityManager.getMemoryInfo(memoryInfo);
        return memoryInfo.availMem;
    }

    private int getLowMemoryPercent(Context context) {
        if (lowMemoryPercent == -1) {
            lowMemoryPercent = AppPrefs.getLowMemoryPercent(context);
            Logger.getInstance().log(context, StringDecoder.decode("","") + lowMemoryPercent);
        }
        return lowMemoryPercent;
    }

    private int getMaxHeapMb(Context context) {
        if (maxHeapMb == -1) {
            maxHeapMb = AppPrefs.getMaxMemoryMb(context);
            Logger.getInstance().log(context, StringDecoder.decode("","") + maxHeapMb);
        }
        return maxHeapMb;
    }
}
