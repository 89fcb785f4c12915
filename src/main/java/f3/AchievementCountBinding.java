/*
 * Binds an already inflated achievement-count group: the given root becomes the group, and the
 * count text is found under it through MenuFragmentBinding.require, which throws when the id is
 * absent.
 */
package f3;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.netflix.mediaclient.ui.widget.NetflixTextView;
import com.netflix.nfgsdk.R;

/** View binding of layout menu_achievement_count: the menu's count of unlocked achievements. */
public final class AchievementCountBinding implements ViewBinding {
  @NonNull
  public final LinearLayout achievementCountGroup;

  @NonNull
  public final NetflixTextView achievementCount;

  public AchievementCountBinding(@NonNull LinearLayout achievementCountGroup,
      @NonNull NetflixTextView achievementCount) {
    this.achievementCountGroup = achievementCountGroup;
    this.achievementCount = achievementCount;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // The group is the root itself, so this method and achievementCountGroup return the same view.
    return achievementCountGroup;
  }

  @NonNull
  public static AchievementCountBinding bind(@NonNull View rootView) {
    // A root that is not a LinearLayout throws ClassCastException before the lookup.
    return new AchievementCountBinding((LinearLayout) rootView,
        MenuFragmentBinding.require(rootView, R.id.achievement_count));
  }
}
