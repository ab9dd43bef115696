package app.security;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.content.Context;
import android.os.Process;

import java.security.Permission;
import java.util.Arrays;
import java.util.List;
import java.util.function.Consumer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowProcess;

import pedometer.stepcounter.calorieburner.pedometerforwalking.MyApp;

/**
 * The signing-certificate checks run in the app's own setup (MyApp, no matching certificate):
 * each kills the process and exits; the exit is intercepted here so the test can see it.
 */
@RunWith(RobolectricTestRunner.class)
public class SignatureChecksTest {

    @SuppressWarnings("removal")
    @Test
    public void everyCheckEndsTheProcessWithoutTheCertificate() {
        Context ctx = RuntimeEnvironment.getApplication();
        assertTrue(ctx instanceof MyApp);
        List<Consumer<Context>> checks = Arrays.asList(
                AntiTamper::verifySignature,
                app.guard.primary.SignatureGuardA::verify,
                app.guard.secondary.SignatureGuardB::verify,
                app.integrity.ChecksumGuard::verify,
                app.security2.SignatureGuard::verify,
                app.signcheck.SignatureGuard.INSTANCE::verify,
                app.welreren.SignatureGuard.INSTANCE::verify,
                security.IntegrityGuard::verifySignature);
        int[] status = {-1};
        SecurityManager previous = System.getSecurityManager();
        System.setSecurityManager(new SecurityManager() {
            @Override public void checkPermission(Permission perm) { }
            @Override public void checkExit(int code) {
                status[0] = code;
                throw new SecurityException("exit " + code);
            }
        });
        try {
            for (Consumer<Context> check : checks) {
                ShadowProcess.clearKilledProcesses();
                status[0] = -1;
                try {
                    check.accept(ctx);
                    fail("a check returned without the certificate");
                } catch (SecurityException exited) {
                    assertEquals(0, status[0]);
                    assertTrue(ShadowProcess.wasKilled(Process.myPid()));
                }
            }
        } finally {
            System.setSecurityManager(previous);
        }
    }
}
