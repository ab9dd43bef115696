package anim;

/** Told when a progress animation has reached its end value. */
public interface ProgressCallback {
    void onEnd();
}
