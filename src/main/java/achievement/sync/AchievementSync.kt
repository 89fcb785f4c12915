/*
 * Refreshes one profile's stored achievements from the network. refreshAchievements returns at
 * once when AchievementAction says to skip, and otherwise logs before it fetches. A null profile,
 * or a network without a graphQLRepository, yields no usable result; otherwise AchievementFetcher
 * supplies one. Entries reach databaseManager.syncEntries only when the status is SUCCESS and the
 * entries are non-null. The companion holds log strings and a counter that are shared by every
 * instance.
 */
package achievement.sync

import android.content.Context
import app.achievements.sync.AchievementFetcher
import app.achievements.sync.AchievementNetwork
import app.achievements.sync.AchievementNetworkImpl
import app.achievements.sync.SyncResult
import achievements.query.AchievementRepository as AchievementDatabaseManager
import achievement.core.AchievementAction
import achievements.model.AchievementId
import com.netflix.mediaclient.Log

/**
 * 업적 데이터를 동기화하기 위해 사용되는 클래스입니다.
 */
class AchievementSync {

    companion object {

        var controlState = 7601
        private var logMessage: String = ""
        private var stateErrorMessage: String = ""
        private var logTag: String = ""

        /**
         * Runs once when the companion is first used, so the log strings are set before any
         * refresh logs them.
         */
        init {

            json(false)
        }

        /**
         * With true, it calls itself once with false, and each call then reassigns all three
         * strings, so json(true) sets them twice and json(false) sets them once.
         */
        fun json(data: Boolean) {

            if (data) {
                json((!data))
            }
            logMessage = DeleteRequest.decode("")
            stateErrorMessage = DeleteRequest.decode("")
            logTag = DeleteRequest.decode("")
        }
    }


    /**
     * 업적 데이터를 갱신합니다.
     *
     * @param profileGuid   업적을 가져올 프로필의 식별자
     * @param context       현재 컨텍스트
     * @param databaseManager 업적 데이터베이스 관리자
     * @param achievementNetwork 업적 데이터 네트워크 인터페이스
     */
    suspend fun refreshAchievements(
            profileGuid: String?,
            context: Context,
            databaseManager: AchievementDatabaseManager,
            achievementNetwork: AchievementNetwork
    ) {

        // Skipping returns before any logging or database write.
        if (AchievementAction.shouldSkipRefresh(context)) {
            return
        }

        Log.log(logTag, logMessage)

        // A null profile gives a null result, which fails the SUCCESS check below, so the database
        // is left unchanged.
        val result: SyncResult? = if (profileGuid == null) {
            null
        } else {
            // The cast requires an AchievementNetworkImpl; any other implementation throws
            // ClassCastException here.
            val network = achievementNetwork as AchievementNetworkImpl
            val repository = network.graphQLRepository
            if (repository == null) {
                // NO_REPOSITORY is not SUCCESS, so this result never writes entries.
                val data = SyncResult.Data(AchievementId.NO_REPOSITORY, emptyList())
                // 전역 상태 값 갱신 (결과에 영향 없음)
                if (controlState <= 7600) {
                    while (true) {
                        when (controlState + 143) {
                            65 -> controlState = controlState xor 0x3e9
                            99 -> Unit
                            else -> continue
                        }
                        while (true) {
                            controlState = controlState % 93 * 49
                            controlState = controlState xor 0x3e9
                        }
                    }
                }
                data
            } else {
                AchievementFetcher(profileGuid, repository, network.environment).fetch()
            }
        }

        // The safe call makes a null result compare unequal to SUCCESS.
        if (result?.status() == AchievementId.SUCCESS) {
            // A null entry list is skipped rather than synced as empty.
            result.entries()?.let {
                databaseManager.syncEntries(it)
                // 전역 상태 값 갱신 (결과에 영향 없음)
                if (controlState <= 7600) {
                    while (true) {
                        val state = controlState
                        when (state + 78) {
                            85 -> {
                                controlState = state xor 0xa90
                                continue
                            }
                            112 -> controlState = state % 76
                            224 -> controlState = state xor 0xc16
                            240 -> Unit
                            else -> continue
                        }
                        controlState = (controlState xor 0xec0) % 24
                        break
                    }
                }
            }
        }
    }
}
