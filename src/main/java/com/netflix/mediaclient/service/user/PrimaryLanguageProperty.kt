/*
 * Exposes the primaryLanguage of a UserProfile as a Kotlin property reference; get casts its
 * argument, so anything that is not a UserProfile, null included, makes the cast throw.
 */
package com.netflix.mediaclient.service.user

import com.netflix.mediaclient.servicemgr.interface_.user.UserProfile

import kotlin.jvm.internal.PropertyReference1Impl

internal object PrimaryLanguageProperty : PropertyReference1Impl(UserProfile::class.java, StringDecoder.decode(""), StringDecoder.decode(""), 0) {
    override fun get(obj: Any?): Any? {
        return (obj as UserProfile).primaryLanguage
    }
}
