package game;

import android.content.Context;

import com.netflix.games.NetflixGames;
import com.netflix.games.performance.telemetry.Custom;
import com.netflix.games.progression.stats.StatRecord;

import java.util.function.Consumer;

/**
 * Stand-in for the game's own scripts, which run inside the engine and call the SDK through its facade
 * NetflixGames: it creates the SDK from the app's context, checks the player's access, and asks the
 * profile, achievement, leaderboard, stats and cloud-save APIs what the game asks them, logging an event and a
 * breadcrumb on the way. Each answer is handed, as a line, to the given output.
 */
public class NetflixGamesGame {
    private final Consumer<String> output;

    public NetflixGamesGame(Consumer<String> output) {
        this.output = output;
    }

    public void start(Context context) {
        NetflixGames games = NetflixGames.init(context);
        games.getCrashReportingApi().leaveBreadcrumb("game started");
        games.getAccessApi().requestPlayerAccess(result -> output.accept("player access: " + result));
        output.accept("current profile: " + games.getProfilesApi().getCurrentProfile());
        games.getAchievementsApi().unlockAchievement("first-level", result -> output.accept("achievement unlocked: " + result));
        games.getAchievementsApi().getAchievements(result -> output.accept("achievements: " + result));
        games.getLeaderboardsApi().getTopEntries("high-score", 10, result -> output.accept("top entries: " + result));
        games.getStatsApi().submitStatRecordNow(new StatRecord("levels-completed", 1),
                result -> output.accept("stat submitted: " + result));
        games.getStatsApi().getAggregatedStat("levels-completed", result -> output.accept("aggregated stat: " + result));
        games.getBlobStoreApi().getPlayerBlobs(result -> output.accept("cloud save slots: " + result));
        games.getTelemetryApi().logEvent(new Custom("level-start", "{\"level\":1}"));
    }
}
