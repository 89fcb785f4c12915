package unnamed

import agent.PlatformContextProvider
import y.GameRepository

/** Hands the screens the repository of the games that they show. */
object ClientReadyListener {
    private val shared: GameRepository by lazy { create() }

    /** A new repository on the app's context. */
    @JvmStatic
    fun create(): GameRepository {
        val context = PlatformContextProvider.current()?.context
            ?: throw IllegalStateException(GameRepository::class.java.simpleName)
        return GameRepository(context)
    }

    /** The repository that the screens share. */
    @JvmStatic
    fun getGameRepository(): GameRepository = shared
}
