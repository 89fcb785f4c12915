/*
 * Broadcast receiver that reacts to a single intent action by logging a warning and then calling
 * reset and reload, in that order, on the ItemInfo it was built with; intents with no action or
 * any other action are ignored.
 */
package app.startup

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import com.netflix.mediaclient.Log

class ActionReceiver(owner: ItemInfo) : BroadcastReceiver() {
    private val owner: ItemInfo = owner

    override fun onReceive(context: Context, intent: Intent) {
        if (intent.action != null) {
            // The hash switch only preselects a candidate; the equals check below still guards
            // against a different action string that shares the same hash code.
            when (intent.action.hashCode()) {
                1005954983 -> {
                    if (intent.action == expectedAction) {
                        Log.warn(receiverLogMessage, receiverLogDetail)
                        this.owner.reset()
                        this.owner.reload()
                    }
                }
            }
        }
    }

    companion object {
        private val expectedAction: String = ItemInfo.decode("")
        private val receiverLogMessage: String = ItemInfo.decode("")
        private val receiverLogDetail: String = ItemInfo.decode("")
    }
}
