package steps.source;

import adevents.AdEventListener;

/**
 * 空实现的监听器。
 */
class NoOpSourceListener implements AdEventListener {
}
