/*
 * Lays out the game detail screen as one vertically scrolling column and chooses a portrait or
 * landscape arrangement from the device configuration every time it composes. GameDetailPage reads
 * the current Configuration and forwards its arguments to GameDetailPagePortrait or
 * GameDetailPageLandscape. The two layouts differ only in the top section. Portrait stacks the
 * billboard, call-to-action buttons, synopsis and modes as separate children, while landscape
 * hands the play and list callbacks, genre line, synopsis and modes to the landscape billboard.
 * Both then render the same media carousel, related games row, extra details and bottom spacer,
 * and a preview composable builds sample data to render the page.
 */
package com.netflix.mediaclient.ui.gdp.compose

import android.content.res.Configuration
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import app.text2.ColorResolver
import com.netflix.hawkins.consumer.tokens.Token
import com.netflix.mediaclient.ui.gdp.compose.components.CallToActions
import com.netflix.mediaclient.ui.gdp.compose.components.GameMotionBillboardLandscape
import com.netflix.mediaclient.ui.gdp.compose.components.GameMotionBillboardPortrait
import com.netflix.mediaclient.ui.gdp.compose.components.MediaCarousel
import com.netflix.mediaclient.ui.gdp.compose.components.Modes
import com.netflix.mediaclient.ui.gdp.compose.components.MoreGameDetails
import com.netflix.mediaclient.ui.gdp.compose.components.RelatedGamesRow
import com.netflix.mediaclient.ui.gdp.compose.components.Synopsis
import com.netflix.mediaclient.ui.gdp.viewmodel.GameOrientation
import com.netflix.mediaclient.ui.gdp.viewmodel.MoreGameDetailsData
import com.netflix.mediaclient.ui.gdp.viewmodel.SimilarGame
import com.netflix.mediaclient.ui.gdp.viewmodel.contentAdvisory.AdvisoryBoard
import com.netflix.mediaclient.ui.gdp.viewmodel.contentAdvisory.ContentAdvisory

/**
 * Several of these file-level values share names with parameters of the composables below, so
 * inside those functions the parameters shadow them. Only GameDetailPagePreview reads them, except
 * unsupportedOrientationMessage, which GameDetailPage uses for its exception.
 */
private val synopsisText = decodeString("")
private val detailsTextFive = decodeString("")
private val detailsEntryOne = decodeString("")
private val unsupportedOrientationMessage = decodeString("")
private val sampleModeOne = decodeString("")
private val similarGameSecond = decodeString("")
private val detailsTextFour = decodeString("")
private val similarGameFirst = decodeString("")
private val carouselItemOne = decodeString("")
private val previewUrl = decodeString("")
private val billboardImage = decodeString("")
private val genreLine = decodeString("")
private val similarGameThird = decodeString("")
private val detailsTextSix = decodeString("")
private val detailsListEntry = decodeString("")
private val carouselItemTwo = decodeString("")
private val detailsTextOne = decodeString("")
private val sampleModeTwo = decodeString("")
private val detailsEntryTwo = decodeString("")
private val detailsTextThree = decodeString("")
private val detailsTextTwo = decodeString("")
private val placeholderImage = decodeString("")

/**
 * Acts only as a dispatcher and draws nothing itself. It passes its arguments positionally, so the
 * argument order here must match each target's parameter list. Portrait receives gameId while
 * landscape receives gameTitle as title, and neither layout receives the other value.
 */
@Composable
fun GameDetailPage(
    gameId: String,
    gameTitle: String,
    synopsis: String,
    previewUrl: String,
    placeholderImage: String?,
    isPlayable: Boolean,
    onPlay: () -> Unit,
    onAddToList: () -> Unit,
    genreLine: String,
    synopsisText: String,
    modes: List<String>?,
    orientation: GameOrientation,
    carouselItems: List<String>,
    similarGames: List<SimilarGame>,
    onSimilarGameClick: (SimilarGame) -> Unit,
    contentAdvisory: ContentAdvisory,
    billboardImage: String?,
    moreDetails: MoreGameDetailsData,
    onMoreInfo: () -> Unit,
    modifier: Modifier = Modifier
) {
    // Reading LocalConfiguration subscribes this composable to configuration changes, so a
    // rotation recomposes it and switches layouts.
    val configuration = LocalConfiguration.current

    // The layout follows the device orientation, not the GameOrientation argument, which only
    // reaches MediaCarousel. A landscape device showing a game whose orientation is portrait still
    // gets the landscape page.
    when (configuration.orientation) {
        Configuration.ORIENTATION_PORTRAIT -> {
            GameDetailPagePortrait(
                gameId, synopsis, previewUrl, placeholderImage, isPlayable,
                onPlay, onAddToList, genreLine, synopsisText, modes,
                orientation, carouselItems, similarGames, onSimilarGameClick,
                contentAdvisory, billboardImage, moreDetails, onMoreInfo, modifier
            )
        }
        Configuration.ORIENTATION_LANDSCAPE -> {
            GameDetailPageLandscape(
                gameTitle, synopsis, previewUrl, placeholderImage, isPlayable,
                onPlay, onAddToList, genreLine, synopsisText, modes,
                orientation, carouselItems, similarGames, onSimilarGameClick,
                contentAdvisory, billboardImage, moreDetails, onMoreInfo, modifier
            )
        }
        else -> {
            // Any other value, such as Configuration.ORIENTATION_UNDEFINED, ends composition with
            // an IllegalStateException rather than falling back to either layout.
            throw IllegalStateException(unsupportedOrientationMessage)
        }
    }
}

@Composable
fun GameDetailPagePortrait(
    gameId: String,
    synopsis: String,
    previewUrl: String,
    placeholderImage: String?,
    isPlayable: Boolean,
    onPlay: () -> Unit,
    onAddToList: () -> Unit,
    genreLine: String,
    synopsisText: String,
    modes: List<String>?,
    orientation: GameOrientation,
    carouselItems: List<String>,
    similarGames: List<SimilarGame>,
    onSimilarGameClick: (SimilarGame) -> Unit,
    contentAdvisory: ContentAdvisory,
    billboardImage: String?,
    moreDetails: MoreGameDetailsData,
    onMoreInfo: () -> Unit,
    modifier: Modifier = Modifier
) {
    // The caller's modifier comes first, so its effects sit outside the fill, page background and
    // scroll. The background is applied before verticalScroll, so it fills the viewport instead of
    // moving with the content. Each layout calls rememberScrollState at its own call site, so
    // portrait and landscape keep separate scroll positions.
    Column(
        modifier = modifier.fillMaxSize()
            .background(ColorResolver.composeColor(Token.Color.pageBackground.value))
            .verticalScroll(rememberScrollState()),
        verticalArrangement = Arrangement.Top
    ) {
        // The portrait billboard gets gameId but not the play or list callbacks, which are wired
        // to CallToActions just below.
        GameMotionBillboardPortrait(
            gameId = gameId,
            synopsis = synopsis,
            previewUrl = previewUrl,
            placeholderImage = placeholderImage,
            isPlayable = isPlayable,
            contentAdvisory = contentAdvisory,
            billboardImage = billboardImage,
            onMoreInfo = onMoreInfo
        )
        CallToActions(
            isPlayable = isPlayable,
            onPlay = onPlay,
            onAddToList = onAddToList
        )
        Synopsis(
            synopsisText = synopsisText,
            genreLine = genreLine
        )
        // modes may be null and is passed through unchanged, so Modes decides what a null or empty
        // list shows.
        Modes(
            modes = modes
        )
        // orientation here is the game's GameOrientation, which the carousel uses; it is unrelated
        // to the device orientation that chose this layout.
        MediaCarousel(
            orientation = orientation,
            carouselItems = carouselItems
        )
        RelatedGamesRow(
            similarGames = similarGames,
            onSimilarGameClick = onSimilarGameClick
        )
        MoreGameDetails(
            moreDetails = moreDetails
        )
        // A fixed 32 dp gap at the end of the scrolled content keeps the last section off the
        // bottom edge.
        Spacer(modifier = Modifier.height(32.dp))
    }
}

/**
 * Takes the same data as the portrait page, but the landscape billboard absorbs the
 * call-to-action, synopsis, genre and modes content. As a result, this column has five direct
 * children against eight in portrait.
 */
@Composable
fun GameDetailPageLandscape(
    title: String,
    synopsis: String,
    previewUrl: String,
    placeholderImage: String?,
    isPlayable: Boolean,
    onPlay: () -> Unit,
    onAddToList: () -> Unit,
    genreLine: String,
    synopsisText: String,
    modes: List<String>?,
    orientation: GameOrientation,
    carouselItems: List<String>,
    similarGames: List<SimilarGame>,
    onSimilarGameClick: (SimilarGame) -> Unit,
    contentAdvisory: ContentAdvisory,
    billboardImage: String?,
    moreDetails: MoreGameDetailsData,
    onMoreInfo: () -> Unit,
    modifier: Modifier = Modifier
) {
    Column(
        modifier = modifier.fillMaxSize()
            .background(ColorResolver.composeColor(Token.Color.pageBackground.value))
            .verticalScroll(rememberScrollState()),
        verticalArrangement = Arrangement.Top
    ) {
        // Nothing else in this column receives onPlay or onAddToList. Dropping them here would
        // leave the landscape page without play or add-to-list actions.
        GameMotionBillboardLandscape(
            title = title,
            synopsis = synopsis,
            previewUrl = previewUrl,
            placeholderImage = placeholderImage,
            isPlayable = isPlayable,
            contentAdvisory = contentAdvisory,
            billboardImage = billboardImage,
            onMoreInfo = onMoreInfo,
            onPlay = onPlay,
            onAddToList = onAddToList,
            genreLine = genreLine,
            synopsisText = synopsisText,
            modes = modes
        )
        // From here down, the sections match the portrait page in order and arguments.
        MediaCarousel(
            orientation = orientation,
            carouselItems = carouselItems
        )
        RelatedGamesRow(
            similarGames = similarGames,
            onSimilarGameClick = onSimilarGameClick
        )
        MoreGameDetails(
            moreDetails = moreDetails
        )
        Spacer(modifier = Modifier.height(32.dp))
    }
}

/**
 * The cyan Box sits behind the page. The Black modifier passed to GameDetailPage lands outermost
 * in the page's chain, beneath the token page background.
 */
@Preview
@Composable
fun GameDetailPagePreview() {
    Box(modifier = Modifier
        .fillMaxSize()
        .background(Color.Cyan)) {

        var modes = listOf(sampleModeOne, sampleModeTwo)
        var carouselItems = listOf(carouselItemOne, carouselItemTwo)
        // Three sample games with ids 1 to 3 share one image value, and each has three empty
        // trailing strings.
        var similarGames = listOf(
            SimilarGame(1, similarGameFirst, placeholderImage, "", "", ""),
            SimilarGame(2, similarGameSecond, placeholderImage, "", "", ""),
            SimilarGame(3, similarGameThird, placeholderImage, "", "", "")
        )
        // MoreGameDetailsData and ContentAdvisory are built positionally, so any change to their
        // constructors' parameter order must be mirrored here and in the contentAdvisory argument
        // below.
        val moreDetails = MoreGameDetailsData(
            placeholderImage, detailsTextOne, listOf(detailsListEntry), detailsTextTwo, ContentAdvisory("", "", "", "", emptyList(), "", AdvisoryBoard.ACB, "", "", "", "", "", null, 0f, 0f,
                "", ""), billboardImage, listOf(sampleModeOne, sampleModeTwo), 4, 1, detailsTextThree, detailsTextFour,
            listOf(detailsEntryOne, detailsEntryTwo), false, detailsTextFive, detailsTextSix, 2021)

        // orientation is fixed to GameOrientation.LANDSCAPE, but the page layout that renders
        // still depends on the preview's configuration, because GameDetailPage decides by
        // LocalConfiguration.
        GameDetailPage(
            gameId = "",
            gameTitle = "",
            synopsis = "",
            previewUrl = previewUrl,
            placeholderImage = placeholderImage,
            isPlayable = true,
            onPlay = { },
            onAddToList = { },
            genreLine = genreLine,
            synopsisText = synopsisText,
            modes = modes,
            orientation = GameOrientation.LANDSCAPE,
            carouselItems = carouselItems,
            similarGames = similarGames,
            onSimilarGameClick = { },
            contentAdvisory = ContentAdvisory("", "", "", "",
                emptyList(), "", AdvisoryBoard.ACB, "", "", "", "", "", null, 0f, 0f, "", ""),
            billboardImage = billboardImage,
            moreDetails = moreDetails,
            onMoreInfo = { },
            modifier = Modifier.background(Color.Black)
        )
    }
}
