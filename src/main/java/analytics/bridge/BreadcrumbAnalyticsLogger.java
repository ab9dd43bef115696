package analytics.bridge;

import android.os.Bundle;

import org.json.JSONException;
import org.json.JSONObject;

import sb.f_2;
import ub.a_2;
import ub.b_2;

public class BreadcrumbAnalyticsLogger implements AnalyticsListener, b_2 {

  // Prefix added to breadcrumbs built from analytics events.
  private static final String FA_BREADCRUMB_PREFIX = "$A$:";

  private a_2 receiver;

  private static String toBreadcrumbJson(String name, Bundle params) throws JSONException {
    JSONObject logObject = new JSONObject();
    JSONObject logParams = new JSONObject();
    for (String key : params.keySet()) {
      logParams.put(key, params.get(key));
    }
    logObject.put("name", name);
    logObject.put("parameters", logParams);
    return logObject.toString();
  }

  @Override
  public void a(a_2 breadcrumbReceiver) {
    this.receiver = breadcrumbReceiver;
    f_2.f().b("Registered Firebase Analytics event receiver for breadcrumbs");
  }

  @Override
  public void logEvent(String name, Bundle params) {
    a_2 currentReceiver = receiver;
    if (currentReceiver != null) {
      try {
        String fullMessage = FA_BREADCRUMB_PREFIX + toBreadcrumbJson(name, params);
        currentReceiver.a(fullMessage);
      } catch (JSONException e) {
        f_2.f().k("Unable to serialize Firebase Analytics event to breadcrumb.");
      }
    }
  }
}
