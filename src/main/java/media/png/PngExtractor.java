package media.png;

import java.io.IOException;

import q1.l0_2;
import q1.o0_2;
import q1.r_2;
import q1.s_2;
import q1.t_2;
import q1.u_2;

/**
 * Extractor for PNG images; all work is delegated to an o0_2 configured for "image/png".
 */
public final class PngExtractor implements s_2 {

    private final o0_2 delegate;

    public PngExtractor() {
        // The value is passed through unchanged to the delegate; only the delegate's code decides
        // how it and the count of 2 are used.
        this.delegate = new o0_2(35152 /* PNG magic */, 2, "image/png");
    }

    @Override
    public boolean d(t_2 input) throws IOException {
        return this.delegate.d(input);
    }

    @Override
    public void b(u_2 output) {
        this.delegate.b(output);
    }

    @Override
    public int h(t_2 input, l0_2 seekPosition) throws IOException {
        return this.delegate.h(input, seekPosition);
    }

    @Override
    public void a(long position, long timeUs) {
        this.delegate.a(position, timeUs);
    }

    /**
     * Nothing is released here, and the delegate's own release is not called.
     */
    @Override
    public void release() {
        // PNG extraction has no resources to release
    }

    /**
     * Hands this extractor to r_2.a rather than exposing the delegate.
     */
    @Override
    public s_2 c() {
        return r_2.a(this);
    }
}
