/*
 * Starts an account refresh on a new coroutine on the IO dispatcher; RefreshCoroutine reports the
 * outcome through callback.
 */
package account2

import account.AccountRefreshCallback
import com.netflix.nfgsdk.internal.graphql.api.GraphQLRepository

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class AccountRefresher(val graphQL: GraphQLRepository, val callback: AccountRefreshCallback) {
    fun refresh() {
        // No Job is kept, so repeated calls run independently and cannot be cancelled from here.
        CoroutineScope(Dispatchers.IO).launch {
            RefreshCoroutine(this@AccountRefresher).execute()
        }
    }

    companion object {
        val defaultCode: Int = 0
    }
}
