/*
 * Returns the ApplicationExitInfo description, an API 30 call whose result may be null.
 */
package adapter;

import android.app.ApplicationExitInfo;

public final class ExitDescriptionHelper {
    public static String getDescription(ApplicationExitInfo applicationExitInfo) {
        return applicationExitInfo.getDescription();
    }
}
