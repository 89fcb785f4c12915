/*
 * Holds the login screen's views as fields fixed at construction: a FrameLayout root, the nested
 * login form's binding, and a status group with its message text. Nothing here inflates or looks
 * up views; the caller supplies every reference.
 */
package databinding;

import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.netflix.mediaclient.ui.widget.NetflixTextView;

/** View binding of layout login_layout. */
public final class LoginLayoutBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootLayout;

  @NonNull
  public final LoginFormBinding loginForm;

  @NonNull
  public final LinearLayout loginStatusGroup;

  @NonNull
  public final NetflixTextView loginStatusMessage;

  public LoginLayoutBinding(@NonNull FrameLayout rootLayout, @NonNull LoginFormBinding loginForm,
      @NonNull LinearLayout loginStatusGroup, @NonNull NetflixTextView loginStatusMessage) {
    this.rootLayout = rootLayout;
    this.loginForm = loginForm;
    this.loginStatusGroup = loginStatusGroup;
    this.loginStatusMessage = loginStatusMessage;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    // rootLayout is also public, so this method and that field give the same view.
    return rootLayout;
  }
}
