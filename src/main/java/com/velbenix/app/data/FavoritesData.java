/*
 * Holds one saved favorite's username, level, avatar and platform. The public fields, the empty
 * constructor and the setters let it be filled one field at a time, and the four-argument
 * constructor sets all of them at once.
 */
package com.velbenix.app.data;

public class FavoritesData {
    public String username;
    public String level;
    public int avatar;
    public String platform;
    public FavoritesData(){}

    public FavoritesData(String username, String level, int avatar, String platform){
        this.username = username;
        this.level = level;
        this.avatar = avatar;
        this.platform = platform;
    }

    public String getUsername(){return username;}
    public String getLevel(){return level;}
    public int getAvatar(){return avatar;}
    public String getPlatform(){return platform;}

    public void setUsername(String username){this.username = username;}
    public void setLevel(String level){this.level = level;}
    public void setAvatar(int avatar){this.avatar = avatar;}
    public void setPlatform(String platform){this.platform = platform;}
}
