/*
 * Loads the blog feed each time the view is created. It shows a progress dialog, requests the feed
 * with OkHttp and parses the "blog_posts" array on the callback thread into BlogPostsData rows,
 * then swaps them into the adapter's list on the UI thread. Transport failures, non-success status
 * codes, malformed JSON and unparsable dates all end the same way: the dialog is dismissed, the
 * fragment is popped off the back stack and a toast is shown. The posts list belongs to the
 * adapter as well, so it changes only on the UI thread, always followed by notifyDataSetChanged.
 */
package com.velbenix.app.fragments;

import android.app.ProgressDialog;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.google.android.gms.analytics.HitBuilders;
import com.velbenix.app.R;
import com.velbenix.app.activities.MainActivity;
import com.velbenix.app.data.BlogPostsData;
import com.velbenix.app.utils.SaveSharedPreference;

import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Lists the published blog posts, fetched on every visit. Drafts are skipped.
 */
public class BlogPostsFragment extends Fragment {
    @Bind(R.id.recycler_view) RecyclerView recyclerView;
    @Bind(R.id.iv) ImageView iv;
    @Bind(R.id.tv) TextView tv;
    private ProgressDialog pDialog;
    private final OkHttpClient client = new OkHttpClient();
    /**
     * Shared with BlogPostsAdapter and replaced as a whole after each successful load.
     */
    private final ArrayList<BlogPostsData> posts = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_blog_posts, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        toolbar();
        setHasOptionsMenu(true);

        // Must exist before getBlogPosts, which sets its message and shows it; touches outside it
        // do not cancel it, so the screen stays covered until the request ends.
        pDialog = new ProgressDialog(getActivity());
        pDialog.setIndeterminate(true);
        pDialog.setCanceledOnTouchOutside(false);

        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // The adapter is attached while the list is still empty, so the RecyclerView is ready
        // before any data arrives.
        recyclerView.setAdapter(new BlogPostsAdapter(posts));

        try {
            getBlogPosts();
        } catch (Exception e) {
            e.printStackTrace();
        }

        MainActivity.mTracker.setScreenName("Blog Posts");
        MainActivity.mTracker.send(new HitBuilders.ScreenViewBuilder().build());
    }

    public void toolbar() {
        // Title index 5 and drawer item 5 below must stay in step.
        MainActivity.animateTitle(5, MainActivity.animateBack, getString(R.string.Blog_posts));
        MainActivity.disableCollapse();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // 6 dp to pixels rounded to nearest, e.g. density 3.0 gives 18.5, cast to 18.
            int padding_6dp = (int) (6 * getResources().getDisplayMetrics().density + 0.5f);
            getActivity().findViewById(R.id.toolbar).setElevation(padding_6dp);
        }
        ((SaveSharedPreference.DrawerLocker) getActivity()).setDrawerEnabled(true);
        MainActivity.navigationView.getMenu().getItem(5).setChecked(true);
    }

    public void getBlogPosts() throws Exception {
        pDialog.setMessage(getString(R.string.Getting_blog_posts));
        pDialog.show();

        Request request = new Request.Builder()
                .url(getString(R.string.blog_posts_url))
                .addHeader("User-Agent", "R6 Stats Android")
                .build();

        // enqueue runs the request on OkHttp's worker threads, so both callbacks run off the main
        // thread and every view change is posted back through runOnUiThread.
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        pDialog.dismiss();
                        getActivity().getSupportFragmentManager().popBackStack();
                        Toast.makeText(getActivity(), R.string.Error_getting_data, Toast.LENGTH_LONG).show();
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if (!response.isSuccessful()) {
                    // Sending a non-2xx status through onFailure makes it behave exactly like a
                    // network error.
                    onFailure(call, new IOException("Unexpected code " + response.code()));
                    return;
                }

                try {
                    // The response body can be consumed only once, so it is read into a string a
                    // single time and parsed from that.
                    JSONArray blogPosts = new JSONObject(response.body().string()).getJSONArray("blog_posts");
                    // Rows are gathered in a local list so the shared posts list is never touched
                    // off the UI thread.
                    final ArrayList<BlogPostsData> rows = new ArrayList<>();
                    for (int i = 0; i < blogPosts.length(); i++) {
                        JSONObject item = blogPosts.getJSONObject(i);
                        // A post whose "draft" is true is skipped; a missing "draft" key throws
                        // JSONException and fails the whole load.
                        if (item.getBoolean("draft")) {
                            continue;
                        }
                        // "2017-03-01T12:34:56.000Z" loses its last five characters and gets
                        // "+0000", so it parses as UTC, then prints as "Wednesday, March 1, 2017".
                        String date = item.getString("created_at");
                        // The Z in the pattern needs a numeric offset such as +0000, which is why
                        // the feed's trailing part is replaced.
                        date = date.substring(0, date.length() - 5) + "+0000";
                        Date created = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ").parse(date);

                        BlogPostsData post = new BlogPostsData();
                        post.setTitle(item.getString("title"));
                        post.setText(item.getString("body"));
                        post.setAuthor(item.getJSONObject("author").getString("username"));
                        // The display pattern uses the device's default locale and time zone, so
                        // day and month names follow the device language.
                        post.setDate(new SimpleDateFormat("EEEE, MMMM d, yyyy").format(created));
                        rows.add(post);
                    }
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            pDialog.dismiss();
                            // Clearing before addAll replaces the rows rather than appending, so a
                            // reload never duplicates posts.
                            posts.clear();
                            posts.addAll(rows);
                            recyclerView.getAdapter().notifyDataSetChanged();
                            // The empty-state image and text appear only when the array was empty
                            // or every entry was a draft.
                            if (posts.isEmpty()) {
                                iv.setVisibility(View.VISIBLE);
                                tv.setVisibility(View.VISIBLE);
                            }
                        }
                    });
                } catch (JSONException | ParseException e) {
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            pDialog.dismiss();
                            getActivity().getSupportFragmentManager().popBackStack();
                            Toast.makeText(getActivity(), R.string.Invalid_response, Toast.LENGTH_LONG).show();
                        }
                    });
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        menu.clear();
        super.onCreateOptionsMenu(menu, inflater);
    }

    /**
     * Reads the fragment's posts list directly; it has no setter, so updates reach it only through
     * that shared list.
     */
    static class BlogPostsAdapter extends RecyclerView.Adapter<BlogPostsAdapter.ViewHolder> {
        private ArrayList<BlogPostsData> posts;

        BlogPostsAdapter(ArrayList<BlogPostsData> posts) {
            this.posts = posts;
        }

        static class ViewHolder extends RecyclerView.ViewHolder {
            TextView title, author, date, text;

            ViewHolder(View view) {
                super(view);
                title = (TextView) view.findViewById(R.id.post_title);
                author = (TextView) view.findViewById(R.id.post_author);
                date = (TextView) view.findViewById(R.id.post_date);
                text = (TextView) view.findViewById(R.id.post_text);
            }
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Inflated against the parent but not attached, since RecyclerView attaches rows
            // itself.
            return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.row_blog_post, parent, false));
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {
            BlogPostsData post = posts.get(position);
            holder.title.setText(post.getTitle());
            holder.author.setText(post.getAuthor());
            holder.date.setText(post.getDate());
            holder.text.setText(post.getText());
        }

        @Override
        public int getItemCount() {
            return posts.size();
        }
    }
}
