package com.velbenix.app.utils;

/**
 * Data model for favorite player data
 */
public class FavoritesData {

    public String username; // Player username
    public String level; // Player level
    public int avatar; // Player avatar
    public String platform; // Player platform

    /**
     * Leaves username, level and platform null and avatar 0 until they are set. The fields are
     * public, so callers can also change them without the setters.
     */
    public FavoritesData() {
    }

    // Constructor
    public FavoritesData(String username, String level, int avatar, String platform) {
        // Values are stored as given, with no null or format checks.
        this.username = username;
        this.level = level;
        this.avatar = avatar;
        this.platform = platform;
    }

    /**
     * Get username
     */
    public String getUsername() {
        return username;
    }

    /**
     * Get player level
     */
    public String getLevel() {
        return level;
    }

    /**
     * Get player avatar
     */
    public int getAvatar() {
        return avatar;
    }

    /**
     * Get player platform
     */
    public String getPlatform() {
        return platform;
    }

    /**
     * Set username
     */
    public void setUsername(String username) {
        this.username = username;
    }

    /**
     * Set player level
     */
    public void setLevel(String level) {
        this.level = level;
    }

    /**
     * Set player avatar
     */
    public void setAvatar(int avatar) {
        this.avatar = avatar;
    }

    /**
     * Set player platform
     */
    public void setPlatform(String platform) {
        this.platform = platform;
    }
}
