package hosting;

/** A screen that says whether it shows ads. */
public interface ActivityHost {
    boolean isAdEnabled();
}
