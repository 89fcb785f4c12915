package schema

import app.graphql.FragmentOne
import com.apollographql.apollo3.api.ObjectType

/**
 * Schema type of one outcome of the cloud-save sync status query.
 */
class SyncFailed {
    companion object {
        @JvmField
        val type: ObjectType = ObjectType.Builder(FragmentOne.decode("")).build()
    }
}
