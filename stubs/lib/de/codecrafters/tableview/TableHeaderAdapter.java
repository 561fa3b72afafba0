// Stand-in for SortableTableView's TableHeaderAdapter (not available here): written from the program's callers.
package de.codecrafters.tableview;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

public abstract class TableHeaderAdapter {

    private final Context context;

    public TableHeaderAdapter(Context context) {
        this.context = context;
    }

    public Context getContext() {
        return context;
    }

    public abstract int getColumnCount();

    public abstract View getHeaderView(int columnIndex, ViewGroup parentView);
}
