/*
 * Shows a game details screen. A companion helper packs a session key, a game id and an optional
 * metadata id into an intent and starts the activity, which reads the two ids back in onCreate and
 * hosts a GdpFragment built from them. The extra keys are produced once in the companion's init
 * block by XOR-ing strings against a generated table, so the writer and the reader use the same
 * key values. Open and close animations are set through whichever API the running platform version
 * supports.
 */
package com.netflix.mediaclient.ui.gdp

import android.content.Intent
import android.os.Build
import android.os.Bundle
import com.netflix.cl.model.AppView
import com.netflix.mediaclient.ui.NetflixActivity
import com.netflix.mediaclient.ui.NetflixActivityResult
import com.netflix.mediaclient.ui.NetflixActivityStateManager
import com.netflix.mediaclient.ui.SdkBaseActivity
import com.netflix.nfgsdk.R

class GdpActivity : SdkBaseActivity() {
  override val uiScreen = AppView.gameDetails
  override val netflixActivityName =
      NetflixActivityStateManager.NetflixActivityName.GamesDetailPageActivity
  override val netflixActivityResult = NetflixActivityResult.EndUiFlow

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)

    // On API 34 and up, overrideActivityTransition registers both the open and close animations at
    // once. Older versions need overridePendingTransition here for opening and again in finish for
    // closing.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
      overrideActivityTransition(
          OVERRIDE_TRANSITION_OPEN,
          R.anim.anim_scale_down,
          R.anim.anim_slide_right_in,
      )

      overrideActivityTransition(
          OVERRIDE_TRANSITION_CLOSE,
          R.anim.anim_slide_right_out,
          R.anim.anim_scale_up,
      )
    } else {
      @Suppress("DEPRECATION")
      overridePendingTransition(
          R.anim.anim_scale_down,
          R.anim.anim_slide_right_in,
      )
    }

    setContentView(R.layout.game_details_page_activity)

    // Runs only on first creation, because after recreation the fragment manager restores the
    // existing fragment and replacing it would rebuild it. commitNow attaches the fragment before
    // onCreate returns.
    if (savedInstanceState == null) {
      supportFragmentManager
          .beginTransaction()
          .replace(
              R.id.container,
              GdpFragment.newInstance(getGameId(intent), getSharedMetadataUUID(intent)),
              decodeString(""),
          )
          .commitNow()
    }
  }

  override fun finish() {
    super.finish()

    // Called after super.finish so that the older API applies it to this closing transition.
    if (Build.VERSION.SDK_INT < 34) {
      @Suppress("DEPRECATION")
      overridePendingTransition(
          R.anim.anim_slide_right_out,
          R.anim.anim_scale_up,
      )
    }
  }

  companion object {
    /**
     * With shouldDebug true the body runs twice, and the recursive call passes false so the
     * recursion stops.
     */
    private fun initKeys(shouldDebug: Boolean) {
      if (shouldDebug) {
        initKeys(false)
      }
      sharedMetadataKey = decodeString("")

      sessionKeyParamName = decodeString("")
      activityParamName = decodeString("")
      gameIdKey = decodeString("")
    }

    private lateinit var gameIdKey: String
    private lateinit var activityParamName: String
    private lateinit var sessionKeyParamName: String
    private lateinit var sharedMetadataKey: String

    private var decodeTable: CharArray? = null

    init {
      initKeys(false)
    }

    private fun getGameId(intent: Intent): Int {
      // If the extra is missing, the game id is 0.
      return intent.getIntExtra(gameIdKey, 0)
    }

    private fun getSharedMetadataUUID(intent: Intent): String? {
      return intent.getStringExtra(sharedMetadataKey)
    }

    fun decodeString(encodedString: String): String {
      // Lazy init decode table
      if (decodeTable == null) {
        val mod = 63
        val multiplier = 18
        var v = 3
        // The table has 32767 entries, so a string longer than that indexes past its end.
        decodeTable = CharArray(Short.MAX_VALUE.toInt())
        for (i in 0 until Short.MAX_VALUE.toInt()) {
          // Every entry is in 0..62. For example, i=0 gives 3+(3 xor 0)+18=24, and i=1 gives
          // 24+(24 xor 1)+18=67, and 67 mod 63=4.
          v = (v + (v xor i) + multiplier) % mod
          decodeTable!![i] = v.toChar()
        }
      }

      // XOR with table
      val byteArray = CharArray(encodedString.length)
      val table = decodeTable!!
      for (i in encodedString.indices) {
        val input = encodedString[i].code
        val table_val = table[i].code
        val out = input xor table_val
        // Adding out to the zero char gives the char whose code is input xor table[i], so applying
        // the function twice returns the original string.
        byteArray[i] = byteArray[i].plus(out)
      }
      return String(byteArray)
    }

    fun startGdpActivity(
        activity: NetflixActivity,
        netflixActivitySessionKey: String,
        gameId: Int,
        sharedMetadataUUID: String?
    ) {
      val intent = Intent(activity, GdpActivity::class.java)
      intent.apply {
        NetflixActivity.addNetflixActivitySessionKey(this, netflixActivitySessionKey)
        // Writes under the same keys that getGameId and getSharedMetadataUUID read.
        this.putExtra(gameIdKey, gameId)
        this.putExtra(sharedMetadataKey, sharedMetadataUUID)
      }
      activity.startActivity(intent)
    }
  }
}
