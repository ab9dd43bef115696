package k1;

import t0.z_2;

import w0.a_2;

import y0.f_2;
import y0.j_2;

public abstract class d_2 extends b_2 {
    public final long j;

    public d_2(f_2 dataSource, j_2 dataSpec,
            z_2 trackFormat, int selectionReason, Object selectionData,
            long startTimeUs, long endTimeUs, long chunkIndex) {
        super(dataSource, dataSpec, 1, trackFormat, selectionReason,
                selectionData, startTimeUs, endTimeUs);
        a_2.e(trackFormat);
        this.j = chunkIndex;
    }

    // Returns the following index, or -1 when no index is set.
    public long f() {
        return j != -1L ? (j + 1L) : -1L;
    }
}
