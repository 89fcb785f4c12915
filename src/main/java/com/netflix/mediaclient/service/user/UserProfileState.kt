package com.netflix.mediaclient.service.user

/**
 * The profile-gate state that the platform's session agent keeps for the user agent; the session agent
 * makes it lazily as a [UserServiceDelegate].
 */
interface UserProfileState
