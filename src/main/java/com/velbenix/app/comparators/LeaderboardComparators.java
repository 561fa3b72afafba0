/*
 * Supplies one comparator per leaderboard column for sorting rows. Each getter returns a new
 * instance of a private comparator class. num, wl and kd are parsed from strings and compared as
 * numbers, username is compared ignoring case, and platform is compared by its display label.
 */
package com.velbenix.app.comparators;

import com.velbenix.app.data.LeaderboardData;

import java.util.Comparator;

public class LeaderboardComparators {

    public static Comparator<LeaderboardData> getNumComparator() {
        return new numComparator();
    }

    public static Comparator<LeaderboardData> getUsernameComparator() {
        return new usernameComparator();
    }

    public static Comparator<LeaderboardData> getPlatformComparator() {
        return new platformComparator();
    }

    public static Comparator<LeaderboardData> getWLComparator() {
        return new wlComparator();
    }

    public static Comparator<LeaderboardData> getKDComparator() {
        return new kdComparator();
    }

    private static class numComparator implements Comparator<LeaderboardData> {
        @Override
        public int compare(final LeaderboardData data1, final LeaderboardData data2) {
            // num is parsed as an int on every comparison, so "10" sorts after "9", unlike string
            // order; a num that is not an integer throws NumberFormatException.
            return (Integer.parseInt(data1.getNum()) < Integer.parseInt(data2.getNum())) ? -1 : (Integer.parseInt(data1.getNum()) > Integer.parseInt(data2.getNum())) ? 1 : 0;
        }
    }

    private static class usernameComparator implements Comparator<LeaderboardData> {
        @Override
        public int compare(final LeaderboardData data1, final LeaderboardData data2) {
            // Case is ignored, so "alpha" and "Alpha" compare equal.
            return data1.getUsername().compareToIgnoreCase(data2.getUsername());
        }
    }

    private static class platformComparator implements Comparator<LeaderboardData> {
        @Override
        public int compare(final LeaderboardData data1, final LeaderboardData data2) {
            // Compares display labels, not raw codes, giving the order PC, PS4, Xbox One; an
            // unknown code yields null, and that throws on either side.
            return data1.getPlatform().compareTo(data2.getPlatform());
        }
    }

    private static class wlComparator implements Comparator<LeaderboardData> {
        @Override
        public int compare(final LeaderboardData data1, final LeaderboardData data2) {
            // getRawWl is used because getWl's percent sign would make parseFloat throw.
            return (Float.parseFloat(data1.getRawWl()) < Float.parseFloat(data2.getRawWl())) ? -1 : (Float.parseFloat(data1.getRawWl()) > Float.parseFloat(data2.getRawWl())) ? 1 : 0;
        }
    }

    private static class kdComparator implements Comparator<LeaderboardData> {
        @Override
        public int compare(final LeaderboardData data1, final LeaderboardData data2) {
            // kd has no suffix, so getKd is parsed directly; for "1.25" against "0.9" this returns
            // 1.
            return (Float.parseFloat(data1.getKd()) < Float.parseFloat(data2.getKd())) ? -1 : (Float.parseFloat(data1.getKd()) > Float.parseFloat(data2.getKd())) ? 1 : 0;
        }
    }

}
