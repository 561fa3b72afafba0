/*
 * Turns a chart's x-axis value into a two-digit month-day label. The chart number given at
 * construction picks one of three static timestamp lists on DailyStatsFragment. The axis value,
 * cast to int, is used as an index into that list.
 */
package com.velbenix.app.layout;

import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.formatter.AxisValueFormatter;
import com.velbenix.app.fragments.DailyStatsFragment;

import java.sql.Date;
import java.sql.Timestamp;
import java.text.SimpleDateFormat;

public class DailyStatsAxisValueFormatter implements AxisValueFormatter {

    /**
     * Chart selector: 0 reads pTimestamps, 1 reads kTimestamps, 2 reads wTimestamps.
     */
    int chart;

    public DailyStatsAxisValueFormatter(int chart) {
        this.chart = chart;
    }

    @Override
    public int getDecimalDigits() {
        // Labels are dates, so no decimal places are requested.
        return 0;
    }

    @Override
    public String getFormattedValue(float rawValue, AxisBase axisBase) {
        // The "MM-dd" pattern prints the month and then the day, each as two digits, with no year.
        SimpleDateFormat sdf = new SimpleDateFormat("MM-dd");
        Timestamp date = null;
        switch (chart) {
            case 0:
                // With a single entry, every axis value maps to index 0, so a lone point is
                // labelled with its own date whatever value the chart passes in. Otherwise a value
                // of 2.0 reads the third timestamp.
                if (DailyStatsFragment.pTimestamps.size() == 1)
                    date = new Timestamp(DailyStatsFragment.pTimestamps.get(0));
                else
                    date = new Timestamp(DailyStatsFragment.pTimestamps.get((int) rawValue));
                break;
            case 1:
                if (DailyStatsFragment.kTimestamps.size() == 1)
                    date = new Timestamp(DailyStatsFragment.kTimestamps.get(0));
                else
                    date = new Timestamp(DailyStatsFragment.kTimestamps.get((int) rawValue));
                break;
            case 2:
                if (DailyStatsFragment.wTimestamps.size() == 1)
                    date = new Timestamp(DailyStatsFragment.wTimestamps.get(0));
                else
                    date = new Timestamp(DailyStatsFragment.wTimestamps.get((int) rawValue));
                break;
        }
        Date dateLabel = new Date(date.getTime());
        return String.valueOf(sdf.format(dateLabel));
    }
}
