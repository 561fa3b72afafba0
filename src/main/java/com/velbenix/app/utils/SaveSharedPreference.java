/*
 * Static helpers that read and write the app's settings and cached player stats in the default
 * SharedPreferences, each under a string key constant declared here. Every write makes one editor
 * and calls commit(), so values are saved before the method returns. Readers return a fallback
 * when a key is absent: -1 for stats and expiry times, 0 for setup and platform, an empty string
 * for most text, "en" for language and false for flags. The comma-joined account and platform
 * lists are built by setters and split again by their getters.
 */
package com.velbenix.app.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import java.util.concurrent.TimeUnit;

public class SaveSharedPreference {

    /**
     * Each helper calls this anew; it returns the app-wide default preferences file, so every
     * method here shares one store.
     */
    static SharedPreferences getSharedPreferences(Context ctx) {
        return PreferenceManager.getDefaultSharedPreferences(ctx);
    }

    /**
     * These strings are the keys in the stored file. Changing one leaves data saved under the old
     * name unread, and clearStats and clearVerify remove keys by these same names.
     */
    final static String prefUsername = "username", prefPlatform = "platform", prefWins = "wins", prefLosses = "losses",
            prefLosses2 = "losses2", prefKills = "kills", prefDeaths = "deaths", prefPlaytime = "playtime",
            prefWins2 = "wins2", prefKills2 = "kills2", prefDeaths2 = "deaths2", prefPlaytime2 = "playtime2",
            prefRevives = "revives", prefSuicides = "suicides", prefReinforcements = "reinforcements_deployed",
            prefBarricades = "barricades_built", prefSteps = "steps_moved", prefBulletsFired = "bullets_fired",
            prefBulletsHit = "bullets_hit", prefHeadshots = "headshots", prefMelee = "melee_kills",
            prefPenetration = "penetration_kills", prefAssists = "assists", prefLevel = "level", prefXP = "xp",
            prefRank = "rank", prefRating = "rating", prefToken = "token",
            prefVerifyUsername = "verify-username", prefVerifyPlatform = "verify-platform", prefVerifyToken = "verify-token",
            prefUsernameLink = "username_linked", prefPlatformLink = "platform_linked", prefExpiredOverview = "TimeExpiredOverview",
            prefExpiredOperators = "TimeExpiredOperators", prefExpiredLeaderboard = "TimeExpiredLeaderboard",
            prefSetup = "setup", prefR6Username = "username_r6", prefContains = "containsLinkedAccounts",
            prefMain = "selected_main", prefTile = "tile", prefLanguage = "language";

    /**
     * Username and platform are written in one commit; getUsername and getPlatform read them back.
     */
    public static void saveSearch(Context ctx, String username, int platform) {
        SharedPreferences.Editor editor = getSharedPreferences(ctx).edit();
        editor.putString(prefUsername, username);
        editor.putInt(prefPlatform, platform);
        editor.commit();
    }

    /**
     * Argument order must match the keys. The five unsuffixed values come back from getCasualStats
     * and the five 2-suffixed values from getRankedStats. The next eleven come back from
     * getOverallStats, and level and xp from getProgressionStats: 23 ints in all.
     */
    public static void saveStats(Context ctx, int wins, int losses, int kills, int deaths, int playtime,
                                 int wins2, int losses2, int kills2, int deaths2, int playtime2, int revives, int suicides,
                                 int reinforcements_deployed, int barricades_built, int steps_moved, int bullets_fired,
                                 int bullets_hit, int headshots, int melee_kills, int penetration_kills, int assists,
                                 int level, int xp) {
        SharedPreferences.Editor editor = getSharedPreferences(ctx).edit();
        editor.putInt(prefWins, wins);
        editor.putInt(prefLosses, losses);
        editor.putInt(prefKills, kills);
        editor.putInt(prefDeaths, deaths);
        editor.putInt(prefPlaytime, playtime);
        editor.putInt(prefWins2, wins2);
        editor.putInt(prefLosses2, losses2);
        editor.putInt(prefKills2, kills2);
        editor.putInt(prefDeaths2, deaths2);
        editor.putInt(prefPlaytime2, playtime2);
        editor.putInt(prefRevives, revives);
        editor.putInt(prefSuicides, suicides);
        editor.putInt(prefReinforcements, reinforcements_deployed);
        editor.putInt(prefBarricades, barricades_built);
        editor.putInt(prefSteps, steps_moved);
        editor.putInt(prefBulletsFired, bullets_fired);
        editor.putInt(prefBulletsHit, bullets_hit);
        editor.putInt(prefHeadshots, headshots);
        editor.putInt(prefMelee, melee_kills);
        editor.putInt(prefPenetration, penetration_kills);
        editor.putInt(prefAssists, assists);
        editor.putInt(prefLevel, level);
        editor.putInt(prefXP, xp);
        editor.commit();
    }

    /**
     * getSeasonsStats reads these back; clearStats removes them.
     */
    public static void saveSeasonsStats(Context ctx, int rank, int rating) {
        SharedPreferences.Editor editor = getSharedPreferences(ctx).edit();
        editor.putInt(prefRank, rank);
        editor.putInt(prefRating, rating);
        editor.commit();
    }

    /**
     * Returns {rank, rating}, with -1 in any slot that was never saved or was removed by
     * clearStats.
     */
    public static int[] getSeasonsStats(Context ctx) {
        int rank = getSharedPreferences(ctx).getInt(prefRank, -1);
        int rating = getSharedPreferences(ctx).getInt(prefRating, -1);
        return new int[] {rank, rating};
    }

    /**
     * Order is wins, losses, kills, deaths, playtime, read from the unsuffixed keys; -1 marks a
     * missing entry.
     */
    public static int[] getCasualStats(Context ctx) {
        int wins = getSharedPreferences(ctx).getInt(prefWins, -1);
        int losses = getSharedPreferences(ctx).getInt(prefLosses, -1);
        int kills = getSharedPreferences(ctx).getInt(prefKills, -1);
        int deaths = getSharedPreferences(ctx).getInt(prefDeaths, -1);
        int playtime = getSharedPreferences(ctx).getInt(prefPlaytime, -1);
        return new int[] {wins, losses, kills, deaths, playtime};
    }

    /**
     * Same order as getCasualStats, but read from the 2-suffixed keys written by saveStats.
     */
    public static int[] getRankedStats(Context ctx) {
        int wins = getSharedPreferences(ctx).getInt(prefWins2, -1);
        int losses = getSharedPreferences(ctx).getInt(prefLosses2, -1);
        int kills = getSharedPreferences(ctx).getInt(prefKills2, -1);
        int deaths = getSharedPreferences(ctx).getInt(prefDeaths2, -1);
        int playtime = getSharedPreferences(ctx).getInt(prefPlaytime2, -1);
        return new int[] {wins, losses, kills, deaths, playtime};
    }

    /**
     * Eleven entries in the same order as the matching saveStats arguments, from revives through
     * assists.
     */
    public static int[] getOverallStats(Context ctx) {
        int revives = getSharedPreferences(ctx).getInt(prefRevives, -1);
        int suicides = getSharedPreferences(ctx).getInt(prefSuicides, -1);
        int reinforcements_deployed = getSharedPreferences(ctx).getInt(prefReinforcements, -1);
        int barricades_built = getSharedPreferences(ctx).getInt(prefBarricades, -1);
        int steps_moved = getSharedPreferences(ctx).getInt(prefSteps, -1);
        int bullets_fired = getSharedPreferences(ctx).getInt(prefBulletsFired, -1);
        int bullets_hit = getSharedPreferences(ctx).getInt(prefBulletsHit, -1);
        int headshots = getSharedPreferences(ctx).getInt(prefHeadshots, -1);
        int melee_kills = getSharedPreferences(ctx).getInt(prefMelee, -1);
        int penetration_kills = getSharedPreferences(ctx).getInt(prefPenetration, -1);
        int assists = getSharedPreferences(ctx).getInt(prefAssists, -1);
        return new int[] {revives, suicides, reinforcements_deployed, barricades_built, steps_moved,
                bullets_fired, bullets_hit, headshots, melee_kills, penetration_kills, assists};
    }

    /**
     * Returns {level, xp}, each -1 when absent.
     */
    public static int[] getProgressionStats(Context ctx) {
        int level = getSharedPreferences(ctx).getInt(prefLevel, -1);
        int xp = getSharedPreferences(ctx).getInt(prefXP, -1);
        return new int[] {level, xp};
    }

    public static String getUsername(Context ctx) {
        return getSharedPreferences(ctx).getString(prefUsername, "");
    }

    public static void setSetup(Context ctx, int setup) {
        SharedPreferences.Editor editor = getSharedPreferences(ctx).edit();
        editor.putInt(prefSetup, setup);
        editor.commit();
    }

    public static int getSetup(Context ctx) {
        // Returns 0 when setup was never stored, indistinguishable from a stored 0.
        return getSharedPreferences(ctx).getInt(prefSetup, 0);
    }

    public static int getPlatform(Context ctx) {
        // Returns 0 both when saveSearch never ran and when platform 0 was saved.
        return getSharedPreferences(ctx).getInt(prefPlatform, 0);
    }

    /**
     * Removes every key, including tile and language. Afterwards getTileLabel returns "" and
     * getLang returns "en".
     */
    public static void clearData(Context ctx) {
        SharedPreferences.Editor editor = getSharedPreferences(ctx).edit();
        editor.clear();
        editor.commit();
    }

    /**
     * Removes the cached stats, rank and rating, and the three expiry times, so every stats getter
     * returns -1s and every getTime method returns -1. Username, token, verify data, account
     * lists, setup, tile and language stay.
     */
    public static void clearStats(Context ctx) {
        SharedPreferences.Editor editor = getSharedPreferences(ctx).edit();
        editor.remove(prefWins);
        editor.remove(prefLosses);
        editor.remove(prefKills);
        editor.remove(prefDeaths);
        editor.remove(prefPlaytime);
        editor.remove(prefWins2);
        editor.remove(prefLosses2);
        editor.remove(prefKills2);
        editor.remove(prefDeaths2);
        editor.remove(prefPlaytime2);
        editor.remove(prefRevives);
        editor.remove(prefSuicides);
        editor.remove(prefReinforcements);
        editor.remove(prefBarricades);
        editor.remove(prefSteps);
        editor.remove(prefBulletsFired);
        editor.remove(prefBulletsHit);
        editor.remove(prefHeadshots);
        editor.remove(prefMelee);
        editor.remove(prefPenetration);
        editor.remove(prefAssists);
        editor.remove(prefLevel);
        editor.remove(prefXP);
        editor.remove(prefRank);
        editor.remove(prefRating);
        editor.remove(prefExpiredOverview);
        editor.remove(prefExpiredLeaderboard);
        editor.remove(prefExpiredOperators);
        editor.commit();
    }

    public static String getToken(Context ctx) {
        return getSharedPreferences(ctx).getString(prefToken, "");
    }

    public static void setToken(Context ctx, String token) {
        SharedPreferences.Editor editor = getSharedPreferences(ctx).edit();
        editor.putString(prefToken, token);
        editor.commit();
    }

    /**
     * Returns {token, username, platform}, the same order as setVerifyAccount's parameters, with
     * "" for any value not stored.
     */
    public static String[] getVerifyAccount(Context ctx) {
        String token = getSharedPreferences(ctx).getString(prefVerifyToken, "");
        String username = getSharedPreferences(ctx).getString(prefVerifyUsername, "");
        String platform = getSharedPreferences(ctx).getString(prefVerifyPlatform, "");
        return new String[] {token, username, platform};
    }

    public static void setVerifyAccount(Context ctx, String token, String username, String platform) {
        SharedPreferences.Editor editor = getSharedPreferences(ctx).edit();
        editor.putString(prefVerifyToken, token);
        editor.putString(prefVerifyUsername, username);
        editor.putString(prefVerifyPlatform, platform);
        editor.commit();
    }

    /**
     * Removes only the three verify keys that setVerifyAccount writes.
     */
    public static void clearVerify(Context ctx) {
        SharedPreferences.Editor editor = getSharedPreferences(ctx).edit();
        editor.remove(prefVerifyToken);
        editor.remove(prefVerifyUsername);
        editor.remove(prefVerifyPlatform);
        editor.commit();
    }

    /**
     * Each element is followed by a comma, e.g. {"a","b"} is stored as "a,b,". An element that
     * itself contains a comma comes back from getAccounts as two entries.
     */
    public static void setAccounts(Context ctx, String[] array) {
        SharedPreferences.Editor editor = getSharedPreferences(ctx).edit();
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < array.length; i++)
            sb.append(array[i]).append(",");
        editor.putString(prefUsernameLink, sb.toString());
        editor.commit();
    }

    public static String[] getAccounts(Context ctx) {
        // String.split drops trailing empty strings, so "a,b," gives ["a","b"]. When nothing is
        // stored, splitting "" gives a one-element array holding "".
        return getSharedPreferences(ctx).getString(prefUsernameLink, "").split(",");
    }

    /**
     * Stored with the same trailing-comma format as setAccounts, so getPlatforms splits it the
     * same way.
     */
    public static void setPlatforms(Context ctx, String[] array) {
        SharedPreferences.Editor editor = getSharedPreferences(ctx).edit();
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < array.length; i++)
            sb.append(array[i]).append(",");
        editor.putString(prefPlatformLink, sb.toString());
        editor.commit();
    }

    public static String[] getPlatforms(Context ctx) {
        return getSharedPreferences(ctx).getString(prefPlatformLink, "").split(",");
    }

    public static void setTimeOverview(Context ctx) {
        SharedPreferences.Editor editor = getSharedPreferences(ctx).edit();
        // The stored value is an expiry time two hours ahead: the current millis plus 7,200,000.
        editor.putLong(prefExpiredOverview, System.currentTimeMillis() + TimeUnit.HOURS.toMillis(2));
        editor.commit();
    }

    public static void setTimeLeaderboard(Context ctx) {
        SharedPreferences.Editor editor = getSharedPreferences(ctx).edit();
        editor.putLong(prefExpiredLeaderboard, System.currentTimeMillis() + TimeUnit.HOURS.toMillis(2));
        editor.commit();
    }

    public static void setTimeOperators(Context ctx) {
        SharedPreferences.Editor editor = getSharedPreferences(ctx).edit();
        editor.putLong(prefExpiredOperators, System.currentTimeMillis() + TimeUnit.HOURS.toMillis(2));
        editor.commit();
    }

    public static long getTimeOverview(Context ctx) {
        // Returns -1 when never set or after clearStats.
        return getSharedPreferences(ctx).getLong(prefExpiredOverview, -1);
    }

    public static long getTimeOperators(Context ctx) {
        return getSharedPreferences(ctx).getLong(prefExpiredOperators, -1);
    }

    public static long getTimeLeaderboard(Context ctx) {
        return getSharedPreferences(ctx).getLong(prefExpiredLeaderboard, -1);
    }

    public static String getR6Username(Context ctx) {
        return getSharedPreferences(ctx).getString(prefR6Username, "");
    }

    public static void setR6Username(Context ctx, String R6Username) {
        SharedPreferences.Editor editor = getSharedPreferences(ctx).edit();
        editor.putString(prefR6Username, R6Username);
        editor.commit();
    }

    /**
     * value must not be null, since it is unboxed into putBoolean's boolean parameter.
     */
    public static void setContainsLinkedAccounts(Context ctx, Boolean value) {
        SharedPreferences.Editor editor = getSharedPreferences(ctx).edit();
        editor.putBoolean(prefContains, value);
        editor.commit();
    }

    public static Boolean getContainsLinkedAccounts(Context ctx) {
        return getSharedPreferences(ctx).getBoolean(prefContains, false);
    }

    public static void setSelectedMain(Context ctx, Boolean value) {
        SharedPreferences.Editor editor = getSharedPreferences(ctx).edit();
        editor.putBoolean(prefMain, value);
        editor.commit();
    }

    public static Boolean getSelectedMain(Context ctx) {
        return getSharedPreferences(ctx).getBoolean(prefMain, false);
    }

    /**
     * TileDialog stores the chosen item's localized text here, and TileService compares it against
     * the same string resources.
     */
    public static void setTileLabel(Context ctx, String label) {
        SharedPreferences.Editor editor = getSharedPreferences(ctx).edit();
        editor.putString(prefTile, label);
        editor.commit();
    }

    public static String getTileLabel(Context ctx) {
        // An empty string means no tile default has been chosen.
        return getSharedPreferences(ctx).getString(prefTile, "");
    }

    public static void setLang(Context ctx, String lang) {
        SharedPreferences.Editor editor = getSharedPreferences(ctx).edit();
        editor.putString(prefLanguage, lang);
        editor.commit();
    }

    public static String getLang(Context ctx) {
        // Falls back to "en" when no language has been stored, including after clearData.
        return getSharedPreferences(ctx).getString(prefLanguage, "en");
    }

    /**
     * Removes only the tile key; TileService calls this when the tile is removed.
     */
    public static void removeTileLabel(Context ctx) {
        SharedPreferences.Editor editor = getSharedPreferences(ctx).edit();
        editor.remove(prefTile);
        editor.commit();
    }

    /**
     * Callback with a single method for enabling or disabling a drawer; it is declared here but
     * not used by this class.
     */
    public interface DrawerLocker {
        void setDrawerEnabled(boolean enabled);
    }
}
