package k1;

import java.io.IOException;
import java.util.Arrays;

import t0.z_2;

import w0.k0_2;

import y0.f_2;
import y0.i_2;
import y0.j_2;

public abstract class c_2 extends b_2 {
    private byte[] j;
    private volatile boolean k;

    public c_2(f_2 dataSource, j_2 dataSpec,
            int trackType, z_2 trackFormat, int selectionReason,
            Object selectionData, byte[] data) {
        super(dataSource, dataSpec, trackType, trackFormat, selectionReason,
                selectionData, -9223372036854775807L, -9223372036854775807L);
        this.j = data != null ? data : k0_2.f;
    }

    @Override
    public final void a() {
        k = true;
    }

    @Override
    public final void load() throws IOException {
        try {
            i.i(b);
            int limit = 0;
            int bytesRead = 0;
            while (bytesRead != -1 && !k) {
                h(limit);
                bytesRead = i.c(j, limit, 16384);
                if (bytesRead != -1) {
                    limit += bytesRead;
                }
            }
            if (!k) {
                f(j, limit);
            }
        } finally {
           i_2.a(i);
        }
    }

    public byte[] g() {
        return j;
    }

    protected abstract void f(byte[] data, int limit);

    // Grows the buffer so that another 16384 bytes fit after the given position.
    private void h(int position) {
        if (j.length < position + 16384) {
            j =  Arrays.copyOf(
                    j, j.length + 16384);
        }
    }
}
