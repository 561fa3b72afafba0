// Stand-in for PersistentSearch's SearchBox (not available here): written from the program's callers.
package com.quinny898.library.persistentsearch;

import android.app.Activity;
import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A search field (child 0). The search key or Enter submits: onSearch(text) when there is text,
 * then the box closes with onSearchClosed().
 */
public class SearchBox extends LinearLayout {

    public interface SearchListener {
        void onSearchOpened();

        void onSearchCleared();

        void onSearchClosed();

        void onSearchTermChanged();

        void onSearch(String result);
    }

    private final EditText searchField;
    private SearchListener listener;
    private boolean opened;

    public SearchBox(Context context, AttributeSet attrs) {
        super(context, attrs);
        searchField = new EditText(context);
        searchField.setSingleLine(true);
        searchField.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        searchField.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // an IME action has no event; Enter comes as key down and key up
                if (event == null || event.getAction() == KeyEvent.ACTION_DOWN) {
                    submit();
                }
                return true;
            }
        });
        searchField.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (listener != null) {
                    listener.onSearchTermChanged();
                }
            }
        });
        addView(searchField, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
    }

    public void setLogoText(String text) {
        searchField.setHint(text);
    }

    public void setSearchString(String text) {
        searchField.setText(text);
    }

    public void setSearchListener(SearchListener listener) {
        this.listener = listener;
    }

    /**
     * Shows the box at once; PersistentSearch reveals it with a circular animation from the menu
     * item.
     */
    public void revealFromMenuItem(int id, Activity activity) {
        setVisibility(VISIBLE);
        open();
    }

    /**
     * Hides at once, without the circular hide animation that PersistentSearch plays.
     */
    public void hideCircularly(Activity activity) {
        if (opened) {
            close();
        }
        setVisibility(GONE);
    }

    public void toggleSearch() {
        if (opened) {
            close();
        } else {
            open();
        }
    }

    public void clearSearchable() {
        // there is no suggestion list here
    }

    private void open() {
        opened = true;
        searchField.requestFocus();
        listener.onSearchOpened();
    }

    private void close() {
        opened = false;
        searchField.clearFocus();
        listener.onSearchClosed();
    }

    private void submit() {
        String text = searchField.getText().toString();
        if (text.length() > 0) {
            listener.onSearch(text);
        }
        close();
    }
}
