/*
 * Tests DiscoveryViewModel with a fake repository that serves fixture pages and sections built
 * from the app.data classes, and with a CL recorder that keeps the errors it logs. setUp saves the
 * platform held in NetflixPlatformProvider's static field and installs one with no agents, found
 * by reflection; tearDown puts the saved one back. The first test runs a failed load, a good load
 * and a load of more items in that order on one view model, and each step builds on the state the
 * step before it left. The second test installs its own platform and asks for a token from another
 * thread.
 */
package com.netflix.mediaclient.ui.menu.discoverylanding

import android.os.Looper
import app.auth.status.AuthStatus
import app.data.ComposedFragmentData
import app.data.Connection2
import app.data.ContentNode
import app.data.FullPageInfo
import app.data.ItemData
import app.data.ItemWrapper
import app.data.PageData
import app.data.PageInfo
import app.data.PinotEntityConnectionHolder
import app.data.ProfileFragment
import app.data.SectionType
import app.data.SinglePayload
import app.data.UIEntityItem
import app.graphql.HolderDetail
import app.graphql.ListHolder
import com.netflix.cl.model.AppView
import com.netflix.cl.model.CommandValue
import com.netflix.cl.model.TrackingInfo
import com.netflix.depp.impl.pinot.model.ServerElementSectionData.NodeSectionData
import com.netflix.games.discovery.cl.DiscoveryCl
import com.netflix.games.discovery.models.GameTrackingInfo
import com.netflix.games.discovery.network.DiscoveryPageResult
import com.netflix.games.discovery.network.DiscoverySectionResult
import com.netflix.games.discovery.uiInfra.api.DiscoveryRepo
import com.netflix.mediaclient.service.NetflixPlatformImpl
import com.netflix.mediaclient.service.NetflixPlatformProvider
import com.netflix.mediaclient.ui.menu.LoadingState
import com.netflix.mediaclient.ui.menu.MenuSettingType
import com.netflix.mediaclient.ui.menu.MenuSettingsRepository
import com.netflix.nfgsdk.internal.GameAppContext
import java.util.concurrent.TimeUnit
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import support.onAnotherThread
import support.platformOf
import support.userAgentWithoutRepository

/** The landing page shows the server's sections, and a section's next items come after those it holds. */
@RunWith(RobolectricTestRunner::class)
class DiscoveryViewModelTest {
    /** Plays the server: hands out [page] (or fails while it is null) and [nextItems] for any section. */
    private class ServingRepo : DiscoveryRepo {
        /**
         * While this stays null, fetchPage throws, and that is the failed-load case.
         */
        var page: ListHolder? = null
        var nextItems: SectionType? = null
        /**
         * Each entry is a section id paired with the end cursor the view model sent for it.
         */
        val sectionRequests = mutableListOf<Pair<String, String?>>()

        override suspend fun fetchPage(path: String): ListHolder = page ?: throw IllegalStateException("offline")

        override suspend fun fetchSectionItems(sectionId: String, endCursor: String?): SectionType {
            sectionRequests.add(sectionId to endCursor)
            // Throws a NullPointerException unless nextItems was set before the request.
            return nextItems!!
        }

        /**
         * These throw if they are ever called.
         */
        override suspend fun fetchMoreSections(path: String, endCursor: String?): ListHolder = error("unused")
        override suspend fun loadGamePage(): DiscoveryPageResult = error("unused")
        override suspend fun loadSection(cursor: String, afterCursor: String): DiscoverySectionResult =
            error("unused")
    }

    private class RecordingCl : DiscoveryCl {
        /**
         * Only logError adds to this list; logRequestError and logDataError discard their message.
         */
        val errors = mutableListOf<String>()
        override fun logError(message: String) { errors.add(message) }
        override fun clearSession() {}
        override fun sessionId(): String = "session"
        override fun createSharedMetadataUuid(): String = "uuid"
        override fun logGamePageRequest() {}
        override fun logCommand(appView: AppView, command: CommandValue) {}
        override fun logImpression(trackingInfo: TrackingInfo) {}
        override fun logGameImpression(trackingInfo: GameTrackingInfo) {}
        override fun logAppLaunch(trackingInfo: TrackingInfo) {}
        override fun logGameClick(trackingInfo: GameTrackingInfo) {}
        override fun logSelection(sharedMetadataUuid: String, trackingInfo: TrackingInfo) {}
        override fun logGameSelected(sharedMetadataUuid: String, trackingInfo: GameTrackingInfo) {}
        override fun logRequestError(message: String) {}
        override fun logDataError(message: String) {}
    }

    /**
     * Each call makes a new instance, and assertSame later depends on that to tell items apart.
     */
    private fun entity(): ProfileFragment = ProfileFragment("", null, null, null, null)

    /** A section of the server's page holding [entities], whose next items start after [endCursor]. */
    private fun section(id: String, entities: List<ProfileFragment>, endCursor: String?): SectionType {
        // The second FullPageInfo flag is true exactly when endCursor is given: false for
        // section("row-0", first, null), true for "cursor-1".
        val connection = PageData(
            0,
            entities.map { ItemData("", UIEntityItem("", it)) },
            FullPageInfo(endCursor, endCursor != null, false),
        )
        return SectionType(
            "", id, "title of $id", null, null, null, null, null, null, null,
            SinglePayload(PinotEntityConnectionHolder("", connection)), null,
        )
    }

    private fun page(vararg sections: SectionType): ListHolder {
        // The connection's count is sections.size, and each section is wrapped in its own
        // ItemWrapper, in the order given.
        val fragment = ComposedFragmentData(
            "",
            Connection2(sections.size, sections.map { ItemWrapper("", it) }, PageInfo(null, null, false, false)),
            ContentNode(null, "", null, null, null, null),
        )
        return ListHolder(HolderDetail("", fragment), null)
    }

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /** The landing keeps its cached title in the running platform's context: a platform without agents stands in for it. */
    private val platformField = NetflixPlatformProvider::class.java.getDeclaredField("netflixPlatform").apply { isAccessible = true }
    /**
     * Holds whatever platform was installed before the test, including null.
     */
    private var previousPlatform: Any? = null

    @Before
    fun setUp() {
        previousPlatform = platformField.get(null)
        // An agent factory that returns no agents.
        platformField.set(null, NetflixPlatformImpl(GameAppContext.from(RuntimeEnvironment.getApplication())) { emptyList() })
    }

    @After
    fun tearDown() {
        platformField.set(null, previousPlatform)
    }

    @Test
    fun pageLoadsSectionsAndMoreItemsAppendToTheirSection() {
        val repo = ServingRepo()
        val cl = RecordingCl()
        // The same view model serves all three steps below.
        val viewModel = DiscoveryViewModel(repo, cl, MenuSettingType.DISCOVERY_HOME_PRE_PLAY)

        // A failed load leaves the page empty, in error.
        viewModel.fetchGamePage()
        // fetchPage throws because repo.page is still null.
        idle()
        assertEquals(LoadingState.ERROR, viewModel.discoveryViewState.value.pageLoadingState)
        assertNull(viewModel.discoveryViewState.value.data)
        // That single failure logs exactly one error.
        assertEquals(1, cl.errors.size)

        // A load shows each of the server's sections in its row, with its items.
        val first = listOf(entity())
        val second = listOf(entity(), entity())
        // Two sections: "row-0" has no end cursor, and "row-1" has "cursor-1" and so has a next
        // page.
        repo.page = page(section("row-0", first, null), section("row-1", second, "cursor-1"))
        viewModel.fetchGamePage()
        idle()
        val loaded = viewModel.discoveryViewState.value
        assertEquals(LoadingState.IDLE, loaded.pageLoadingState)
        val sections = loaded.data!!.sections.map { it as NodeSectionData }
        // Rows are numbered by position in the page: 0 and 1.
        assertEquals(listOf(0, 1), sections.map { it.row })
        assertEquals(listOf(1, 2), sections.map { it.items.size })

        // More items of the second row come after those it held, ranked on from them; the first row stays.
        val third = entity()
        // The next page of row-1 holds one item and moves the cursor on to "cursor-2".
        repo.nextItems = section("row-1", listOf(third), "cursor-2")
        viewModel.fetchMoreGamesForSection(sections[1])
        idle()
        // The request uses the section's id and the end cursor from the page it was loaded with.
        assertEquals(listOf("row-1" to "cursor-1"), repo.sectionRequests)
        val after = viewModel.discoveryViewState.value.data!!.sections.map { it as NodeSectionData }
        // Same instance: the untouched section is carried over, not rebuilt.
        assertSame(sections[0], after[0])
        val grown = after[1]
        // The new item ranks after the two it follows, at 2.
        assertEquals(listOf(0, 1, 2), grown.items.map { it.rank })
        (second + third).zip(grown.items).forEach { (expected, shown) -> assertSame(expected, shown.data) }
        // The section now ends at the cursor of the page just appended.
        assertEquals("cursor-2", grown.endCursor)
    }

    /** The menu's sign-in token: a request that throws answers with an error, and the menu that asked is not left waiting. */
    @Test
    fun aTokenRequestThatThrowsAnswersWithAnError() {
        // Replaces the platform that setUp installed; tearDown still restores the original.
        platformField.set(null, platformOf(userAgentWithoutRepository()))
        val token = onAnotherThread { MenuSettingsRepository().createAutoLoginToken() }
        // The timeout makes a request that never answers fail after ten seconds instead of hanging
        // the test.
        assertEquals(AuthStatus.ERROR, token.get(10, TimeUnit.SECONDS).status)
    }
}
