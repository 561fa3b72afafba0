// Stand-in for SortableTableView's TableDataAdapter (not available here): written from the program's callers.
package de.codecrafters.tableview;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

public abstract class TableDataAdapter<T> {

    private final Context context;
    private final List<T> data;

    public TableDataAdapter(Context context, List<T> data) {
        this.context = context;
        this.data = new ArrayList<>(data);
    }

    public Context getContext() {
        return context;
    }

    /** The rows in displayed order: the table sorts this list. */
    public List<T> getData() {
        return data;
    }

    public T getRowData(int rowIndex) {
        return data.get(rowIndex);
    }

    public abstract View getCellView(int rowIndex, int columnIndex, ViewGroup parentView);
}
