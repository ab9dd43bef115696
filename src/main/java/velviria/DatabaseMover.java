package velviria;

import android.content.Context;

public final class DatabaseMover {
    public static boolean moveDatabase(final Context ctx, final Context atx,
                                       final String name) {
        return ctx.moveDatabaseFrom(atx, name);
    }
}
