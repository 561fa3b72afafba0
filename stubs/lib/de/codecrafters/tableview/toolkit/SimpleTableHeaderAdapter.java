// Stand-in for SortableTableView's SimpleTableHeaderAdapter (not available here): written from the program's callers.
package de.codecrafters.tableview.toolkit;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import de.codecrafters.tableview.TableHeaderAdapter;

public class SimpleTableHeaderAdapter extends TableHeaderAdapter {

    private final String[] headers;
    private int textColor = Color.BLACK;

    public SimpleTableHeaderAdapter(Context context, String... headers) {
        super(context);
        this.headers = headers;
    }

    public void setTextColor(int color) {
        textColor = color;
    }

    @Override
    public int getColumnCount() {
        return headers.length;
    }

    @Override
    public View getHeaderView(int columnIndex, ViewGroup parentView) {
        TextView textView = new TextView(getContext());
        textView.setText(headers[columnIndex]);
        textView.setTextColor(textColor);
        textView.setTypeface(Typeface.DEFAULT_BOLD);
        textView.setPadding(20, 30, 20, 30);
        return textView;
    }
}
