package account2

import com.netflix.mediaclient.android.app.Status
import com.netflix.nfgsdk.internal.graphql.data.NgpLoginConfigurationQuery

/** Hears the login configuration that [LoginConfigFetcher] fetched, or the status of the failure. */
interface LoginConfigListener {
    fun onLoginConfigSuccess(response: NgpLoginConfigurationQuery.Data)

    fun onLoginConfigFailure(res: Status)
}
