package databinding;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.netflix.mediaclient.ui.widget.NetflixTextView;

/** View binding of layout list_title: a sublist title, whose root is its text. */
public final class ListTitleBinding implements ViewBinding {
  @NonNull
  private final NetflixTextView rootView;

  @NonNull
  public final NetflixTextView title;

  public ListTitleBinding(@NonNull NetflixTextView rootView, @NonNull NetflixTextView title) {
    this.rootView = rootView;
    this.title = title;
  }

  @Override
  @NonNull
  public NetflixTextView getRoot() {
    return rootView;
  }
}
