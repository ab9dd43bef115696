/*
 * Loads the native library "core2" once, when the class initializes, and passes sensor calls
 * through to its native methods. isLibraryLoaded reports whether loading succeeded. When it did
 * not, a call to any native method throws UnsatisfiedLinkError.
 */
package pedometer.stepcounter.calorieburner.pedometerforwalking.activity;

import java.lang.ref.WeakReference;

public class SettingActivity {
  private static boolean libraryLoaded;

  static {
    // Catching Throwable means a missing library leaves the flag false instead of failing class
    // initialization.
    try {
      System.loadLibrary("core2");
      libraryLoaded = true;
    } catch (Throwable e) {
      // library unavailable; libraryLoaded stays false
    }

  }

  public static boolean isLibraryLoaded() {
    return libraryLoaded;
  }

  private native void nativeChangeSensitivity(int sensitivity);

  private native int nativeDestroySensor();

  private native int nativeInitSensor(int sensitivity);

  public void changeSensitivity(int sensitivity) {
    this.nativeChangeSensitivity(sensitivity);
  }

  public void destroySensor() {
    this.nativeDestroySensor();
  }

  public void initSensor(SettingActivity.SensorListener listener, int sensitivity) {
    new WeakReference(listener);
    this.nativeInitSensor(sensitivity);
  }

  public interface SensorListener {
  }

}
