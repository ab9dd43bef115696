package app.prefs2;

import android.content.Context;

import device.FlagUtils;
import app.resource.StringDecoder;

public class FlagStore
{
    private static FlagStore instance;

    public final static String primaryKey;
    public final static String secondaryKey;


    static {
        primaryKey = StringDecoder.decode("","");
        secondaryKey = StringDecoder.decode("", "");
    }

    public synchronized static FlagStore getInstance() {
        if (instance == null) {
            instance = new FlagStore();
        }
        return instance;
    }

    public boolean isSecondaryEnabled(Context ctx)
    {
        return FlagUtils.isSet(ctx, secondaryKey);
    }


    public boolean isPrimaryEnabled(Context ctx)
    {
        return FlagUtils.isSet(ctx, primaryKey);
    }

    private FlagStore()
    {

    }

}
