/*
 * Account-settings web screen built on ExternalLinkActivity that reports the end of the UI flow
 * when it closes. onCreate exposes a bridge object to the page, so page script can call exit() to
 * finish the activity. The companion's startActivity checks the URL through createIntent, adds the
 * session key, and then launches the screen. A file-level decoder works like the factory's XOR
 * decoder, but with its own cached table.
 */
package com.netflix.mediaclient.ui.web_view

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.webkit.JavascriptInterface
import android.webkit.URLUtil
import com.netflix.cl.model.AppView
import com.netflix.mediaclient.ui.NetflixActivity
import com.netflix.mediaclient.ui.NetflixActivityResult
import com.netflix.mediaclient.util.StringUtils
import logging.LogTagProvider

/**
 * Cache for this file's key table, separate from the factory's decodeKey and filled on the first
 * decode call.
 */
private var decodeKey: CharArray? = null

// Decodes a string XORed with a generated key table.
private fun decode(input: String): String {
    var key = 3
    if (decodeKey == null) {
        val table = CharArray(32767)
        decodeKey = table
        for (i in 0 until 32767) {
            // The step adds 40 where the factory adds 29, so this table differs from the
            // factory's.
            key = (key + (key xor i) + 40) % 63
            table[i] = key.toChar()
        }
    }
    val table = decodeKey!!
    val result = CharArray(input.length)
    val inputChars = input.toCharArray()
    for (i in 0 until input.length) {
        // result starts as zero characters, so each entry ends up equal to the input character
        // XORed with the table entry.
        result[i] = result[i] + (inputChars[i].code xor table[i].code)
    }
    return String(result)
}

open class AccountWebViewActivity : ExternalLinkActivity() {
    override val netflixActivityResult: NetflixActivityResult get() {
        return NetflixActivityResult.EndUiFlow
    }

    override val uiScreen: AppView get() {
        return AppView.accountSettings
    }

    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        // Page script reaches the bridge under the decoded name, and only its @JavascriptInterface
        // methods are callable.
        this.binding.externalWebView.addJavascriptInterface(ResponseToastJSBridge(), decode(""))
    }

    inner class ResponseToastJSBridge {
        @JavascriptInterface
        fun exit() {
            // The isFinishing check means repeated exit() calls from the page do not call finish a
            // second time.
            if (!isFinishing) {
                this@AccountWebViewActivity.finish()
            }
        }
    }

    companion object : LogTagProvider(decode("")) {
        private lateinit var urlErrorPrefix: String
        private lateinit var urlErrorSuffix: String
        private lateinit var activityParamName: String
        private lateinit var sessionKeyParamName: String
        private lateinit var urlExtraKey: String
        private lateinit var nullUrlMessage: String

        init {
            initStrings(false)
        }

        // Fills the decoded string fields.
        fun initStrings(z: Boolean) {
            if (z) {
                initStrings(false)
            }
            urlErrorPrefix = decode("")
            urlErrorSuffix = decode("")
            activityParamName = decode("")
            sessionKeyParamName = decode("")
            nullUrlMessage = decode("")
            urlExtraKey = decode("")
        }

        private fun createIntent(context: Context, str: String): Intent {
            if (StringUtils.isEmpty(str)) {
                throw IllegalArgumentException(nullUrlMessage.toString())
            } else if (URLUtil.isNetworkUrl(str)) {
                val intent = Intent(context, AccountWebViewActivity::class.java)
                // The target activity reads the URL from the extra under urlExtraKey.
                intent.putExtra(urlExtraKey, str)
                return intent
            } else {
                throw IllegalArgumentException(StringBuilder(urlErrorPrefix).append(str).append(
                    urlErrorSuffix
                ).toString().toString())
            }
        }

        fun startActivity(activity: Activity, url: String, netflixActivitySessionKey: String) {
            // If the URL is invalid, the exception from createIntent propagates and nothing is
            // launched.
            val createIntent =
                createIntent(activity, url)
            // The session key is added to the already-built intent before launch.
            NetflixActivity.addNetflixActivitySessionKey(createIntent, netflixActivitySessionKey)
            activity.startActivity(createIntent)
        }
    }
}
