package analytics.bridge;

import android.os.Bundle;

import analytics.bridge.a_2;

/**
 * Passes events on with the origin "clx".
 */
public class ClxEventForwarder implements a_2 {

  private final kb.a_2 forwarder;

  public ClxEventForwarder(kb.a_2 forwarder) {
    this.forwarder = forwarder;
  }

  @Override
  public void a(String name, Bundle params) {
    forwarder.c("clx", name, params);
  }
}
