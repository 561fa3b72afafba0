/*
 * Holds one leaderboard row as strings and formats two values for display: the platform code
 * becomes a readable name and the win/loss value gains a percent sign, while the raw getters
 * return stored values unchanged.
 */
package com.velbenix.app.utils;

/**
 * Data model for leaderboard position
 */
public class LeaderboardData {

    private String num;
    private String username;
    private String platform;
    private String wl;
    private String kd;

    /**
     * getPlatform reads these by index, so reordering changes its output.
     */
    String[] plats = {
            "PS4",
            "Xbox One",
            "PC"
    };

    public LeaderboardData(String num, String username, String platform, String wl, String kd) {
        this.num = num;
        this.username = username;
        this.platform = platform;
        this.wl = wl;
        this.kd = kd;
    }

    public String getNum() { return num; }

    public String getUsername() {
        return username;
    }

    public String getPlatform() {
        String plat = null;

        // Codes other than "ps4", "xone" or "uplay" yield null, e.g. "xone" gives "Xbox One"; a
        // null platform throws NullPointerException here.
        if (platform.equals("ps4")) {
            plat = plats[0];
        } else if (platform.equals("xone")) {
            plat = plats[1];
        } else if (platform.equals("uplay")) {
            plat = plats[2];
        }

        return plat;
    }

    public String getPlatformRaw() {
        return platform;
    }

    public String getWl() {
        // "52" becomes "52%"; a null wl gives "null%".
        return wl + "%";
    }

    public String getRawWl() {
        return wl;
    }

    public String getKd() {
        return kd;
    }
}
