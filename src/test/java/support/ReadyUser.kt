package support

import com.netflix.mediaclient.service.user.UserAgent
import java.lang.reflect.Proxy

/** Plays the user agent "user": ready at once, signed out, on the profile "profile-1". */
fun readyUserAgent(): UserAgent =
    Proxy.newProxyInstance(UserAgent::class.java.classLoader, arrayOf(UserAgent::class.java)) { proxy, method, args ->
        when (method.name) {
            "getAgentName" -> "user"
            "getDependencies" -> emptyList<String>()
            "getCurrentProfileGuid" -> "profile-1"
            "hashCode" -> System.identityHashCode(proxy)
            "equals" -> proxy === args[0]
            else -> if (method.returnType == java.lang.Boolean.TYPE) method.name == "isReady" else null
        }
    } as UserAgent
