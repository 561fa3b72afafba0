// Stand-in for SortableTableView's TableDataClickListener (not available here): written from the program's callers.
package de.codecrafters.tableview.listeners;

public interface TableDataClickListener<T> {

    void onDataClicked(int rowIndex, T clickedData);
}
