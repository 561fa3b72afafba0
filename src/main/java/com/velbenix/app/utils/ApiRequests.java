/*
 * Wraps each call to the stats backend as a blocking HTTP request through one shared OkHttpClient,
 * parses the JSON reply with org.json, and stores the result in one of four places: shared
 * preferences, the local accounts database, private files, or static lists held by the fragments.
 * Every public method returns a two-element String array. Index 0 is "true" or "false"; index 1
 * carries an error message on failure, or a method-specific value on success, and it is sometimes
 * left null. Methods that fill fragment lists clear those lists first, so the lists should be read
 * only after the method returns "true". Because execute() blocks, callers must run these methods
 * off the Android main thread. When the HTTP status is not successful, every method turns the body
 * into text through getErrorMessage.
 */
package com.velbenix.app.utils;

import android.content.Context;

import com.github.mikephil.charting.data.Entry;
import com.velbenix.app.R;
import com.velbenix.app.activities.MainActivity;
import com.velbenix.app.data.BlogPostsData;
import com.velbenix.app.data.FavoritesData;
import com.velbenix.app.database.Accounts;
import com.velbenix.app.database.DatabaseHandler;
import com.velbenix.app.fragments.BlogPostsFragment;
import com.velbenix.app.fragments.DailyStatsFragment;
import com.velbenix.app.fragments.FavoritesFragment;
import com.velbenix.app.fragments.LeaderboardFragment;
import com.velbenix.app.fragments.ProfileFragment;

import java.io.IOException;
import java.io.OutputStreamWriter;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Iterator;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * All members are static, so the class is used without creating an instance. The only state kept
 * between calls is the shared client.
 */
public class ApiRequests {
	
	/**
	 * One client serves every request so that its connection pool and dispatcher are reused.
	 * OkHttpClient is designed to be shared across calls rather than built per request.
	 */
	private static final OkHttpClient client = new OkHttpClient();
	
	/**
	 * Builds user-facing text for a failed reply. It expects a body shaped like
	 * {"errors":[{"detail":...}]} and returns the first error's detail. Any other shape, including
	 * an empty array or a non-JSON body, throws JSONException and falls through to the fallback
	 * text.
	 */
	private static String getErrorMessage(Context context, String response) {
		String error;
		
		try {
			final JSONObject json = new JSONObject(response);
			final JSONArray errorsArray = json.getJSONArray("errors");
			final JSONObject errorsObj = errorsArray.getJSONObject(0);
			error = errorsObj.getString("detail");
		} catch(final JSONException e) {				
			// When the body can't be parsed, a boolean from MainActivity's static remote config
			// chooses between a fixed server-down message and the generic localized error. The
			// flag is read at call time, not cached here.
			if (MainActivity.firebaseRemoteConfig.getBoolean("ubisoft_down")) {
				error = "Sorry Ubisoft server is down waiting for them to fix it. (╯°□°）╯︵ ┻━┻";
			} else {
				error = context.getString(R.string.Error_getting_data);
			}
		}
		
		return error;
	}
	
	// login with email account
	public static String[] login(Context context, String email, String password) {
		// Index 1 stays null on success because the token and game username are written to shared
		// preferences instead of being returned.
		String[] login = new String[2];
		
		// form body for post
		RequestBody formBody = new FormBody.Builder()
			.add("login", email)
			.add("password", password)
			.build();			
		
		// build the request
		Request request = new Request.Builder()
			.url(context.getString(R.string.login_url))
			.addHeader("User-Agent", "R6 Stats Android")
			.post(formBody)
			.build();
		
		// This IOException covers both connection failures and failures while reading the body.
		// Either way the caller gets the generic data error.
		try {
			// execute the request
			Response response = client.newCall(request).execute();
			// check if the response was successful
			if (!response.isSuccessful()) {
				login[0] = "false";
				// OkHttp's string() consumes the body, so it can be read only once per response.
				// That is why the text is passed straight on here.
				login[1] = getErrorMessage(context, response.body().string());
			} else {
				try {
					// A successful reply must hold payload.token and payload.user.username. Both
					// writes to preferences come after all the reads, so a missing field leads to
					// the invalid-response branch with nothing saved.
					final JSONObject jsonObject = new JSONObject(response.body().string());
					final JSONObject payload = jsonObject.getJSONObject("payload");
					final JSONObject user = payload.getJSONObject("user");
					final String token = payload.getString("token");
					final String R6Username = user.getString("username");
					// The token saved here is later sent as the Authorization header by
					// getLinkedAccounts, linkPlatform, verify, favoriteUser and unFavoriteUser.
					SaveSharedPreference.setR6Username(context, R6Username);
					SaveSharedPreference.setToken(context, token);
					login[0] = "true";
				} catch(final JSONException e) {
					login[0] = "false";
					login[1] = context.getString(R.string.Invalid_response);
				}
			}
		} catch(final IOException e) {
			login[0] = "false";
			login[1] = context.getString(R.string.Error_getting_data);
		}
		
		return login;
	}
	
	/**
	 * Fetches the signed-in user's linked accounts using the stored token and copies each verified
	 * one into the local accounts database. On success, index 1 is "true" if at least one verified
	 * account was found. It is "false" otherwise, including when the array is empty.
	 */
	public static String[] getLinkedAccounts(Context context) {
		String[] getLinkedAccounts = new String[2];
		
		// build the request
		Request request = new Request.Builder()
				.url(context.getString(R.string.accounts_url))
				.addHeader("Authorization", SaveSharedPreference.getToken(context))
				.addHeader("User-Agent", "R6 Stats Android")
				.build();
		
		try {
			// execute the request
			Response response = client.newCall(request).execute();
			// check if the response was successful
			if (!response.isSuccessful()) {
				getLinkedAccounts[0] = "false";
				getLinkedAccounts[1] = getErrorMessage(context, response.body().string());
			} else {
				try {
					final JSONObject obj = new JSONObject(response.body().string());
					final JSONArray linked_accounts = obj.getJSONArray("linked_accounts");
					boolean hasVerified = false;
					if (linked_accounts.length() != 0) {
						for (int i = 0; i < linked_accounts.length(); i++) {
							final JSONObject linked_accounts_obj = linked_accounts.getJSONObject(i);
							// getBoolean throws if "verified" is missing, which ends the loop in
							// the invalid-response branch. Any accounts already added before that
							// entry remain in the database.
							final boolean verified = linked_accounts_obj.getBoolean("verified");
							if (verified) {
								hasVerified = true;
								final String username = linked_accounts_obj.getString("username");
								final String platform = linked_accounts_obj.getString("platform");
								// The platform string is matched case-insensitively: "ps4" or
								// "PS4" gives 0, "xone" gives 1, and any other value keeps -1 and
								// is stored as -1.
								int platformInt = -1;
								if (platform.equalsIgnoreCase("ps4")) {
									platformInt = 0;
								} else if (platform.equalsIgnoreCase("xone")) {
									platformInt = 1;
								}
								// A handler is created for each verified entry, and each verified
								// entry produces exactly one addAccount call.
								final DatabaseHandler db = new DatabaseHandler(context);
								db.addAccount(new Accounts(username, platformInt));
								// The linked-accounts flag is set only when a verified account is
								// stored. A reply with no verified accounts leaves whatever value
								// the preference already had.
								SaveSharedPreference.setContainsLinkedAccounts(context, true);
							}
						}
					}
					getLinkedAccounts[0] = "true";
					getLinkedAccounts[1] = String.valueOf(hasVerified);
				} catch(final JSONException e) {
					getLinkedAccounts[0] = "false";
					getLinkedAccounts[1] = context.getString(R.string.Invalid_response);
				}
			}
		} catch(final IOException e) {
			getLinkedAccounts[0] = "false";
			getLinkedAccounts[1] = context.getString(R.string.Error_getting_data);
		}
		
		return getLinkedAccounts;
	}
	// sign up with email account
	public static String[] signup(Context context, String name, String email, String password) {
		// Registers a new account with a form POST of username, email and password. Nothing in a
		// successful reply is parsed, so index 1 is null on success.
		String[] signup = new String[2];
		
		// form body for post
		RequestBody formBody = new FormBody.Builder()
			.add("username", name)
			.add("email", email)
			.add("password", password)
			.build();			
		
		// build the request
		Request request = new Request.Builder()
			.url(context.getString(R.string.register_url))
			.addHeader("User-Agent", "R6 Stats Android")
			.post(formBody)
			.build();
		
		try {
			// execute the request
			Response response = client.newCall(request).execute();
			// check if the response was successful
			if (!response.isSuccessful()) {
				signup[0] = "false";
				signup[1] = getErrorMessage(context, response.body().string());
			} else {
				signup[0] = "true";
				// The unread body is closed explicitly so OkHttp can release the connection back
				// to the client's pool.
				response.body().close();
			}
		} catch(final IOException e) {
			signup[0] = "false";
			signup[1] = context.getString(R.string.Error_getting_data);
		}
		
		return signup;
	}
	
	// link platform account
	public static String[] linkPlatform(Context context, final int platform, final String username) {
		// Starts linking a platform account with a PUT and an empty form body to
		// accounts_url/<short name>/<username>. The short name is the entry of the platforms_short
		// array at index platform, so platform must be a valid index into that array. The reply's
		// linked_account.token is saved together with the username and platform, and is also
		// returned in index 1.
		String[] linkPlatform = new String[2];
		
		// form body for put
		RequestBody formBody = new FormBody.Builder()
			.build();			
		
		// build the request
		Request request = new Request.Builder()
			.url(context.getString(R.string.accounts_url) + "/" + context.getResources().getStringArray(R.array.platforms_short)[platform] + "/" + username)
			.addHeader("Authorization", SaveSharedPreference.getToken(context))
			.addHeader("User-Agent", "R6 Stats Android")
			.put(formBody)
			.build();
		
		try {
			// execute the request
			Response response = client.newCall(request).execute();
			// check if the response was successful
			if (!response.isSuccessful()) {
				linkPlatform[0] = "false";
				linkPlatform[1] = getErrorMessage(context, response.body().string());
			} else {
				try {
					final JSONObject obj = new JSONObject(response.body().string());
					final JSONObject linked_account = obj.getJSONObject("linked_account");
					final String token = linked_account.getString("token");
					// The platform is stored as its decimal text, so for example platform 1 is
					// saved as "1".
					SaveSharedPreference.setVerifyAccount(context, token, username, String.valueOf(platform));
					linkPlatform[0] = "true";
					linkPlatform[1] = token;
				} catch(final JSONException e) {
					linkPlatform[0] = "false";
					linkPlatform[1] = context.getString(R.string.Invalid_response);
					e.printStackTrace();
				}
			}
		} catch(final IOException e) {
			linkPlatform[0] = "false";
			linkPlatform[1] = context.getString(R.string.Error_getting_data);
		}
		
		return linkPlatform;
	}
	
	// verify linked account
	public static String[] verify(Context context, final String token, final String username, final int platform) {
		// Checks whether a pending link has been confirmed by sending a GET to the same URL that
		// linkPlatform used for its PUT. A parseable reply without the expected key gives "false"
		// in index 1.
		String[] verify = new String[2];
		
		// build the request
		Request request = new Request.Builder()
			.url(context.getString(R.string.accounts_url) + "/" + context.getResources().getStringArray(R.array.platforms_short)[platform] + "/" + username)
			.addHeader("Authorization", SaveSharedPreference.getToken(context))
			.addHeader("User-Agent", "R6 Stats Android")
			.build();
		
		try {
			// execute the request
			Response response = client.newCall(request).execute();
			// check if the response was successful
			if (!response.isSuccessful()) {
				verify[0] = "false";
				verify[1] = getErrorMessage(context, response.body().string());
			} else {
				try {
					final JSONObject obj = new JSONObject(response.body().string());
					// Only the presence of a "meta" key is checked; its content is ignored. When
					// it is present, the saved verification data is cleared, the linked-accounts
					// flag is set and index 1 becomes "true".
					if (obj.has("meta")) {
						SaveSharedPreference.clearVerify(context);
						SaveSharedPreference.setContainsLinkedAccounts(context, true);
						verify[1] = "true";
					} else {
						verify[1] = "false";
					}
				} catch(final JSONException e) {
					verify[0] = "false";
					verify[1] = context.getString(R.string.Invalid_response);
				}
			}
		} catch(final IOException e) {
			verify[0] = "false";
			verify[1] = context.getString(R.string.Error_getting_data);
		}
		
		return verify;
	}
	
	// blog posts
	public static String[] getBlogPosts(Context context) {
		// Downloads blog posts and appends every non-draft one to BlogPostsFragment.posts, in
		// reply order, with its created_at timestamp rewritten as a long readable date.
		String[] getBlogPosts = new String[2];
		
		// The shared list is cleared before the request. After any failure the fragment therefore
		// sees an empty list, or a partial list if parsing stops partway through the array.
		BlogPostsFragment.posts.clear();
		
		// build the request
		Request request = new Request.Builder()
			.url(context.getString(R.string.blog_posts_url))
			.addHeader("User-Agent", "R6 Stats Android")
			.build();
		
		try {
			// execute the request
			Response response = client.newCall(request).execute();
			// check if the response was successful
			if (!response.isSuccessful()) {
				getBlogPosts[0] = "false";
				getBlogPosts[1] = getErrorMessage(context, response.body().string());
			} else {
				try {
					final JSONObject obj = new JSONObject(response.body().string());
					final JSONArray blogPostsArray = obj.getJSONArray("blog_posts");
					try {
						for (int i = 0; i < blogPostsArray.length(); i++) {
							final JSONObject blogPostObj = blogPostsArray.getJSONObject(i);
							
							// get if draft
							final boolean draft = blogPostObj.getBoolean("draft");
							
							// data is not a draft
							if (!draft) {
								// get title
								final String title = blogPostObj.getString("title");
								
								// get content text
								final String text = blogPostObj.getString("body");
								
								// get author
								final JSONObject authorobj = blogPostObj.getJSONObject("author");
								final String author = authorobj.getString("username");
								
								// get date
								String date = blogPostObj.getString("created_at");
								Calendar calendar = GregorianCalendar.getInstance();
								// The last five characters of the timestamp are cut and replaced
								// with "+0000" so the Z pattern, which needs a numeric offset, can
								// parse it as UTC. For example, a value ending in ".000Z" ends in
								// "+0000" instead. A string shorter than five characters makes
								// substring throw StringIndexOutOfBoundsException, which
								// propagates to the caller.
								date = date.substring(0, date.length()-5)+"+0000";
								// A ParseException from a malformed timestamp stops the loop and
								// reports an invalid response. Posts added before that entry stay
								// in the list.
								final Date iso8601DateConverted = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ").parse(date);
								calendar.setTime(iso8601DateConverted);
								// The output shows the full weekday name, the full month name, the
								// day without padding and a four-digit year. It uses the default
								// locale and time zone, so the shown day is the device's local
								// day, which can differ from the UTC day.
								final SimpleDateFormat format = new SimpleDateFormat("EEEE, MMMM d, yyyy");
								date =  format.format(calendar.getTime());
								
								// create the new blog post model
								BlogPostsData post = new BlogPostsData();
								
								// set the title, text, author, and date of the data
								post.setTitle(title);
								post.setText(text);
								post.setAuthor(author);
								post.setDate(date);
								
								// add the data to the list
								BlogPostsFragment.posts.add(post);
							}
						}
						
						// Success is set only after every array entry has been processed.
						getBlogPosts[0] = "true";
					} catch(final ParseException e) {
						getBlogPosts[0] = "false";
						getBlogPosts[1] = context.getString(R.string.Invalid_response);
					}
				} catch(final JSONException e) {
					getBlogPosts[0] = "false";
					getBlogPosts[1] = context.getString(R.string.Invalid_response);
				}
			}
		} catch(final IOException e) {
			getBlogPosts[0] = "false";
			getBlogPosts[1] = context.getString(R.string.Error_getting_data);
		}
		
		return getBlogPosts;
	}
	
	// get the daily stats
	public static String[] getDailyStats(Context context) {
		// Fetches the current player's daily history and fills the static chart lists of
		// DailyStatsFragment with five series: playtime, casual K/D, ranked K/D, casual W/L and
		// ranked W/L. The username and platform come from shared preferences, not from parameters.
		String[] getDailyStats = new String[2];

		// All eight lists are cleared up front, so a failed or partial parse never leaves old
		// points mixed with new ones.
		DailyStatsFragment.playtimeEntry.clear();
		DailyStatsFragment.pTimestamps.clear();
		DailyStatsFragment.kdCEntry.clear();
		DailyStatsFragment.kTimestamps.clear();
		DailyStatsFragment.kdREntry.clear();
		DailyStatsFragment.wlCEntry.clear();
		DailyStatsFragment.wTimestamps.clear();
		DailyStatsFragment.wlREntry.clear();
		
		// get the platform
		int platform = SaveSharedPreference.getPlatform(context);
		
		// get the username
		String username = SaveSharedPreference.getUsername(context);
		
		// set the platform parameter
		String params = "?platform=" + context.getResources().getStringArray(R.array.platforms_short)[platform];
		
		// build the request
		Request request = new Request.Builder()
			.url(context.getString(R.string.players_url) + username + context.getString(R.string.daily_url) + params)
			.addHeader("User-Agent", "R6 Stats Android")
			.build();
		
		try {
			// execute the request
			Response response = client.newCall(request).execute();
			// check if the response was successful
			if (!response.isSuccessful()) {
				getDailyStats[0] = "false";
				getDailyStats[1] = getErrorMessage(context, response.body().string());
			} else {
				try {
					final JSONObject obj = new JSONObject(response.body().string());
					
					// get playtime overview
					final JSONArray playtime_array = obj.getJSONArray("playtime");
					// Only the first element of "playtime" is read. Each row of its "data" array
					// is read as [timestamp, value].
					final JSONObject playtime_array_obj = playtime_array.getJSONObject(0);
					final JSONArray playtime_array_obj_data = playtime_array_obj.getJSONArray("data");
					
					int count;
					// count is the number of rows to plot, capped at seven. With 10 rows count is
					// 7, with 4 rows it is 4, and with none it is 0, in which case the loop adds
					// nothing.
					if (playtime_array_obj_data.length() >= 7) {
						count = 7;
					} else {
						count = playtime_array_obj_data.length();
					}
					
					// The loop starts at length minus count to take the newest rows, and the x
					// value subtracts the same offset so the chart starts at 0. With 10 rows, i
					// runs 3 to 9 and x runs 0 to 6. pTimestamps is filled in step with
					// playtimeEntry, so its index k belongs to point k.
					for (int i = (playtime_array_obj_data.length()-count); i < playtime_array_obj_data.length(); i++) {
						// grab the data row
						final JSONArray playtime_array_obj_data_array = playtime_array_obj_data.getJSONArray(i);
						
						// timestamp
						final long timestamp = playtime_array_obj_data_array.getLong(0);
						
						// playtime
						final double hours = playtime_array_obj_data_array.getDouble(1);
						
						// add the data to the data entry
						DailyStatsFragment.playtimeEntry.add(new Entry((float)i - (playtime_array_obj_data.length() - count), (float)hours));
						// add the timestamp to the list
						DailyStatsFragment.pTimestamps.add(timestamp);
					}
					
					// get kd overview
					final JSONArray kd_array = obj.getJSONArray("kd");
					// Element 0 of "kd" is read as the casual series and element 1 as the ranked
					// series. Only the casual loop records timestamps, in kTimestamps.
					final JSONObject kd_array_obj_casual = kd_array.getJSONObject(0);
					final JSONArray kd_array_obj_casual_data = kd_array_obj_casual.getJSONArray("data");
					
					// count is recomputed here from the casual K/D length with the same cap of
					// seven.
					if (kd_array_obj_casual_data.length() >= 7) {
						count = 7;
					} else {
						count = kd_array_obj_casual_data.length();
					}
					
					for (int i = (kd_array_obj_casual_data.length()-count); i < kd_array_obj_casual_data.length(); i++) {
						// grab the data row
						final JSONArray kd_array_obj_casual_data_array = kd_array_obj_casual_data.getJSONArray(i);
						
						// timestamp
						final long timestamp = kd_array_obj_casual_data_array.getLong(0);
						
						// kdratio
						final double kd = kd_array_obj_casual_data_array.getDouble(1);
						
						// add the data to the data entry
						DailyStatsFragment.kdCEntry.add(new Entry((float)i - (kd_array_obj_casual_data.length()-count), (float)kd));
						// add the timestamp to the list
						DailyStatsFragment.kTimestamps.add(timestamp);
					}
					
					final JSONObject kd_array_obj_ranked = kd_array.getJSONObject(1);
					final JSONArray kd_array_obj_ranked_data = kd_array_obj_ranked.getJSONArray("data");
					
					// The ranked loop reuses the count computed from the casual series. It starts
					// at the ranked length minus that count, so with 7 casual rows and 9 ranked
					// rows it plots ranked rows 2 to 8 as x 0 to 6.
					for (int i = (kd_array_obj_ranked_data.length()-count); i < kd_array_obj_ranked_data.length(); i++) {
						// grab the data row
						final JSONArray kd_array_obj_ranked_data_array = kd_array_obj_ranked_data.getJSONArray(i);
						
						// kdratio
						final double kd = kd_array_obj_ranked_data_array.getDouble(1);
						
						// add the data to the data entry
						DailyStatsFragment.kdREntry.add(new Entry((float)i - (kd_array_obj_ranked_data.length()-count), (float)kd));
					}
					
					// get wl overview
					final JSONArray wl_array = obj.getJSONArray("wl");
					// The W/L section follows the same layout as K/D: element 0 is casual, element
					// 1 is ranked, and timestamps go to wTimestamps.
					final JSONObject wl_array_obj_casual = wl_array.getJSONObject(0);
					final JSONArray wl_array_obj_casual_data = wl_array_obj_casual.getJSONArray("data");
					
					if (wl_array_obj_casual_data.length() >= 7) {
						count = 7;
					} else {
						count = wl_array_obj_casual_data.length();
					}
					
					for (int i = (wl_array_obj_casual_data.length()-count); i < wl_array_obj_casual_data.length(); i++) {
						// grab the data row
						final JSONArray wl_array_obj_casual_data_array = wl_array_obj_casual_data.getJSONArray(i);
						
						// timestamp
						final long timestamp = wl_array_obj_casual_data_array.getLong(0);
						
						// wlratio
						final double wl = wl_array_obj_casual_data_array.getDouble(1);
						
						// add the data to the data entry
						DailyStatsFragment.wlCEntry.add(new Entry((float)i - (wl_array_obj_casual_data.length()-count), (float)wl));
						// add the timestamp to the list
						DailyStatsFragment.wTimestamps.add(timestamp);
					}
					
					final JSONObject wl_array_obj_ranked = wl_array.getJSONObject(1);
					final JSONArray wl_array_obj_ranked_data = wl_array_obj_ranked.getJSONArray("data");
					
					// As with ranked K/D, count carries over from the casual W/L series, and no
					// timestamps are kept for the ranked points.
					for (int i = (wl_array_obj_ranked_data.length()-count); i < wl_array_obj_ranked_data.length(); i++) {
						// grab the data row
						final JSONArray wl_array_obj_ranked_data_array = wl_array_obj_ranked_data.getJSONArray(i);
						
						// wlratio
						final double wl = wl_array_obj_ranked_data_array.getDouble(1);
						
						// add the data to the data entry
						DailyStatsFragment.wlREntry.add(new Entry((float)i - (wl_array_obj_ranked_data.length()-count), (float)wl));
					}
					
					// This is reached only if all five series were read without a JSONException.
					getDailyStats[0] = "true";
				} catch(final JSONException e) {
					getDailyStats[0] = "false";
					getDailyStats[1] = context.getString(R.string.Invalid_response);
				}
			}
		} catch(final IOException e) {
			getDailyStats[0] = "false";
			getDailyStats[1] = context.getString(R.string.Error_getting_data);
		}
		
		return getDailyStats;
	}
	
	public static String[] getFavorites(Context context, String username) {
		// Loads the favorites stored under username and fills FavoritesFragment.favorites with
		// each player's username, level, platform code and platform icon.
		String[] getFavorites = new String[2];

		// The list is cleared before the request, so it is empty after any failure.
		FavoritesFragment.favorites.clear();
		
		// build the request
		Request request = new Request.Builder()
			.url(context.getString(R.string.favorite_url) + username)
			.addHeader("User-Agent", "R6 Stats Android")
			.build();
		
		try {
			// execute the request
			Response response = client.newCall(request).execute();
			// check if the response was successful
			if (!response.isSuccessful()) {
				getFavorites[0] = "false";
				getFavorites[1] = getErrorMessage(context, response.body().string());
			} else {
				try {
					final JSONObject obj = new JSONObject(response.body().string());
					final JSONArray players = obj.getJSONArray("players");
					
					// create new profile favorites data
					if (players.length() >= 1) {
						for (int i = 0; i < players.length(); i++) {
							// get profile stats data from json
							final JSONObject player = players.getJSONObject(i);
							final JSONObject stats = player.getJSONObject("stats");
							final JSONObject progression = stats.getJSONObject("progression");
							
							final String favUsername = player.getString("username");
							
							// The level is read as a string; org.json's getString returns a
							// numeric value as its text.
							final String favLevel = progression.getString("level");
							
							final String favPlatform = player.getString("platform");
							int favAvatar = -1, favPlatformInt = -1;
							// Matching here is case-sensitive, unlike getLinkedAccounts: "ps4"
							// maps to 0, "xone" to 1 and "uplay" to 2, each with its own drawable.
							// Any other value keeps -1 for both the platform and the avatar.
							if (favPlatform.equals("ps4")) {
								favPlatformInt = 0;
								favAvatar = R.drawable.ic_ps4;
							} else if (favPlatform.equals("xone")) {
								favPlatformInt = 1;
								favAvatar = R.drawable.ic_xone;
							} else if (favPlatform.equals("uplay")) {
								favPlatformInt = 2;
								favAvatar = R.drawable.ic_uplay;
							}
							
							final FavoritesData favorite = new FavoritesData();
							
							favorite.setUsername(favUsername);
							favorite.setLevel(favLevel);
							favorite.setAvatar(favAvatar);
							favorite.setPlatform(favPlatformInt);
							
							FavoritesFragment.favorites.add(favorite);
						}
						
						getFavorites[0] = "true";
					} else {
						getFavorites[0] = "false";
						getFavorites[1] = "false";
					}
				} catch(final JSONException e) {
					getFavorites[0] = "false";
					getFavorites[1] = context.getString(R.string.Invalid_response);
				}
			}
		} catch(final IOException e) {
			getFavorites[0] = "false";
			getFavorites[1] = context.getString(R.string.Error_getting_data);
		}
		
		return getFavorites;
	}
	
	public static String[] getLeaderboard(Context context, String category, int platform, int page) {
		// Downloads one page of a leaderboard category and writes the raw players array to a
		// private file. The file name is the page number followed by the leaderboard_file string,
		// so each page has its own file, and fetching the same page again overwrites it.
		String[] getLeaderboard = new String[2];
		
		// The platform index selects from platforms_short_leaderboard rather than platforms_short.
		// The category is lowercased into the path. For example, page 2 adds "&page=2" after the
		// platform value.
		String params = "?platform=" + context.getResources().getStringArray(R.array.platforms_short_leaderboard)[platform] + "&page=" + page;

		// build the request
		Request request = new Request.Builder()
			.url(context.getString(R.string.leaderboards_url) + category.toLowerCase() + params)
			.addHeader("User-Agent", "R6 Stats Android")
			.build();
		
		try {
			// execute the request
			Response response = client.newCall(request).execute();
			// check if the response was successful
			if (!response.isSuccessful()) {
				getLeaderboard[0] = "false";
				getLeaderboard[1] = getErrorMessage(context, response.body().string());
			} else {
				try {
					final JSONObject obj = new JSONObject(response.body().string());
					// The array is stored as unparsed JSON text, so whatever reads the file must
					// parse it again. MODE_PRIVATE truncates any earlier file of the same name. An
					// IOException while writing reaches the outer handler and is reported as a
					// data error.
					final JSONArray array = obj.getJSONArray("players");

					// create the file for the leaderboards data
					OutputStreamWriter outputStreamWriter = new OutputStreamWriter(context.openFileOutput(
                            page + context.getString(R.string.leaderboard_file), Context.MODE_PRIVATE));

					// write the array string to the file
					outputStreamWriter.write(array.toString());

					// close the file
					outputStreamWriter.close();
					
					// success saving
					if (page == 1) {
						// Only a successful fetch of page 1 records the leaderboard time, so
						// loading later pages does not move it.
						SaveSharedPreference.setTimeLeaderboard(context);
					}
					
					getLeaderboard[0] = "true";
				} catch(final JSONException e) {
					getLeaderboard[0] = "false";
					getLeaderboard[1] = context.getString(R.string.Invalid_response);
				}
			}
		} catch(final IOException e) {
			getLeaderboard[0] = "false";
			getLeaderboard[1] = context.getString(R.string.Error_getting_data);
		}
		
		return getLeaderboard;
	}
	
	// get the operators
	public static String[] getOperators(Context context, String sort, String username, int searchPlat, String filename) {
		// Fetches a player's operator records, sorted by sort, for the platform at index
		// searchPlat of platforms_short. The raw operator_records array is saved to filename in
		// private storage, replacing any earlier content.
		String[] getOperators = new String[2];
		
		// set the parameters for the url
		String params = "?sort=" + sort + "&platform=" + context.getResources().getStringArray(R.array.platforms_short)[searchPlat];
		
		// build the request
		Request request = new Request.Builder()
			.url(context.getString(R.string.players_url) + username + context.getString(R.string.operators_url) + params)
			.addHeader("User-Agent", "R6 Stats Android")
			.build();
		
		try {
			// execute the request
			Response response = client.newCall(request).execute();
			// check if the response was successful
			if (!response.isSuccessful()) {
				getOperators[0] = "false";
				getOperators[1] = getErrorMessage(context, response.body().string());
			} else {
				try {
					final JSONObject obj = new JSONObject(response.body().string());
					final JSONArray array = obj.getJSONArray("operator_records");

					// create the file for the operator data
					OutputStreamWriter outputStreamWriter = new OutputStreamWriter(context.openFileOutput(filename, Context.MODE_PRIVATE));

					// write the array string to the file
					outputStreamWriter.write(array.toString());

					// close the file
					outputStreamWriter.close();
					
					getOperators[0] = "true";
				} catch(final JSONException | IOException e) {
					getOperators[0] = "false";
					getOperators[1] = context.getString(R.string.Invalid_response);
				}
			}
		} catch(final IOException e) {
			getOperators[0] = "false";
			getOperators[1] = context.getString(R.string.Error_getting_data);
		}
		
		return getOperators;
	}
	
	// get base data
	public static String[] getBaseStats(Context context, int id, String username, int searchPlat) {
		// Fetches one player's summary stats and routes them by id. Id 0 saves them to shared
		// preferences. Id 1 fills ProfileFragment's lists and its followID. Id 2 fills
		// FavoritesFragment's lists and id 3 fills LeaderboardFragment's lists. Any other id
		// stores nothing but still returns "true".
		String[] getBaseStats = new String[2];

		// clear all data before adding any of the current profile stats data
		ProfileFragment.cStats.clear();
		ProfileFragment.rStats.clear();
		ProfileFragment.oStats.clear();
		ProfileFragment.pStats.clear();
		
		// All twelve stats lists across the three fragments are cleared on every call, whatever id
		// is. Fetching for one screen therefore also empties the other two screens' lists.
		FavoritesFragment.cStats.clear();
		FavoritesFragment.rStats.clear();
		FavoritesFragment.oStats.clear();
		FavoritesFragment.pStats.clear();
		
		LeaderboardFragment.cStats.clear();
		LeaderboardFragment.rStats.clear();
		LeaderboardFragment.oStats.clear();
		LeaderboardFragment.pStats.clear();
		
		// set the parameters for the url
		String params = "?platform=" + context.getResources().getStringArray(R.array.platforms_short)[searchPlat];
		
		// build the request
		Request request = new Request.Builder()
			.url(context.getString(R.string.players_url) + username + params)
			.addHeader("User-Agent", "R6 Stats Android")
			.build();
		
		try {
			// execute the request
			Response response = client.newCall(request).execute();
			// check if the response was successful
			if (!response.isSuccessful()) {
				getBaseStats[0] = "false";
				getBaseStats[1] = getErrorMessage(context, response.body().string());
			} else {
				try {
					final JSONObject obj = new JSONObject(response.body().string());
					
					// get player data
					final JSONObject player = obj.getJSONObject("player");
					
					// get stats object
					final JSONObject stats = player.getJSONObject("stats");
					
					// get casual object
					final JSONObject casual = stats.getJSONObject("casual");
					
					// get wins, losses, kills, deaths and playtime from casual
					final int casualWins = casual.getInt("wins");
					final int casualLosses = casual.getInt("losses");
					final int casualKills = casual.getInt("kills");
					final int casualDeaths = casual.getInt("deaths");
					final int casualPlaytime = casual.getInt("playtime");
					
					// get ranked object
					final JSONObject ranked = stats.getJSONObject("ranked");
					
					// get wins, losses, kills, deaths and playtime from ranked
					final int rankedWins = ranked.getInt("wins");
					final int rankedLosses = ranked.getInt("losses");
					final int rankedKills = ranked.getInt("kills");
					final int rankedDeaths = ranked.getInt("deaths");
					final int rankedPlaytime = ranked.getInt("playtime");
					
					// get overall object
					final JSONObject overall = stats.getJSONObject("overall");
					
					// get revives, suicides, reinforcements deployed, barricades built, and more overall
					final int revives = overall.getInt("revives");
					final int suicides = overall.getInt("suicides");
					final int reinforcements = overall.getInt("reinforcements_deployed");
					final int barricades = overall.getInt("barricades_built");
					final int bullets = overall.getInt("bullets_fired");
					final int bulletsHit = overall.getInt("bullets_hit");
					final int headshots = overall.getInt("headshots");
					final int melee = overall.getInt("melee_kills");
					final int penetration = overall.getInt("penetration_kills");
					final int assists = overall.getInt("assists");
					
					// get progression object
					final JSONObject progression = stats.getJSONObject("progression");

					// get level and XP from progression
					final int level = progression.getInt("level");
					final int XP = progression.getInt("xp");
					
					// Every field is read before this switch, so a missing key fails before any
					// list or preference is written. The fragment lists have still been cleared by
					// then.
					switch (id) {
						case 0: // check id if it is search or quick check
							// save the data to shared preferences
							SaveSharedPreference.saveStats(context, casualWins, casualLosses, casualKills, casualDeaths, casualPlaytime, rankedWins, rankedLosses,
							rankedKills, rankedDeaths, rankedPlaytime, revives, suicides, reinforcements, barricades, -1, bullets, bulletsHit, headshots, melee,
							penetration, assists, level, XP);
							break;
						case 1: // check id if it is search or quick check
							// save user id for ubisoft follow request
							ProfileFragment.followID = player.getString("ubisoft_id");

							// save the data to the arrays in profile
							ProfileFragment.cStats.add(casual.getInt("wins"));
							// cStats and rStats each get five values in the order wins, losses,
							// kills, deaths, playtime, and pStats gets level then xp. Readers
							// index these lists by position, so the order must stay the same in
							// all three cases.
							ProfileFragment.cStats.add(casual.getInt("losses"));
							ProfileFragment.cStats.add(casual.getInt("kills"));
							ProfileFragment.cStats.add(casual.getInt("deaths"));
							ProfileFragment.cStats.add(casual.getInt("playtime"));
							ProfileFragment.rStats.add(ranked.getInt("wins"));
							ProfileFragment.rStats.add(ranked.getInt("losses"));
							ProfileFragment.rStats.add(ranked.getInt("kills"));
							ProfileFragment.rStats.add(ranked.getInt("deaths"));
							ProfileFragment.rStats.add(ranked.getInt("playtime"));
							ProfileFragment.oStats.add(overall.getInt("revives"));
							ProfileFragment.oStats.add(overall.getInt("suicides"));
							ProfileFragment.oStats.add(overall.getInt("reinforcements_deployed"));
							ProfileFragment.oStats.add(overall.getInt("barricades_built"));
							// The fifth overall slot holds -1, matching the -1 passed to saveStats
							// in the same position. This keeps the eleven overall values in the
							// same index order everywhere: revives at 0, suicides 1,
							// reinforcements 2, barricades 3, -1 at 4, bullets fired at 5, and so
							// on up to assists at 10.
							ProfileFragment.oStats.add(-1);
							ProfileFragment.oStats.add(overall.getInt("bullets_fired"));
							ProfileFragment.oStats.add(overall.getInt("bullets_hit"));
							ProfileFragment.oStats.add(overall.getInt("headshots"));
							ProfileFragment.oStats.add(overall.getInt("melee_kills"));
							ProfileFragment.oStats.add(overall.getInt("penetration_kills"));
							ProfileFragment.oStats.add(overall.getInt("assists"));
							ProfileFragment.pStats.add(progression.getInt("level"));
							ProfileFragment.pStats.add(progression.getInt("xp"));
							break;
						case 2:
							// Same layout and order as the profile case, but without storing a
							// follow id.
							FavoritesFragment.cStats.add(casual.getInt("wins"));
							FavoritesFragment.cStats.add(casual.getInt("losses"));
							FavoritesFragment.cStats.add(casual.getInt("kills"));
							FavoritesFragment.cStats.add(casual.getInt("deaths"));
							FavoritesFragment.cStats.add(casual.getInt("playtime"));
							FavoritesFragment.rStats.add(ranked.getInt("wins"));
							FavoritesFragment.rStats.add(ranked.getInt("losses"));
							FavoritesFragment.rStats.add(ranked.getInt("kills"));
							FavoritesFragment.rStats.add(ranked.getInt("deaths"));
							FavoritesFragment.rStats.add(ranked.getInt("playtime"));
							FavoritesFragment.oStats.add(overall.getInt("revives"));
							FavoritesFragment.oStats.add(overall.getInt("suicides"));
							FavoritesFragment.oStats.add(overall.getInt("reinforcements_deployed"));
							FavoritesFragment.oStats.add(overall.getInt("barricades_built"));
							FavoritesFragment.oStats.add(-1);
							FavoritesFragment.oStats.add(overall.getInt("bullets_fired"));
							FavoritesFragment.oStats.add(overall.getInt("bullets_hit"));
							FavoritesFragment.oStats.add(overall.getInt("headshots"));
							FavoritesFragment.oStats.add(overall.getInt("melee_kills"));
							FavoritesFragment.oStats.add(overall.getInt("penetration_kills"));
							FavoritesFragment.oStats.add(overall.getInt("assists"));
							FavoritesFragment.pStats.add(progression.getInt("level"));
							FavoritesFragment.pStats.add(progression.getInt("xp"));
							break;
						case 3:
							// Same layout and order again, written to LeaderboardFragment.
							LeaderboardFragment.cStats.add(casual.getInt("wins"));
							LeaderboardFragment.cStats.add(casual.getInt("losses"));
							LeaderboardFragment.cStats.add(casual.getInt("kills"));
							LeaderboardFragment.cStats.add(casual.getInt("deaths"));
							LeaderboardFragment.cStats.add(casual.getInt("playtime"));
							LeaderboardFragment.rStats.add(ranked.getInt("wins"));
							LeaderboardFragment.rStats.add(ranked.getInt("losses"));
							LeaderboardFragment.rStats.add(ranked.getInt("kills"));
							LeaderboardFragment.rStats.add(ranked.getInt("deaths"));
							LeaderboardFragment.rStats.add(ranked.getInt("playtime"));
							LeaderboardFragment.oStats.add(overall.getInt("revives"));
							LeaderboardFragment.oStats.add(overall.getInt("suicides"));
							LeaderboardFragment.oStats.add(overall.getInt("reinforcements_deployed"));
							LeaderboardFragment.oStats.add(overall.getInt("barricades_built"));
							LeaderboardFragment.oStats.add(-1);
							LeaderboardFragment.oStats.add(overall.getInt("bullets_fired"));
							LeaderboardFragment.oStats.add(overall.getInt("bullets_hit"));
							LeaderboardFragment.oStats.add(overall.getInt("headshots"));
							LeaderboardFragment.oStats.add(overall.getInt("melee_kills"));
							LeaderboardFragment.oStats.add(overall.getInt("penetration_kills"));
							LeaderboardFragment.oStats.add(overall.getInt("assists"));
							LeaderboardFragment.pStats.add(progression.getInt("level"));
							LeaderboardFragment.pStats.add(progression.getInt("xp"));
							break;
					}
					
					getBaseStats[0] = "true";
				} catch(final JSONException e) {
					getBaseStats[0] = "false";
					getBaseStats[1] = context.getString(R.string.Invalid_response);
				}
			}
		} catch(final IOException e) {
			getBaseStats[0] = "false";
			getBaseStats[1] = context.getString(R.string.Error_getting_data);
		}
		
		return getBaseStats;
	}
	
	/**
	 * Fetches season data and reads rank and rating for one region of the latest season. Id 0
	 * saves them to preferences and stamps the overview time, id 1 adds them to
	 * ProfileFragment.sStats, and any other id stores nothing. Only ProfileFragment.sStats is
	 * cleared, whatever id is.
	 */
	public static String[] getSeasonsStats(Context context, int id, String username, int searchPlat) {
		String[] getSeasonsStats = new String[2];
		
		ProfileFragment.sStats.clear();
		
		// set the parameters for the url
		String params = "?platform=" + context.getResources().getStringArray(R.array.platforms_short)[searchPlat];
		
		// build the request
		Request request = new Request.Builder()
		.url(context.getString(R.string.players_url) + username + context.getString(R.string.seasons_url) + params)
		.addHeader("User-Agent", "R6 Stats Android")
		.build();
		
		try {
			// execute the request
			Response response = client.newCall(request).execute();
			// check if the response was successful
			if (!response.isSuccessful()) {
				getSeasonsStats[0] = "false";
				getSeasonsStats[1] = getErrorMessage(context, response.body().string());
			} else {
				try {
					final JSONObject obj = new JSONObject(response.body().string());
					
					// get seasons
					final JSONObject seasons = obj.getJSONObject("seasons");
					
					// get season ID
					final Iterator<String> seasonIDKey = seasons.keys();
					String seasonIDString = null;
					// The loop keeps the last key the iterator yields and treats that season as
					// the current one. If "seasons" is empty, the variable stays null and the
					// method still returns "true" with nothing stored.
					while(seasonIDKey.hasNext()) {
						seasonIDString = seasonIDKey.next();
					}
					if (seasonIDString != null) {
						// select current season object
						final JSONObject seasonIDObj = seasons.getJSONObject(seasonIDString);
						
						// get region ID
						final Iterator<String> regionKey = seasonIDObj.keys();
						// The first region key of the season is used. A season object with no keys
						// makes next() throw NoSuchElementException, which propagates to the
						// caller.
						final String regionKeyString = regionKey.next();
						
						// select current region object
						final JSONObject regionObj = seasonIDObj.getJSONObject(regionKeyString);
						
						// get ranking object
						final JSONObject rankingobj = regionObj.getJSONObject("ranking");
						final int rank = rankingobj.getInt("rank");
						final int rating = rankingobj.getInt("rating");
						
						switch (id) {
							case 0: // save seasons data to shared preferences
								SaveSharedPreference.saveSeasonsStats(context, rank, rating);
								// The overview time is updated only for id 0, and only after rank
								// and rating were both read.
								SaveSharedPreference.setTimeOverview(context);
								break;
							case 1: // save seasons data to seasons array in profile
								// Rank goes to index 0 and rating to index 1 of sStats.
								ProfileFragment.sStats.add(rank);
								ProfileFragment.sStats.add(rating);
								break;
						}
					}
					
					getSeasonsStats[0] = "true";
				} catch(final JSONException e) {
					getSeasonsStats[0] = "false";
					getSeasonsStats[1] = context.getString(R.string.Invalid_response);
				}
			}
		} catch(final IOException e) {
			getSeasonsStats[0] = "false";
			getSeasonsStats[1] = context.getString(R.string.Error_getting_data);
		}
		
		return getSeasonsStats;
	}
	
	/**
	 * Adds followID to the signed-in user's favorites with an authorized PUT and an empty form
	 * body to favorite_url plus the id. getFavorites sends its GET to the same base URL followed
	 * by a username.
	 */
	public static String[] favoriteUser(Context context, String followID) {
		String[] favoriteUser = new String[2];
		
		// form body for put
		RequestBody formBody = new FormBody.Builder()
				.build();
		
		// build the request
		Request request = new Request.Builder()
				.url(context.getString(R.string.favorite_url) + followID)
				.addHeader("Authorization", SaveSharedPreference.getToken(context))
				.addHeader("User-Agent", "R6 Stats Android")
				.put(formBody)
				.build();
		
		try {
			// execute the request
			Response response = client.newCall(request).execute();
			// check if the response was successful
			if (!response.isSuccessful()) {
				favoriteUser[0] = "false";
				favoriteUser[1] = getErrorMessage(context, response.body().string());
			} else {
				favoriteUser[0] = "true";
				// Nothing in a successful reply is parsed, so index 1 stays null and the unread
				// body is closed to free the connection.
				response.body().close();
			}
		} catch(final IOException e) {
			favoriteUser[0] = "false";
			favoriteUser[1] = context.getString(R.string.Error_getting_data);
		}
		
		return favoriteUser;
	}

	/**
	 * Mirrors favoriteUser, using an authorized DELETE with an empty form body on the same URL.
	 */
	public static String[] unFavoriteUser(Context context, String followID) {
		String[] unFavoriteUser = new String[2];

		// form body for delete
		RequestBody formBody = new FormBody.Builder()
				.build();

		// build the request
		Request request = new Request.Builder()
				.url(context.getString(R.string.favorite_url) + followID)
				.addHeader("Authorization", SaveSharedPreference.getToken(context))
				.addHeader("User-Agent", "R6 Stats Android")
				.delete(formBody)
				.build();

		try {
			// execute the request
			Response response = client.newCall(request).execute();
			// check if the response was successful
			if (!response.isSuccessful()) {
				unFavoriteUser[0] = "false";
				unFavoriteUser[1] = getErrorMessage(context, response.body().string());
			} else {
				unFavoriteUser[0] = "true";
				// As in favoriteUser, success leaves index 1 null and closes the unread body.
				response.body().close();
			}
		} catch(final IOException e) {
			unFavoriteUser[0] = "false";
			unFavoriteUser[1] = context.getString(R.string.Error_getting_data);
		}

		return unFavoriteUser;
	}
}
