package app.util3;

import android.os.Environment;
import android.os.StatFs;
import android.util.Log;

import java.io.File;

import app.resource.StringDecoder;

public class StorageInfo {

    private static final String TAG = StringDecoder.decode("", "");

    public float getAvailableStorageMb() {
        float res = -1.0f;

        try {
            File datadir = Environment.getDataDirectory();
            Log.d(TAG, StringDecoder.decode("", "") + datadir);
            StatFs stat = new StatFs(datadir.getPath());
            long blockSize = stat.getBlockSizeLong();
            long blockCount = stat.getAvailableBlocksLong();
            res = blockCount * blockSize / 1024.0f / 1024.0f;
            Log.d(TAG, StringDecoder.decode("", "") + res + StringDecoder.decode("", ""));
            if (res < 0) {
                long freeBytes = stat.getFreeBytes();
                res = freeBytes / 1024.0f / 1024.0f;
                Log.d(TAG, StringDecoder.decode("", "") + res + StringDecoder.decode("", ""));
            }
        } catch (Exception ex) {
            Log.d(TAG, StringDecoder.decode("", "") + ex);
            ex.printStackTrace();
            return 100.0f;
        } catch (Error err) {
            Log.d(TAG, StringDecoder.decode("", "") + err);
            err.printStackTrace();
            return 100.0f;
        }

        return res > 0 ? res : 100.0f;
    }

    public StorageInfo() {
    }
}
