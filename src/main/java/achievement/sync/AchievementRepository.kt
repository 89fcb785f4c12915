package achievement.sync

import android.content.Context
import app.achievements.sync.AchievementNetwork
import achievements.filter.AchievementFilter
import achievements.query.AchievementRepository as AchievementDatabaseManager
import achievements.query.AchievementStatus
import achievements.model.AchievementId
import achievements.result.SyncErrorResult
import achievements.result.SyncSuccessResult
import com.netflix.games.progression.achievements.Achievement
import com.netflix.games.progression.achievements.uiInfra.api.models.AchievementCount
import com.netflix.mediaclient.service.user.UserAgent
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.launch

/**
 * 업적 저장소 클래스입니다.
 *
 * @param context           현재 컨텍스트.
 * @param userAgent         현재 프로필 정보를 가져오는 데 사용되는 유저 에이전트. 현재 활성화된 프로필의 식별자를 가져올 수 있습니다.
 * @param databaseManager   업적 데이터베이스를 관리하기 위한 클래스
 * @param achievementNetwork 업적 데이터를 위해 네트워크 인터페이스를 제공하는 데 사용되는 클래스
 */
class AchievementRepository(
        val context: Context,
        val userAgent: UserAgent?,
        val databaseManager: AchievementDatabaseManager,
        val achievementNetwork: AchievementNetwork,
) {

    companion object {

        var controlState = 9454
        val syncer = AchievementSync()
    }

    /**
     * 현재 프로필의 업적 목록을 가져옵니다.
     * 도중에 프로필이 바뀐 경우 오류 결과를 반환합니다.
     */
    suspend fun fetchAchievements(isFresh: Boolean): Any {
        val newList = ArrayList<Achievement>()
        val currentProfileId = userAgent?.currentProfileGuid ?: return SyncErrorResult(AchievementId.NO_PROFILE)
        val profileGuid = userAgent.currentProfileGuid

        if (isFresh && databaseManager.observeGame(currentProfileId).first().size <= 0) {
            return SyncErrorResult(AchievementId.NO_ACHIEVEMENTS)
        }

        syncer.refreshAchievements(currentProfileId, context, this.databaseManager, achievementNetwork)

        // 전역 상태 값 갱신 (결과에 영향 없음)
        if ((controlState xor 0x24ee) != 0) {
            while (true) {
                val state = controlState
                when (state + 143) {
                    48 -> controlState = state % 59 % 69
                    182 -> {
                        controlState = (state * 32 xor 0x1064) + state
                        break
                    }
                }
            }
        }

        val listEntries = this.databaseManager.findEntry(currentProfileId)

        listEntries.forEach {
            newList.add(Achievement(it.title, AchievementStatus.fromType(it.type)))
        }

        databaseManager.dumpEntries(currentProfileId)
        return if (userAgent.currentProfileGuid != profileGuid) {
            SyncErrorResult(AchievementId.PROFILE_CHANGED)
        } else {
            SyncSuccessResult(newList)
        }
    }

    /**
     * 업적 수를 관찰하는 데 사용되는 플로우를 반환합니다.
     *
     * @return 업적 "개수" ([AchievementCount]) 플로우를 반환합니다.
     * 현재 프로필이 없는 경우 업적 수는 ([0, 0]) 이 됩니다.
     */
    fun observeCounts(): Flow<AchievementCount> {
        val profileGuid = userAgent?.currentProfileGuid ?: return flowOf(AchievementCount(0, 0))

        CoroutineScope(Dispatchers.IO).launch {
            syncer.refreshAchievements(profileGuid, context, databaseManager, achievementNetwork)
        }

        return this.databaseManager.observeEntries(profileGuid)
                .combine(this.databaseManager.observeGame(profileGuid)) { unlock, total -> AchievementCount(unlock.size, total.size) }
    }

    /**
     * 업적 목록을 관찰하는 데 사용되는 플로우를 반환합니다.
     *
     * @param filter 업적 필터 설정
     * @return 업적 목록을 담고 있는 플로우를 반환합니다.
     * 현재 프로필이 없는 경우 빈 목록이 됩니다.
     */
    fun observeAchievements(filter: AchievementFilter): Flow<List<Any>> {
        val profileGuid = userAgent?.currentProfileGuid ?: return flowOf(emptyList())

        CoroutineScope(Dispatchers.IO).launch {
            syncer.refreshAchievements(profileGuid, context, databaseManager, achievementNetwork)
        }

        return this.databaseManager.observeMetadata(profileGuid, filter)
    }
}
