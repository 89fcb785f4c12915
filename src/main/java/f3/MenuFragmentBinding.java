/*
 * Inflates the menu layout and binds its buttons, containers, profile view and Compose host, plus
 * two nested bindings for the about-device and achievement-count sections. inflate looks up every
 * view under the new root through require, which throws with the missing view's resource name. The
 * nested bindings reuse require for their own children, so every lookup fails the same way.
 */
package f3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.compose.ui.platform.ComposeView;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.netflix.mediaclient.ui.profiles_gate.ProfileView;
import com.netflix.mediaclient.ui.widget.NetflixTextButton;
import com.netflix.nfgsdk.R;

/** View binding of layout menu_fragment: the games menu. */
public final class MenuFragmentBinding implements ViewBinding {
  @NonNull
  private final NestedScrollView rootView;

  /**
   * This is a nested binding, not a view: inflate builds it from the about_device child, and its
   * text views are looked up within that child.
   */
  @NonNull
  public final AboutDeviceBinding aboutDevice;

  @NonNull
  public final NetflixTextButton accountSettings;

  @NonNull
  public final AchievementCountBinding achievementCountGroup;

  @NonNull
  public final ImageView closeButton;

  @NonNull
  public final NetflixTextButton communityGuidelinesSettings;

  @NonNull
  public final LinearLayout contentRoot;

  /**
   * A ComposeView hosts Compose content inside this view-based layout.
   */
  @NonNull
  public final ComposeView gameDiscoveryPage;

  @NonNull
  public final NetflixTextButton helpSettings;

  @NonNull
  public final NetflixTextButton manageGameHandleButton;

  @NonNull
  public final LinearLayout menuItemsContainer;

  @NonNull
  public final ProfileView profileView;

  @NonNull
  public final NetflixTextButton signOutSetting;

  @NonNull
  public final NetflixTextButton switchProfileButton;

  public MenuFragmentBinding(@NonNull NestedScrollView rootView,
      @NonNull AboutDeviceBinding aboutDevice, @NonNull NetflixTextButton accountSettings,
      @NonNull AchievementCountBinding achievementCountGroup, @NonNull ImageView closeButton,
      @NonNull NetflixTextButton communityGuidelinesSettings, @NonNull LinearLayout contentRoot,
      @NonNull ComposeView gameDiscoveryPage, @NonNull NetflixTextButton helpSettings,
      @NonNull NetflixTextButton manageGameHandleButton, @NonNull LinearLayout menuItemsContainer,
      @NonNull ProfileView profileView, @NonNull NetflixTextButton signOutSetting,
      @NonNull NetflixTextButton switchProfileButton) {
    this.rootView = rootView;
    this.aboutDevice = aboutDevice;
    this.accountSettings = accountSettings;
    this.achievementCountGroup = achievementCountGroup;
    this.closeButton = closeButton;
    this.communityGuidelinesSettings = communityGuidelinesSettings;
    this.contentRoot = contentRoot;
    this.gameDiscoveryPage = gameDiscoveryPage;
    this.helpSettings = helpSettings;
    this.manageGameHandleButton = manageGameHandleButton;
    this.menuItemsContainer = menuItemsContainer;
    this.profileView = profileView;
    this.signOutSetting = signOutSetting;
    this.switchProfileButton = switchProfileButton;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static MenuFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent without attaching lets the root take layout params from parent, while
    // attaching stays a separate step.
    View root = inflater.inflate(R.layout.menu_fragment, parent, false);
    // parent is nullable, but attachToParent set to true needs a non-null parent, because addView
    // is then called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    // Arguments are evaluated left to right, so the first required id missing in this order is the
    // one reported. A root that is not a NestedScrollView fails its cast before any lookup.
    return new MenuFragmentBinding((NestedScrollView) root,
        AboutDeviceBinding.bind(require(root, R.id.about_device)),
        require(root, R.id.account_settings),
        AchievementCountBinding.bind(require(root, R.id.achievement_count_group)),
        require(root, R.id.close_button),
        require(root, R.id.community_guidelines_settings),
        require(root, R.id.content_root),
        require(root, R.id.game_discovery_page),
        require(root, R.id.help_settings),
        require(root, R.id.manage_game_handle_button),
        require(root, R.id.menu_items_container),
        require(root, R.id.profile_view),
        require(root, R.id.sign_out_setting),
        require(root, R.id.switch_profile_button));
  }

  /** The child of [root] with the id, which the layout must have. */
  @NonNull
  static <T extends View> T require(@NonNull View root, int id) {
    // T is inferred from where the result is used, so a view of the wrong type passes here and
    // throws ClassCastException at the caller instead.
    T view = ViewBindings.findChildViewById(root, id);
    if (view == null) {
      // The message adds the resource name of the missing id, as the other bindings do.
      throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(id)));
    }
    return view;
  }
}
