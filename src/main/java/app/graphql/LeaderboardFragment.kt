/*
 * Pairs a __typename with an optional DeleteSlotContinuation leaderboard, using both fields for
 * equality and hashing. The companion's init fills the lateinit text labels when the class loads,
 * so toString can read them on any instance.
 */
package app.graphql

import app.data.DeleteSlotContinuation

class LeaderboardFragment(val __typename: String, val leaderboard: DeleteSlotContinuation?) {
  /**
   * The typename hash is multiplied by 31 before the leaderboard hash is added, so the order of
   * the fields matters. A null leaderboard adds 0, so typename hash 2 gives 62.
   */
  override fun hashCode(): Int {
    var result = __typename.hashCode()
    result *= 31
    val aLeaderboard = leaderboard
    result += if (aLeaderboard != null) aLeaderboard.hashCode() else 0
    return result
  }

  override fun equals(other: Any?): Boolean {
    if (this === other) {
      return true
    }
    if (other !is LeaderboardFragment) {
      return false
    }
    val that = other as LeaderboardFragment?
    if (__typename != that!!.__typename) {
      return false
    }
    if (leaderboard != that.leaderboard) {
      return false
    }
    return true
  }

  override fun toString(): String {
    return StringBuilder(LeaderboardFragment.prefix)
        .append(__typename)
        .append(LeaderboardFragment.leaderboardLabel)
        .append(leaderboard)
        .append(')')
        .toString()
  }

  companion object {
    lateinit var prefix:String

    lateinit var leaderboardLabel:String

    lateinit var typenameLabel:String

    init {
      initStrings(false)
    }

    /**
     * Assigns the prefix and the two labels. When duplicate is true, the same assignments run
     * twice in a row with the same result.
     */
    fun initStrings(duplicate: Boolean) {
      if (duplicate) {
        initStrings(false)
      }
      prefix=FragmentOne.decode("")
      leaderboardLabel = FragmentOne.decode("")
      typenameLabel = FragmentOne.decode("")
    }
  }
}
