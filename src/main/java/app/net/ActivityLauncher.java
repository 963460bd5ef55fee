/*
 * Exposes static entry points that open app pages and report identity, events, errors and
 * warnings. Nine of them pass their arguments unchanged to x.v, each with its own fixed integer
 * id, and return nothing. The IdentityProvider interface bundles the user and device strings that
 * reportIdentity hands over in one object. The last two methods skip x and call the Activity
 * directly.
 */
package app.net;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;

import androidx.annotation.NonNull;

import com.security.inner.jffcjpl.x;

// All operations are dispatched through the protection runtime by numeric id.
public final class ActivityLauncher {
  public static void openActivityPage(@NonNull Activity context, @NonNull String page, String params) {
    x.v(16777216, context, page, params);
  }

  /**
   * Takes the platform android.app.Fragment; the androidx Fragment has its own method below
   * because the two types are unrelated classes.
   */
  public static void openFragmentPage(@NonNull Fragment fragment, @NonNull String page, String params) {
    x.v(16777217, fragment, page, params);
  }

  public static void openSupportFragmentPage(@NonNull androidx.fragment.app.Fragment fragment, @NonNull String page, String params) {
    x.v(16777218, fragment, page, params);
  }

  public static void openContextPage(@NonNull Context context, @NonNull RequestTarget target) {
    x.v(16777219, context, target);
  }

  public static void reportIdentity(@NonNull IdentityProvider provider) {
    x.v(16777220, provider);
  }

  public static void reportEvent(String message) {
    x.v(16777221, message);
  }

  public static void reportError(String message) {
    x.v(16777222, message);
  }

  public static void reportWarning(String message) {
    x.v(16777223, message);
  }

  public static void flushLogs() {
    x.v(16777224);
  }

  /**
   * Implemented by the caller and passed whole to reportIdentity, so every value is read through
   * these getters rather than passed as separate arguments.
   */
  public interface IdentityProvider {
    String getUhid();

    String getNickname();

    String getEmail();

    String getAppId();

    String getDeviceId();

    String getMemberId();

    String getPhone();

    String getToken();

    String getAppVersion();

    String getSessionId();

    String getChannel();
  }

  public static void launch(@NonNull Activity activity, android.content.Intent intent) {
    activity.startActivity(intent);
  }

  /**
   * By the platform contract, a requestCode of zero or more comes back in the activity's
   * onActivityResult, while a negative code acts like a plain startActivity.
   */
  public static void launchForResult(@NonNull Activity activity, android.content.Intent intent, int requestCode) {
    activity.startActivityForResult(intent, requestCode);
  }
}
