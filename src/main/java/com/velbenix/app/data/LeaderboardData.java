/*
 * Holds one leaderboard row as strings and formats some fields for display. getPlatform turns the
 * codes ps4, xone and uplay into labels from plats, and getWl adds a percent sign. The raw getters
 * return the stored values, which sorting needs.
 */
package com.velbenix.app.data;

public class LeaderboardData {
    String[] plats = {"PS4", "Xbox One", "PC"};

    private String num;
    private String username;
    private String platform;
    private String wl;
    private String kd;

    public LeaderboardData(final String num, final String username, final String platform, final String wl, final String kd) {
        this.num = num;
        this.username = username;
        this.platform = platform;
        this.wl = wl;
        this.kd = kd;
    }

    public String getNum() {
        return num;
    }

    public String getUsername() {
        return username;
    }

    public String getPlatform() {
        // Matching is exact and case-sensitive, so any other code, such as "PS4", returns null.
        String plat = null;
        if (platform.equals("ps4")) {plat = plats[0];}
        else if (platform.equals("xone")) {plat = plats[1];}
        else if (platform.equals("uplay")) {plat = plats[2];}
        return plat;
    }

    public String getPlatformRaw() {
        return this.platform;
    }

    public String getWl() {
        // A wl of "60" returns "60%"; a null wl returns "null%".
        return wl+"%";
    }

    public String getRawWl(){
        return this.wl;
    }

    public String getKd() {
        return kd;
    }
}
