/*
 * Holds the views of one inflated layout under a ConstraintLayout root: a title, a message and a
 * primary and secondary action button. Each field is set once in the constructor and never
 * changes; getRoot returns the root.
 */
package databinding;

import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.netflix.mediaclient.ui.widget.NetflixTextButton;

/** View binding of layout sdk_error_fragment (the obfuscated build names it so). */
public final class DeleteSlotContinuation implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView messageTextView;

  @NonNull
  public final NetflixTextButton primaryActionButton;

  @NonNull
  public final NetflixTextButton secondaryActionButton;

  @NonNull
  public final TextView titleTextView;

  /**
   * The two action buttons share a type, so passing them in swapped order compiles but binds each
   * to the other's view.
   */
  public DeleteSlotContinuation(@NonNull ConstraintLayout rootView,
      @NonNull TextView messageTextView, @NonNull NetflixTextButton primaryActionButton,
      @NonNull NetflixTextButton secondaryActionButton, @NonNull TextView titleTextView) {
    this.rootView = rootView;
    this.messageTextView = messageTextView;
    this.primaryActionButton = primaryActionButton;
    this.secondaryActionButton = secondaryActionButton;
    this.titleTextView = titleTextView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }
}
