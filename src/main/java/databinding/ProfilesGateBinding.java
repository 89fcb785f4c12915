/*
 * Holds the profiles gate's views: a NestedScrollView root, kept private behind getRoot, alongside
 * a ConstraintLayout and a Flow. The constructor only stores the three references.
 */
package databinding;

import androidx.annotation.NonNull;
import androidx.constraintlayout.helper.widget.Flow;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;

/** View binding of layout profiles_gate_layout. */
public final class ProfilesGateBinding implements ViewBinding {
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final ConstraintLayout constraintLayoutRoot;

  /**
   * Flow is a ConstraintLayout helper that arranges the views it references instead of holding
   * them as children.
   */
  @NonNull
  public final Flow profilesFlow;

  public ProfilesGateBinding(@NonNull NestedScrollView rootView,
      @NonNull ConstraintLayout constraintLayoutRoot, @NonNull Flow profilesFlow) {
    this.rootView = rootView;
    this.constraintLayoutRoot = constraintLayoutRoot;
    this.profilesFlow = profilesFlow;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }
}
