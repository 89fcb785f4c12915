package com.netflix.mediaclient.util

import android.net.Uri
import android.webkit.WebSettings

object UrlBuilder {
    private lateinit var autoLoginTokenParam: String
    private lateinit var esnParam: String
    private lateinit var hideNavContainerParam: String
    private lateinit var sourceParam: String
    private lateinit var deviceInfoParam: String

    @JvmStatic
    fun initStrings(repeat: Boolean) {
        if (repeat) {
            initStrings(false)
        }
        autoLoginTokenParam = StringDecoder.decode("")
        esnParam = StringDecoder.decode("")
        hideNavContainerParam = StringDecoder.decode("")
        sourceParam = StringDecoder.decode("")
        deviceInfoParam = StringDecoder.decode("")
    }

    init {
        initStrings(false)
    }

    // The url with the sign-in token, the device's esn and the flag that hides the page's navigation.
    @JvmStatic
    fun build(url: String, autoLoginToken: String, esn: String?, hideNavContainer: Boolean): String {
        val builder: Uri.Builder = Uri.parse(url).buildUpon()
        builder.appendQueryParameter(autoLoginTokenParam, autoLoginToken)
        if (esn != null) {
            builder.appendQueryParameter(esnParam, esn)
        }
        builder.appendQueryParameter(hideNavContainerParam, hideNavContainer.toString())
        return builder.build().toString()
    }

    // The url with the caller's source and a description of the device.
    @JvmStatic
    fun build(url: String, source: String?, deviceInfo: String?): String {
        val builder: Uri.Builder = Uri.parse(url).buildUpon()
        if (source != null) {
            builder.appendQueryParameter(sourceParam, source)
        }
        if (deviceInfo != null) {
            builder.appendQueryParameter(deviceInfoParam, deviceInfo)
        }
        return builder.build().toString()
    }

    // Web pages shown in the app run their scripts and keep their local storage.
    @JvmStatic
    fun configureSettings(settings: WebSettings) {
        settings.javaScriptEnabled = true
        settings.domStorageEnabled = true
    }
}
