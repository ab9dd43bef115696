/*
 * PixelCopy completion listener that keeps a PixelCopyCallback and an m9_2 and passes both, along
 * with the copy's result code, to the static m9_2.a.
 */
package adapter;

import android.view.PixelCopy;

import capture.PixelCopyCallback;

import com.inmobi.media.m9_2;

public final class PixelCopyFinishListener implements PixelCopy.OnPixelCopyFinishedListener {
    public final m9_2 source;
    public final PixelCopyCallback callback;

    public PixelCopyFinishListener(PixelCopyCallback callback, m9_2 source) {
        this.callback = callback;
        this.source = source;
    }

    /**
     * The int is a PixelCopy result constant: PixelCopy.SUCCESS when the copy worked, otherwise an
     * error code.
     */
    @Override
    public final void onPixelCopyFinished(int i) {
        m9_2.a(this.callback, this.source, i);
    }
}
