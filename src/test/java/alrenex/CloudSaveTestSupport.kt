package alrenex

import com.netflix.mediaclient.service.user.UserAgent
import com.netflix.nfgsdk.internal.graphql.api.GraphQLRepository
import java.lang.reflect.Proxy

/** A user agent whose current profile (and GraphQL repository, if any) the test sets; every other call answers null/false. */
class ProfileSwitch(var currentProfile: String?, private val repository: GraphQLRepository? = null) {
    val agent: UserAgent = Proxy.newProxyInstance(UserAgent::class.java.classLoader, arrayOf(UserAgent::class.java)) { _, method, _ ->
        when {
            method.name == "getCurrentProfileGuid" -> currentProfile
            method.name == "getGraphQLRepository" -> repository
            method.returnType == java.lang.Boolean.TYPE -> false
            else -> null
        }
    } as UserAgent
}
