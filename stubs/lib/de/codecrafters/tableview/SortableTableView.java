// Stand-in for SortableTableView (not available here): written from the program's callers.
package de.codecrafters.tableview;

import android.content.Context;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import de.codecrafters.tableview.listeners.TableDataClickListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * A header row (child 0) over a ScrollView (child 1) holding one LinearLayout row per data item.
 * A header tap sorts by that column, ascending and then descending on the next tap.
 */
public class SortableTableView<T> extends LinearLayout {

    private final LinearLayout header;
    private final LinearLayout rows;
    private final SparseIntArray columnWeights = new SparseIntArray();
    private final SparseArray<Comparator<T>> comparators = new SparseArray<>();
    private final List<TableDataClickListener<T>> clickListeners = new ArrayList<>();
    private TableHeaderAdapter headerAdapter;
    private TableDataAdapter<T> dataAdapter;
    private int sortedColumn = -1;
    private boolean ascending;

    public SortableTableView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        header = new LinearLayout(context);
        addView(header, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        ScrollView scrollView = new ScrollView(context);
        rows = new LinearLayout(context);
        rows.setOrientation(VERTICAL);
        scrollView.addView(rows);
        addView(scrollView, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1));
    }

    public void setHeaderAdapter(TableHeaderAdapter headerAdapter) {
        this.headerAdapter = headerAdapter;
        render();
    }

    public void setColumnWeight(int columnIndex, int weight) {
        columnWeights.put(columnIndex, weight);
        render();
    }

    public void setHeaderElevation(int elevation) {
        header.setElevation(elevation);
    }

    public void setColumnComparator(int columnIndex, Comparator<T> comparator) {
        comparators.put(columnIndex, comparator);
    }

    public void setDataAdapter(TableDataAdapter<T> dataAdapter) {
        this.dataAdapter = dataAdapter;
        sortedColumn = -1;
        render();
    }

    public TableDataAdapter<T> getDataAdapter() {
        return dataAdapter;
    }

    public void addDataClickListener(TableDataClickListener<T> listener) {
        clickListeners.add(listener);
    }

    public void removeDataClickListener(TableDataClickListener<T> listener) {
        clickListeners.remove(listener);
    }

    private void sortBy(int columnIndex) {
        Comparator<T> comparator = comparators.get(columnIndex);
        if (comparator == null || dataAdapter == null) {
            return;
        }
        ascending = columnIndex != sortedColumn || !ascending;
        sortedColumn = columnIndex;
        Collections.sort(dataAdapter.getData(), ascending ? comparator : Collections.reverseOrder(comparator));
        render();
    }

    private void render() {
        int columns = headerAdapter == null ? 0 : headerAdapter.getColumnCount();
        header.removeAllViews();
        for (int c = 0; c < columns; c++) {
            final int columnIndex = c;
            // Header cells get no sort-direction marker here, unlike the library, which marks the
            // sorted column.
            View view = headerAdapter.getHeaderView(c, header);
            view.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    sortBy(columnIndex);
                }
            });
            header.addView(view, cellParams(c));
        }
        // Builds a view for every row on each render; the library's table shows its rows in a
        // ListView, which makes them as they scroll in.
        rows.removeAllViews();
        for (int r = 0; dataAdapter != null && r < dataAdapter.getData().size(); r++) {
            final int rowIndex = r;
            LinearLayout row = new LinearLayout(getContext());
            for (int c = 0; c < columns; c++) {
                View cell = dataAdapter.getCellView(r, c, row);
                if (cell != null) {
                    row.addView(cell, cellParams(c));
                }
            }
            row.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    for (TableDataClickListener<T> listener : new ArrayList<>(clickListeners)) {
                        listener.onDataClicked(rowIndex, dataAdapter.getRowData(rowIndex));
                    }
                }
            });
            rows.addView(row);
        }
    }

    private LayoutParams cellParams(int columnIndex) {
        return new LayoutParams(0, LayoutParams.WRAP_CONTENT, columnWeights.get(columnIndex, 1));
    }
}
