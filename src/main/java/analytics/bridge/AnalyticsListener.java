package analytics.bridge;

import android.os.Bundle;

public interface AnalyticsListener {

  /**
   * Log an event from Firebase Analytics.
   *
   * @param name The event name.
   * @param params Parameters associated with the event.
   */
  void logEvent(String name, Bundle params);
}
