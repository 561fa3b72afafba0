/*
 * Binds a list of favorite players into rows showing name, level and avatar, and supplies a touch
 * listener that turns gestures on those rows into ClickListener calls. The adapter reads straight
 * from the caller's list, so row positions are list indexes. The touch listener looks up the row
 * under the finger and passes that row view and its adapter position to the callback.
 */
package com.velbenix.app.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.velbenix.app.R;
import com.velbenix.app.data.FavoritesData;

import java.util.ArrayList;

/**
 * Shows the list it was given; the fragment appends to that list and calls notifyDataSetChanged.
 */
public class FavoritesAdapter extends RecyclerView.Adapter<FavoritesAdapter.ViewHolder> {
    private Context context;
    /**
     * The same list object the caller passed in, not a copy, so the caller's later appends are
     * what the adapter shows.
     */
    private ArrayList<FavoritesData> favorites;

    public FavoritesAdapter(Context context, ArrayList<FavoritesData> favorites) {
        this.context = context;
        this.favorites = favorites;
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView avatar;
        TextView username, level;

        ViewHolder(View view) {
            super(view);
            avatar = (ImageView) view.findViewById(R.id.fav_avatar);
            username = (TextView) view.findViewById(R.id.fav_username);
            level = (TextView) view.findViewById(R.id.fav_level);
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches rows itself; the parent is still
        // passed so the row's layout params are resolved against it.
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.row_favorites, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        FavoritesData favorite = favorites.get(position);
        holder.username.setText(favorite.getUsername());
        // With a level of 12 the row reads the Level string, then ": ", then 12.
        holder.level.setText(context.getString(R.string.Level) + ": " + favorite.getLevel());
        // An avatar of 0 clears the image.
        holder.avatar.setImageResource(favorite.getAvatar());
    }

    @Override
    public int getItemCount() {
        return favorites.size();
    }

    public interface ClickListener {
        void onClick(View view, int position);

        void onLongClick(View view, int position);
    }

    /**
     * Turns taps and long presses on a row into ClickListener calls. It never intercepts, so the
     * list still scrolls.
     */
    public static class RecyclerTouchListener implements RecyclerView.OnItemTouchListener {
        private GestureDetector gestureDetector;
        private ClickListener clickListener;

        public RecyclerTouchListener(Context context, final RecyclerView recyclerView, final ClickListener clickListener) {
            this.clickListener = clickListener;
            gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
                @Override
                public boolean onSingleTapUp(MotionEvent e) {
                    // Returning true makes the detector report a tap's up event as handled, which
                    // is the signal onInterceptTouchEvent uses to fire onClick.
                    return true;
                }

                @Override
                public void onLongPress(MotionEvent e) {
                    // Long presses arrive through the detector's own callback, so the row is found
                    // here from the press position; a press over empty space finds no child and is
                    // ignored.
                    View child = recyclerView.findChildViewUnder(e.getX(), e.getY());
                    if (child != null) {
                        clickListener.onLongClick(child, recyclerView.getChildAdapterPosition(child));
                    }
                }
            });
        }

        @Override
        public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
            // The row is looked up before the detector sees the event; a tap between rows gets
            // null and fires nothing.
            View child = rv.findChildViewUnder(e.getX(), e.getY());
            if (gestureDetector.onTouchEvent(e) && child != null) {
                clickListener.onClick(child, rv.getChildAdapterPosition(child));
            }
            return false;
        }

        /**
         * Left empty because RecyclerView only delivers events here after an intercept, and this
         * listener never intercepts.
         */
        @Override
        public void onTouchEvent(RecyclerView rv, MotionEvent e) {
        }

        @Override
        public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
        }
    }
}
