/*
 * Holds the views of the achievements screen, each set once by the constructor, with a
 * NestedScrollView as root. Fields marked @Nullable are views that view binding did not find in
 * every configuration of the layout, so callers must check them for null. The count, back button
 * and root are non-null.
 */
package databinding;

import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;

import com.airbnb.epoxy.EpoxyRecyclerView;
import com.netflix.mediaclient.ui.widget.NetflixImageView;
import com.netflix.mediaclient.ui.widget.NetflixTextView;

/** View binding of layout achievements_fragment. */
public final class FragmentAchievementsBinding implements ViewBinding {
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final NetflixTextView achievementCount;

  @Nullable
  public final EpoxyRecyclerView allAchievementsRecyclerView;

  @NonNull
  public final NetflixImageView backButton;

  /**
   * Bindings of included list_title layouts rather than views; null wherever the include is
   * absent, and their title views are reached through them.
   */
  @Nullable
  public final ListTitleBinding listTitleLocked;

  @Nullable
  public final ListTitleBinding listTitleUnlocked;

  @Nullable
  public final EpoxyRecyclerView lockedAchievementsRecyclerView;

  @Nullable
  public final LinearLayout offlineGroup;

  @Nullable
  public final FrameLayout sublistTitlesContainer;

  @Nullable
  public final EpoxyRecyclerView unlockedAchievementsRecyclerView;

  /**
   * Arguments go straight to the same-named fields; the three EpoxyRecyclerView lists share a
   * type, so a swapped order compiles but binds the wrong list.
   */
  public FragmentAchievementsBinding(@NonNull NestedScrollView rootView,
      @NonNull NetflixTextView achievementCount,
      @Nullable EpoxyRecyclerView allAchievementsRecyclerView, @NonNull NetflixImageView backButton,
      @Nullable ListTitleBinding listTitleLocked, @Nullable ListTitleBinding listTitleUnlocked,
      @Nullable EpoxyRecyclerView lockedAchievementsRecyclerView, @Nullable LinearLayout offlineGroup,
      @Nullable FrameLayout sublistTitlesContainer,
      @Nullable EpoxyRecyclerView unlockedAchievementsRecyclerView) {
    this.rootView = rootView;
    this.achievementCount = achievementCount;
    this.allAchievementsRecyclerView = allAchievementsRecyclerView;
    this.backButton = backButton;
    this.listTitleLocked = listTitleLocked;
    this.listTitleUnlocked = listTitleUnlocked;
    this.lockedAchievementsRecyclerView = lockedAchievementsRecyclerView;
    this.offlineGroup = offlineGroup;
    this.sublistTitlesContainer = sublistTitlesContainer;
    this.unlockedAchievementsRecyclerView = unlockedAchievementsRecyclerView;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }
}
