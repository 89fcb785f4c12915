package com.netflix.mediaclient.ui.auth

import com.netflix.nfgsdk.internal.graphql.data.NgpLoginConfigurationQuery

/** The reCAPTCHA settings of the login configuration: the site key and the timeout (ms) of a check. */
class RecaptchaConfiguration(val siteKey: String?, val timeout: Int)

/** The part of the login configuration that the sign-in reads: its reCAPTCHA settings. */
class LoginConfiguration(val recaptcha: RecaptchaConfiguration?)

/**
 * The login configuration in the query's data. The GraphQL model of the query (its
 * ngpLoginConfiguration) does not carry the reCAPTCHA settings, so there are none to read: the
 * sign-in goes on without a reCAPTCHA token, as it does when the site key is missing.
 */
val NgpLoginConfigurationQuery.Data.configuration: LoginConfiguration?
    get() = null
