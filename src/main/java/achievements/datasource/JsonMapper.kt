package achievements.datasource

import achievements.query.AchievementRepository
import android.content.Context
import app.achievements.sync.AchievementNetwork
import com.netflix.mediaclient.service.user.UserAgent
import kotlinx.coroutines.CoroutineScope

/**
 * The achievements' dependencies that the achievements agent holds: the app's [context], the
 * service ([client]), the database ([dao]), the [scope] of their background work and the user
 * agent ([settings]) that tells the current profile.
 */
class JsonMapper(
    val context: Context,
    val client: AchievementNetwork,
    val dao: AchievementRepository,
    val scope: CoroutineScope,
    val settings: UserAgent?,
) : AchievementDataSource {
    val repository: AchievementRepository
        get() = dao
}
