package com.netflix.mediaclient.service.user

import com.netflix.mediaclient.util.PreferenceReader
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import support.HiddenLocaleCodes

/** The SDK screens' locale: the one that the player's profile chose, stored, unless its language is excluded. */
@RunWith(RobolectricTestRunner::class)
class UserLocaleTest {
    private val app = RuntimeEnvironment.getApplication()
    private val localeKey = ZenvaDexInstances::class.java.getDeclaredField("prefKeyLocale").apply { isAccessible = true }
    private val excludedKey = PreferenceReader::class.java.getDeclaredField("excludedLocalesKey").apply { isAccessible = true }

    @After
    fun restore() {
        localeKey.set(null, "")
        excludedKey.set(null, "")
        HiddenLocaleCodes.restore()
    }

    @Test
    fun aStartWithExcludedLanguagesKeepsTheStoredLocaleUnlessItsLanguageIsExcluded() {
        HiddenLocaleCodes.name()
        // The keys of the stored locale and of the excluded languages are hidden strings, both empty here.
        localeKey.set(null, "locale")
        excludedKey.set(null, "excluded")
        PreferenceReader.saveExcludedLocales(app, setOf("de"))

        PreferenceReader.putString(app, "locale", "fr")
        assertEquals("fr", UserLocaleConfigProvider.getInstance(app).resolveLocale().language)

        PreferenceReader.putString(app, "locale", "de")
        assertEquals("en", ZenvaDexInstances(app).resolveLocale().language)
    }
}
