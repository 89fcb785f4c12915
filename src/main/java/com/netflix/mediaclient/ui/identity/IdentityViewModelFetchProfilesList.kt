/*
 * Wraps IdentityViewModel.handleResponse as a function object taking status, profile list and
 * optional profile, so it can serve as a callback.
 */
package com.netflix.mediaclient.ui.identity

import com.netflix.mediaclient.android.app.Status
import com.netflix.mediaclient.servicemgr.interface_.user.UserProfile

internal class IdentityViewModelFetchProfilesList(private val receiver: IdentityViewModel) :
    (
    Status?,
    List<UserProfile>,
    UserProfile?
) -> Unit {
    override fun invoke(status: Status?, profiles: List<UserProfile>, profile: UserProfile?) =
        receiver.handleResponse(status, profiles, profile)
}
