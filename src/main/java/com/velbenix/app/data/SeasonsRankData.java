package com.velbenix.app.data;

/**
 * Maps a season rank number to its name. Numbers outside the table, such as the -1 stored when
 * there is no season, give "".
 */
public class SeasonsRankData {
    private static final String[] RANKS = {"Unranked",
            "Copper IV", "Copper III", "Copper II", "Copper I",
            "Bronze IV", "Bronze III", "Bronze II", "Bronze I",
            "Silver IV", "Silver III", "Silver II", "Silver I",
            "Gold IV", "Gold III", "Gold II", "Gold I",
            "Platinum III", "Platinum II", "Platinum I", "Diamond"};

    private int rank;

    public SeasonsRankData(int rank) {
        this.rank = rank;
    }

    public String getRank() {
        return rank >= 0 && rank < RANKS.length ? RANKS[rank] : "";
    }
}
