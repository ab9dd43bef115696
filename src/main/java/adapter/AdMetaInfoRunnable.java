/*
 * Captures a v1_2 instance and an AdMetaInfo at construction, then hands both, in that order, to
 * the static v1_2.z when run.
 */
package adapter;

import com.inmobi.ads.AdMetaInfo;
import com.inmobi.media.v1_2;

public final class AdMetaInfoRunnable implements Runnable {
    public final AdMetaInfo info;
    public final v1_2 owner;

    public AdMetaInfoRunnable(v1_2 owner, AdMetaInfo adMetaInfo) {
        this.owner = owner;
        this.info = adMetaInfo;
    }

    @Override
    public final void run() {
        v1_2.z(this.owner, this.info);
    }
}
