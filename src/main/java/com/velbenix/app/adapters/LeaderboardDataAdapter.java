/*
 * Builds the cells of a leaderboard table. For each requested row and column, getCellView fetches
 * the row's LeaderboardData and picks one field, and renderString wraps that text in a newly made
 * padded TextView. Columns 0 to 4 show num, username, the platform label, wl with a percent sign,
 * and kd.
 */
package com.velbenix.app.adapters;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.velbenix.app.data.LeaderboardData;

import de.codecrafters.tableview.TableDataAdapter;

import java.util.List;

public class LeaderboardDataAdapter extends TableDataAdapter<LeaderboardData> {

    /**
     * Passed to setTextSize(float), which reads it as scaled pixels.
     */
    private static final int TEXT_SIZE = 14;

    public LeaderboardDataAdapter(final Context context, final List<LeaderboardData> data) {
        super(context, data);
    }

    @Override
    public View getCellView(final int rowIndex, final int columnIndex, final ViewGroup parentView) {
        final LeaderboardData data = getRowData(rowIndex);
        View renderedView = null;

        // Any column index outside 0 to 4 leaves renderedView null, and null is returned.
        switch (columnIndex) {
            case 0:
                renderedView = renderNum(data);
                break;
            case 1:
                renderedView = renderUsername(data);
                break;
            case 2:
                renderedView = renderPlatform(data);
                break;
            case 3:
                renderedView = renderWL(data);
                break;
            case 4:
                renderedView = renderKD(data);
                break;
        }

        return renderedView;
    }

    private View renderNum(final LeaderboardData leaderboardData) {
        return renderString(leaderboardData.getNum());
    }

    private View renderUsername(final LeaderboardData leaderboardData) {
        return renderString(leaderboardData.getUsername());
    }

    /**
     * getPlatform gives the display label, which is null for an unrecognised code; TextView then
     * shows empty text.
     */
    private View renderPlatform(final LeaderboardData leaderboardData) {
        return renderString(leaderboardData.getPlatform());
    }

    /**
     * getWl adds a percent sign, so a stored "52.3" displays as "52.3%".
     */
    private View renderWL(final LeaderboardData leaderboardData) {
        return renderString(leaderboardData.getWl());
    }

    private View renderKD(final LeaderboardData leaderboardData) {
        return renderString(leaderboardData.getKd());
    }

    private View renderString(final String value) {
        // A new TextView is created for every cell, with 20 px of padding at the sides and 10 px
        // at the top and bottom.
        final TextView textView = new TextView(getContext());
        textView.setText(value);
        textView.setPadding(20, 10, 20, 10);
        textView.setTextSize(TEXT_SIZE);
        return textView;
    }

}
