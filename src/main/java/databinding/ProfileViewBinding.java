/*
 * Inflates the profile card layout and gathers its avatar, PIN lock, handle row and name views
 * into one binding. inflate looks up each view under the new root in a fixed order. It stops at
 * the first view that is absent and throws with that view's resource name; otherwise it passes
 * every view to the constructor, which only stores them.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.netflix.mediaclient.ui.widget.NetflixImageView;
import com.netflix.mediaclient.ui.widget.NetflixTextView;
import com.netflix.nfgsdk.R;

/** View binding of layout profile_view: a profile's card on the profiles gate and the menu. */
public final class ProfileViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final NetflixImageView avatar;

  @NonNull
  public final NetflixImageView pinLock;

  @NonNull
  public final NetflixTextView profileHandle;

  @NonNull
  public final LinearLayout profileHandleContainer;

  @NonNull
  public final NetflixImageView profileHandleIcon;

  @NonNull
  public final NetflixTextView profileName;

  public ProfileViewBinding(@NonNull LinearLayout rootView, @NonNull NetflixImageView avatar,
      @NonNull NetflixImageView pinLock, @NonNull NetflixTextView profileHandle,
      @NonNull LinearLayout profileHandleContainer, @NonNull NetflixImageView profileHandleIcon,
      @NonNull NetflixTextView profileName) {
    this.rootView = rootView;
    this.avatar = avatar;
    this.pinLock = pinLock;
    this.profileHandle = profileHandle;
    this.profileHandleContainer = profileHandleContainer;
    this.profileHandleIcon = profileHandleIcon;
    this.profileName = profileName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ProfileViewBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent and attachToRoot false, the root comes back detached, with no layout params
    // from a container, and the caller must add it to one.
    View root = inflater.inflate(R.layout.profile_view, null, false);
    // id always holds the last id tried, so the message below names the missing view: if the
    // avatar is found but pin_lock is absent, the message names pin_lock.
    int id = R.id.avatar;
    NetflixImageView avatar = ViewBindings.findChildViewById(root, id);
    if (avatar != null) {
      id = R.id.pin_lock;
      NetflixImageView pinLock = ViewBindings.findChildViewById(root, id);
      if (pinLock != null) {
        id = R.id.profile_handle;
        NetflixTextView profileHandle = ViewBindings.findChildViewById(root, id);
        if (profileHandle != null) {
          id = R.id.profile_handle_container;
          LinearLayout profileHandleContainer = ViewBindings.findChildViewById(root, id);
          if (profileHandleContainer != null) {
            id = R.id.profile_handle_icon;
            NetflixImageView profileHandleIcon = ViewBindings.findChildViewById(root, id);
            if (profileHandleIcon != null) {
              id = R.id.profile_name;
              NetflixTextView profileName = ViewBindings.findChildViewById(root, id);
              if (profileName != null) {
                // The cast expects the layout's root to be a LinearLayout; any other root type
                // throws ClassCastException here.
                return new ProfileViewBinding((LinearLayout) root, avatar, pinLock, profileHandle,
                    profileHandleContainer, profileHandleIcon, profileName);
              }
            }
          }
        }
      }
    }
    // Reached only after a lookup returned null; getResourceName turns the numeric id into its
    // resource name for the message.
    String missingId = root.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
