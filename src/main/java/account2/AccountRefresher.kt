package account2

import account.AccountRefreshCallback as AccountCallback
import com.netflix.nfgsdk.internal.graphql.api.GraphQLRepository

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class AccountRefresher(val graphQL: GraphQLRepository, val callback: AccountCallback) {
    fun refresh() {
        CoroutineScope(Dispatchers.IO).launch {
            RefreshCoroutine(this@AccountRefresher).execute()
        }
    }

    companion object {
        val defaultCode: Int = 0
    }
}
