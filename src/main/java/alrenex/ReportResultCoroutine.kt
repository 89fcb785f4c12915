/*
 * Delivers one fixed ErrorResult to a ConflictCallback through a suspend run method. On class
 * load, its companion sets the string seed and fills stateErrorMessage.
 */
package alrenex

import app.zenvadex.ConflictCallback
import app.zenvadex.ErrorResult

class ReportResultCoroutine(private val listener: ConflictCallback, private val result: ErrorResult) {
  suspend fun run() {
    listener.onResult(result)
  }

  companion object {
    @JvmStatic
    fun initStrings(z: Boolean) {
      if (z) {
        initStrings(false)
      }
      stateErrorMessage = ZenvaDexSync2.decodeString("")
    }

    @JvmField var stateErrorMessage: String = ""

    init {
      ZenvaDexSync2.stringSeed = 6782
      initStrings(false)
    }
  }
}
