package com.netflix.mediaclient.service.user

/** A [UserAgentCallback] that hears nothing until a subclass overrides what it wants to hear. */
abstract class StatusCallbackBase : UserAgentCallback
