package k1;

import android.net.Uri;

import java.util.List;
import java.util.Map;

import n1.n_2;

import t0.z_2;

import w0.a_2;

import y0.f_2;
import y0.j_2;
import y0.w_2;

public abstract class b_2 implements n_2.e_2 {

    // 数据源
    protected final w_2 i;
    public final long a;
    public final j_2 b;
    public final long h;
    public final int e;
    public final Object f;
    public final long g;
    public final z_2 d;
    public final int c;

    public b_2(
            f_2 dataSource, j_2 dataSpec, int type, z_2 trackFormat, int selectionReason,
            Object selectionData, long startTimeUs, long endTimeUs) {
        this.i =  new w_2(dataSource);
        this.b =  a_2.e(dataSpec);
        this.c = type;
        this.d = trackFormat;
        this.e = selectionReason;
        this.f = selectionData;
        this.g = startTimeUs;
        this.h = endTimeUs;
        this.a = j1.n_2.a();
    }

    /**
     * Returns the time between the start and the end of the chunk.
     */
    public final long c() {
        return h - g;
    }

    public final long b() {
        return i.p();
    }

    public final Uri e() {
        return i.q();
    }

    public final Map<String, List<String>> d() {
        return i.r();
    }
}
