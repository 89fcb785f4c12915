/*
 * Inflates the reCAPTCHA disclaimer into a given parent and binds its disclaimer text and
 * learn-more button. The layout merges into the parent, so the parent is the binding's root and
 * both lookups search it.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.netflix.mediaclient.ui.widget.NetflixTextButton;
import com.netflix.mediaclient.ui.widget.NetflixTextView;
import com.netflix.nfgsdk.R;

/** View binding of layout recaptcha_disclaimer, a merge layout that its parent view holds. */
public final class RecaptchaDisclaimerBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final NetflixTextView disclaimerText;

  @NonNull
  public final NetflixTextButton learnMoreButton;

  public RecaptchaDisclaimerBinding(@NonNull View rootView, @NonNull NetflixTextView disclaimerText,
      @NonNull NetflixTextButton learnMoreButton) {
    this.rootView = rootView;
    this.disclaimerText = disclaimerText;
    this.learnMoreButton = learnMoreButton;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static RecaptchaDisclaimerBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The two-argument inflate attaches to the non-null parent, which a merge layout needs because
    // it has no root of its own.
    inflater.inflate(R.layout.recaptcha_disclaimer, parent);
    int id = R.id.recaptcha_disclaimer_text;
    NetflixTextView disclaimerText = ViewBindings.findChildViewById(parent, id);
    if (disclaimerText != null) {
      id = R.id.recaptcha_learn_more;
      NetflixTextButton learnMoreButton = ViewBindings.findChildViewById(parent, id);
      if (learnMoreButton != null) {
        // parent is the root that getRoot returns.
        return new RecaptchaDisclaimerBinding(parent, disclaimerText, learnMoreButton);
      }
    }
    // id names the lookup that failed: the text first, then the button.
    String missingId = parent.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
