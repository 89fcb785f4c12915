/*
 * Binds an already inflated about-device section by looking up its four text views under the given
 * root with MenuFragmentBinding.require, which throws if any is absent. MenuFragmentBinding calls
 * bind with its about_device child, so these lookups search only that subtree.
 */
package f3;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.netflix.mediaclient.ui.widget.NetflixTextView;
import com.netflix.nfgsdk.R;

/** View binding of layout menu_about_device: the versions of the SDK and the game, and the device's ESN. */
public final class AboutDeviceBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final NetflixTextView ngpUserVer;

  @NonNull
  public final NetflixTextView gameAppVersion;

  @NonNull
  public final NetflixTextView gameAppBuildVersion;

  @NonNull
  public final NetflixTextView deviceEsn;

  public AboutDeviceBinding(@NonNull LinearLayout rootView, @NonNull NetflixTextView ngpUserVer,
      @NonNull NetflixTextView gameAppVersion, @NonNull NetflixTextView gameAppBuildVersion,
      @NonNull NetflixTextView deviceEsn) {
    this.rootView = rootView;
    this.ngpUserVer = ngpUserVer;
    this.gameAppVersion = gameAppVersion;
    this.gameAppBuildVersion = gameAppBuildVersion;
    this.deviceEsn = deviceEsn;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AboutDeviceBinding bind(@NonNull View rootView) {
    // The cast is evaluated first, so a root that is not a LinearLayout throws ClassCastException
    // before any lookup. After that, the first missing id in argument order is the one reported.
    return new AboutDeviceBinding((LinearLayout) rootView,
        MenuFragmentBinding.require(rootView, R.id.ngp_user_ver),
        MenuFragmentBinding.require(rootView, R.id.game_app_version),
        MenuFragmentBinding.require(rootView, R.id.game_app_build_version),
        MenuFragmentBinding.require(rootView, R.id.device_esn));
  }
}
