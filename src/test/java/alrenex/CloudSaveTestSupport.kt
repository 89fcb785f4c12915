package alrenex

import com.netflix.mediaclient.service.user.UserAgent
import java.lang.reflect.Proxy

/** A user agent whose current profile the test sets; every other call answers null/false. */
class ProfileSwitch(var currentProfile: String?) {
    val agent: UserAgent = Proxy.newProxyInstance(UserAgent::class.java.classLoader, arrayOf(UserAgent::class.java)) { _, method, _ ->
        when {
            method.name == "getCurrentProfileGuid" -> currentProfile
            method.returnType == java.lang.Boolean.TYPE -> false
            else -> null
        }
    } as UserAgent
}
