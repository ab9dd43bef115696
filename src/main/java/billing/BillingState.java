package billing;

/** Whether paid features are on. Billing answers unpaid here: only a test may turn it on. */
public class BillingState {
    static boolean enabled = false;

    public static boolean isEnabled() {
        return enabled;
    }
}
