/*
 * Shows a game detail screen built with Compose and driven by an activity-scoped GdpViewModel.
 * onCreateView reads the game id and an optional shared metadata id from the fragment arguments,
 * builds the view model through GdpViewModelFactory and calls fetchGame. It then returns a
 * ComposeView that collects the view model state and draws a loading, error or detail page. Taps
 * on the detail page reach companion functions that launch or look up the game, share it, open a
 * related game, or go back.
 */
package com.netflix.mediaclient.ui.gdp

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.netflix.imageloader.ImageRepository
import com.netflix.mediaclient.Log
import com.netflix.mediaclient.ui.NetflixFragment
import com.netflix.mediaclient.ui.gdp.compose.GameDetailErrorPage
import com.netflix.mediaclient.ui.gdp.compose.GameDetailLoadingPage
import com.netflix.mediaclient.ui.gdp.compose.GameDetailPage
import com.netflix.mediaclient.ui.gdp.viewmodel.Async
import com.netflix.mediaclient.ui.gdp.viewmodel.GameDetailPageData
import com.netflix.mediaclient.ui.gdp.viewmodel.GdpViewModel
import com.netflix.mediaclient.ui.gdp.viewmodel.GdpViewModelFactory
import com.netflix.mediaclient.ui.gdp.viewmodel.SimilarGame
import com.netflix.mediaclient.util.GameLauncher
import com.netflix.nfgsdk.R
import imageloader.ImageRepositoryProvider
import logging.LogTagProvider
import unnamed.ClientReadyListener

class GdpFragment : NetflixFragment() {

    /**
     * Read once, when the fragment object is constructed, and handed only to the view model
     * factory.
     */
    private val gameRepository = ClientReadyListener.getGameRepository()
    /**
     * Assigned in onCreateView; reading it earlier throws UninitializedPropertyAccessException.
     */
    lateinit var viewModel: GdpViewModel
    /**
     * Lazy because requireActivity throws while the fragment is detached; the first read happens
     * inside composition, once an activity is attached.
     */
    private val imageRepository: ImageRepository by lazy {
        ImageRepository.getInstance(requireActivity())
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        // Falls back to -1 only when there is no arguments bundle at all; a bundle without the key
        // gives getInt's default of 0.
        val gameId = arguments?.getInt(GdpActivity.decodeString("")) ?: -1
        // May be null and is passed to the factory unchanged.
        val sharedMetadataUUID = arguments?.getString(GdpActivity.decodeString(""))

        // Scoped to the activity, so the factory runs only when that activity's store has no
        // GdpViewModel yet; an existing instance keeps the ids it was first built with.
        viewModel =
            ViewModelProvider(
                requireActivity(),
                GdpViewModelFactory(
                    gameRepository = gameRepository,
                    gameId = gameId,
                    sharedMetadataUUID = sharedMetadataUUID,
                ),
            )[GdpViewModel::class.java]

        // Runs on every view creation, before any composable starts collecting state.
        viewModel.fetchGame()

        return ComposeView(requireContext()).apply {
            // Dispose of the Composition when the view's LifecycleOwner is destroyed
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent {
                // Collects only while the lifecycle is at least STARTED, and recomposes whenever a
                // new value arrives.
                val gdpPageCurrState = viewModel.state.collectAsStateWithLifecycle()
                // Makes imageRepository available to every composable inside this block.
                ImageRepositoryProvider.provide(imageRepository) {
                    // Uninitialized is treated like Loading, so the loading page shows until a
                    // Success or Fail value arrives.
                    when (val state = unwrapAsync(gdpPageCurrState)) {
                        is Async.Loading, Async.Uninitialized -> {
                            GameDetailLoadingPage()
                        }

                        is Async.Fail -> {
                            GameDetailErrorPage()
                        }

                        is Async.Success -> {
                            // isPlayable is true only when the package manager returns a launch
                            // intent for packageName, meaning the app is installed and has a
                            // launcher entry; a null context gives false. A null genre is shown as
                            // an empty string.
                            GameDetailPage(
                                gameId = gameId.toString(),
                                gameTitle = state().gameName,
                                synopsis = state().synopsis,
                                previewUrl = state().appIconImageUrl,
                                placeholderImage = state().portraitBillboardImageUrl,
                                isPlayable = this@GdpFragment.context?.packageManager?.getLaunchIntentForPackage(
                                    state().packageName,
                                ) != null,
                                onPlay = getGameOnClick(data = state()),
                                onAddToList = shareOnClick(state()),
                                genreLine = state().moreGameDetails.genre ?: "",
                                synopsisText = state().supplementalMessage,
                                modes = state().moreGameDetails.modes,
                                orientation = state().orientation,
                                carouselItems = state().mediaList,
                                similarGames = state().relatedGames,
                                onSimilarGameClick = onRelatedGameClick(this),
                                contentAdvisory = state().advisory,
                                billboardImage = state().landscapeBillboardImageUrl,
                                moreDetails = state().moreGameDetails,
                                onMoreInfo = { navigateBack(this@GdpFragment) },
                            )
                        }
                    }
                }
            }
        }
    }

    @Composable
    private fun getGameOnClick(data: GameDetailPageData): () -> Unit = { launchGame(this, data) }

    /**
     * Receives the ComposeView so that openSimilarGame launches with the view's context.
     */
    @Composable
    private fun onRelatedGameClick(view: ComposeView): (SimilarGame) -> Unit =
        { game -> openSimilarGame(this, view, game) }

    @Composable
    private fun shareOnClick(data: GameDetailPageData): () -> Unit = { shareGame(data, this) }

    companion object : LogTagProvider(GdpActivity.decodeString("")) {
        const val TAG = ""
        private val gameIdKey = GdpActivity.decodeString("")
        private val sharedMetadataUuidKey = GdpActivity.decodeString("")

        /**
         * Both values go into the arguments Bundle, which the framework restores when the fragment
         * is recreated.
         */
        fun newInstance(gameId: Int, sharedMetadataUUID: String?): GdpFragment {
            val fragment = GdpFragment()
            val args = Bundle()
            args.putSerializable(
                gameIdKey,
                gameId,
            )
            args.putSerializable(
                sharedMetadataUuidKey,
                sharedMetadataUUID,
            )
            fragment.arguments = args
            return fragment
        }

        /**
         * Starts the installed game with extras attached, or otherwise opens an intent built from
         * the package name when some activity can handle it.
         */
        private fun launchGame(fragment: GdpFragment, data: GameDetailPageData) {
            val packageManager = fragment.context?.packageManager
            // Checks through the fragment's possibly null context that a launch intent exists; a
            // null context takes the fallback branch.
            if (packageManager?.getLaunchIntentForPackage(data.packageName) != null) {
                val pm = fragment.requireActivity().packageManager
                val launchIntent = pm.getLaunchIntentForPackage(data.packageName)
                // Adds the package name, sharedUuid and sharedMetadataUUID as extras, then starts
                // the game.
                launchIntent?.apply {
                    putExtra(
                        GdpActivity.decodeString(""),
                        data.packageName,
                    )
                    putExtra(
                        GdpActivity.decodeString(
                            "",
                        ),
                        data.sharedUuid,
                    )
                    putExtra(
                        GdpActivity.decodeString(""),
                        data.sharedMetadataUUID,
                    )
                    fragment.requireActivity().startActivity(this)
                    Log.d(logTag, GdpActivity.decodeString("") + data.packageName)
                }
            } else {
                // Builds a URI by appending the package name to a fixed prefix.
                val uri = Uri.parse(GdpActivity.decodeString("") + data.packageName)
                val intent = Intent(GdpActivity.decodeString(""), uri)
                // resolveActivity is checked first, because starting an intent that no activity
                // handles throws ActivityNotFoundException.
                if (intent.resolveActivity(fragment.requireActivity().packageManager) != null)
                    fragment.requireActivity().startActivity(intent)
                else {
                    Log.e(
                        logTag,
                        GdpActivity.decodeString(""),
                    )
                    // Shown in place of navigation when nothing can handle the fallback intent.
                    Toast.makeText(
                            fragment.requireContext(),
                            R.string.browser_unavailable,
                            Toast.LENGTH_SHORT,
                        )
                        .show()
                }
                // Logged whether or not the fallback activity was started.
                Log.d(logTag, GdpActivity.decodeString("") + data.packageName)
            }
        }

        private fun navigateBack(fragment: GdpFragment) {
            // Hands the back press to the activity's own back handling.
            fragment.requireActivity().onBackPressed()
        }

        /**
         * Reading state.value inside composition records the read, so any new value triggers
         * recomposition.
         */
        private fun unwrapAsync(
            state: State<Async<GameDetailPageData>>,
        ): Async<GameDetailPageData> {
            return state.value
        }

        private fun openSimilarGame(fragment: GdpFragment, view: ComposeView, game: SimilarGame) {
            // finish only schedules the activity's destruction, so the view context is still
            // usable for the launch that follows.
            fragment.requireActivity().finish()
            GameLauncher.launchGame(game.id, view.context, game.sharedMetadataUUID)
        }

        /**
         * Builds a send intent whose extras carry the game name and a text built around the
         * package name.
         */
        private fun shareGame(data: GameDetailPageData, fragment: GdpFragment) {
            val sendIntent: Intent =
                Intent().apply {
                    action =
                        GdpActivity.decodeString("")
                    putExtra(
                        GdpActivity.decodeString(""),
                        data.gameName,
                    )
                    putExtra(
                        GdpActivity.decodeString(""),
                        GdpActivity.decodeString("") +
                            data.packageName +
                            GdpActivity.decodeString(
                                "",
                            ),
                    )
                    type =
                        GdpActivity.decodeString(
                            "",
                        )
                    // Lets the receiving app read any content URI that the intent carries.
                    flags = Intent.FLAG_GRANT_READ_URI_PERMISSION
                }

            // The chooser asks the user to pick a target each time and uses the package name as
            // its title.
            val shareIntent =
                Intent.createChooser(sendIntent, data.packageName)

            fragment.startActivity(shareIntent)
        }
    }
}
