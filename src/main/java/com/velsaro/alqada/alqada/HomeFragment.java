/*
 * Builds the home screen's news list. It first fills the list from the JSON last saved in the
 * "news_cache" preferences, then posts to the news endpoint, saves the reply over that cache and
 * rebuilds the list from it. The same cache-then-parse step runs again on pull-to-refresh, which
 * also refetches account data into the "accountData" preferences. On first view the account data
 * is fetched as well, but only when the stored "Login" status is "Logged ON". The fields
 * newsFeedList, newsFeedAdapter, listView and cacheNews are shared by all these callbacks, so the
 * list and adapter must be set up from the cache before any network reply arrives.
 */
package com.velsaro.alqada.alqada;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.BasicNetwork;
import com.android.volley.toolbox.DiskBasedCache;
import com.android.volley.toolbox.HurlStack;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import java.util.ArrayList;

import me.leolin.shortcutbadger.ShortcutBadger;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HomeFragment extends Fragment {

    /**
     * Host activity's listener. It is set in onAttach only when the host implements the interface,
     * and cleared in onDetach.
     */
    private OnFragmentInteractionListener mListener;
    View view;
    NewsFeedAdapter newsFeedAdapter;
    /**
     * Rows shown by the list. Each loader appends to it and the click handlers read from it by
     * position, so its order must match what the adapter displays.
     */
    ArrayList<NewsFeed> newsFeedList;
    ListView listView;
    /**
     * cacheNews holds the raw news JSON last read from the cache, and it is sent whole to
     * SingleNews with each click.
     */
    String finalJSON, cacheNews, cacheEvents, app_server_url;
    /**
     * Built once per fragment instance from SchoolServer.url(). The operation is chosen by the
     * query string, and the POST carries no body.
     */
    String URL_NEWS = SchoolServer.url() + "/_mobile_data/api/retrieval.php?operation=news";
    RequestQueue requestQueueNews;
    SharedPreferences accountDataSharedPreferences, userStatus, eventsSharedPreferences, NewsSharedPreferences;
    SharedPreferences newsSharedPreferences;
    /**
     * DEFAULT is the fallback for every string read from preferences, so a missing login status
     * reads as "NA" and fails the "Logged ON" check.
     */
    String status, cacheUser, DEFAULT = "NA";
    private SharedPreferences studentSharedPreferences;
    String x;
    SwipeRefreshLayout swipeRefreshLayout;

    private String studentSelector;

    /**
     * Holds the stored notification count, which sets the launcher badge each time the view is
     * built.
     */
    SharedPreferences notificationCounterCache;
    int notificationCounter;
    public HomeFragment() {
        // Required empty public constructor
    }

    /**
     * The list, refresh handler and network requests are all wired here, once per view creation,
     * so a newly created view re-reads the cache and fetches again.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_home, container, false);

        // The preference file and the key share the name "notification_counter_cache". With no
        // stored value the count is 0, and the badge is set to 0.
        notificationCounterCache = getActivity().getSharedPreferences("notification_counter_cache", Context.MODE_PRIVATE);
        notificationCounter = notificationCounterCache.getInt("notification_counter_cache", 0);
        Log.d("FCMM", String.valueOf(notificationCounter));
        ShortcutBadger.applyCount(getContext(), notificationCounter);

        try {
            // Configures the Universal Image Loader singleton to keep images in memory and on disk
            // by default.
            DisplayImageOptions defaultOptions = new DisplayImageOptions.Builder()
                    .cacheInMemory(true)
                    .cacheOnDisk(true)
                    .build();
            ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(getContext())
                    .defaultDisplayImageOptions(defaultOptions)
                    .build();
            ImageLoader.getInstance().init(config);


            // Login status is read once here, and the account request further down depends on it.
            userStatus = getContext().getSharedPreferences("Login", Context.MODE_PRIVATE);
            status = userStatus.getString("status", DEFAULT);

            newsFeedList = new ArrayList<>();

            // getSharedPreferences returns a preferences object for the file, so in practice this
            // block runs. It is where listView and the adapter are first set up, and the reply
            // handlers below use both.
            final SharedPreferences newsCache = getActivity().getSharedPreferences("news_cache", Context.MODE_PRIVATE);
            if (newsCache != null) {
                cacheNews = newsCache.getString("news", "");
                try {
                    // With nothing cached the string is empty, so new JSONObject("") throws. The
                    // list then starts empty, but the adapter and listener below are still set up.
                    final JSONArray newsArray = new JSONObject(cacheNews).getJSONArray("news");
                    JSONObject newsObject;
                    //load json data
                    for (int i = 0; i < newsArray.length(); i++) {
                        // Each entry needs all six keys, and a missing one throws JSONException,
                        // ending the loop with the earlier entries kept. For example, in an array
                        // of three where the second entry lacks "video", only the first is shown.
                        newsObject = newsArray.getJSONObject(i);
                        NewsFeed newsFeed = new NewsFeed();
                        newsFeed.setTitle(newsObject.getString("title"));
                        newsFeed.setDate(newsObject.getString("date"));
                        newsFeed.setContent(newsObject.getString("content"));
                        newsFeed.setImage(newsObject.getString("feature"));
                        newsFeed.setVideo(newsObject.getString("video"));
                        newsFeed.setFile(newsObject.getString("files"));


                        newsFeedList.add(newsFeed);
                    }

                } catch (JSONException e) {
                    e.printStackTrace();

                }

                listView = view.findViewById(R.id.list);
                newsFeedAdapter = new NewsFeedAdapter(getContext(), R.layout.news_card_view, newsFeedList,"\"fonts/stvr.ttf\"");
                listView.setAdapter(newsFeedAdapter);
                listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                        // Fields are taken from newsFeedList at the clicked position. "image"
                        // carries the whole raw news JSON. "number" carries the position, which
                        // matches the entry's index in the cached "news" array because rows are
                        // added in array order.
                        Intent intent = new Intent(getActivity(),SingleNews.class);
                        intent.putExtra("title",newsFeedList.get(i).getTitle());
                        intent.putExtra("date",newsFeedList.get(i).getDate());
                        intent.putExtra("content",newsFeedList.get(i).getContent());
                        intent.putExtra("feature",newsFeedList.get(i).getImage());
                        intent.putExtra("image",cacheNews);
                        intent.putExtra("number",i);
                        intent.putExtra("video",newsFeedList.get(i).getVideo());
                        intent.putExtra("files",newsFeedList.get(i).getFile());
                        startActivity(intent);

                    }
                });
            }
            Log.d("HomeDebug", "44");
            // Volley.newRequestQueue creates and starts a queue of its own. It is stopped from the
            // reply or error handler once this single request is done.
            final RequestQueue requestQueue = Volley.newRequestQueue(getContext()); //Creating the RequestQueue
            StringRequest stringRequest = new StringRequest(Request.Method.POST, URL_NEWS,
                    new Response.Listener<String>() {
                        @Override
                        public void onResponse(String response) {
                            finalJSON = response;
                            Log.d("HomeDebug", finalJSON);

                            try {
                                // The reply is saved as the new cache before parsing, even if it
                                // is not valid news JSON. apply() writes to disk later but updates
                                // the in-memory value at once, so the read just below gets the new
                                // string.
                                newsSharedPreferences = getActivity().getSharedPreferences("news_cache", Context.MODE_PRIVATE);
                                SharedPreferences.Editor editor = newsSharedPreferences.edit();
                                editor.putString("news", finalJSON);
                                editor.apply();

                                SharedPreferences newsCache = getActivity().getSharedPreferences("news_cache", Context.MODE_PRIVATE);
                                cacheNews = newsCache.getString("news", "");
                                try {
                                    final JSONArray newsArray = new JSONObject(cacheNews).getJSONArray("news");
                                    JSONObject newsObject;
                                    // The adapter is emptied before the list is refilled, so rows
                                    // are replaced rather than appended. If the reply does not
                                    // parse, this line is not reached and the cached rows stay.
                                    if (newsFeedAdapter != null) {
                                        newsFeedAdapter.clear();
                                    }
                                    //load json data
                                    Log.d("HomeDebug", "555");
                                    for (int i = 0; i < newsArray.length(); i++) {
                                        newsObject = newsArray.getJSONObject(i);
                                        NewsFeed newsFeed = new NewsFeed();
                                        newsFeed.setTitle(newsObject.getString("title"));
                                        newsFeed.setDate(newsObject.getString("date"));
                                        newsFeed.setContent(newsObject.getString("content"));
                                        newsFeed.setImage(newsObject.getString("feature"));
                                        newsFeed.setVideo(newsObject.getString("video"));
                                        newsFeed.setFile(newsObject.getString("files"));


                                        newsFeedList.add(newsFeed);
                                        requestQueue.stop();

                                    }

                                } catch (JSONException e) {
                                    e.printStackTrace();
                                    Log.d("HomeDebug", "666");

                                }
                            }catch (Exception e){
                                Log.d("HomeDebug","777");
                            }
                            requestQueue.stop(); // also when the news list is empty or unreadable
                            Log.d("HomeDebug","888");
                            // Re-setting the adapter and notifying it redraws the list from the
                            // refilled rows.
                            listView.setAdapter(newsFeedAdapter);
                            newsFeedAdapter.notifyDataSetChanged();
                            // Registers the same click behaviour again. Because it reads
                            // newsFeedList at click time, it opens the refreshed entries.
                            listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                @Override
                                public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                                    Intent intent = new Intent(getActivity(),SingleNews.class);
                                    intent.putExtra("title",newsFeedList.get(i).getTitle());
                                    intent.putExtra("date",newsFeedList.get(i).getDate());
                                    intent.putExtra("content",newsFeedList.get(i).getContent());
                                    intent.putExtra("feature",newsFeedList.get(i).getImage());
                                    intent.putExtra("image",cacheNews);
                                    intent.putExtra("number",i);
                                    intent.putExtra("video",newsFeedList.get(i).getVideo());
                                    intent.putExtra("files",newsFeedList.get(i).getFile());
                                    startActivity(intent);

                                }
                            });

                        }
                    }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    requestQueue.stop();
                    Log.d("HomeDebug", "999");
                    if (getContext() != null) { // the screen may have been left before the error came
                        Toast.makeText(getContext(), error.toString(), Toast.LENGTH_SHORT).show();
                    }
                }
            });
            // Each attempt may wait up to 50 s. With Volley's default of one retry and a backoff
            // multiplier of 1, the retry's timeout grows to 50 + 50 × 1 = 100 s.
            stringRequest.setRetryPolicy(new DefaultRetryPolicy(50000,
                    DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                    DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
            requestQueue.add(stringRequest);

            //Pull Refresh
            swipeRefreshLayout = view.findViewById(R.id.home_swipe);
            swipeRefreshLayout.setColorSchemeColors(getResources().getColor(R.color.colorPrimary));
            // A pull refreshes news and account data on two separate queues, and each queue is
            // stopped by its own handlers.
            swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
                @Override
                public void onRefresh() {
                    Log.d("HomeDebug", "101010");
                    //News
                    final RequestQueue queue = Volley.newRequestQueue(getContext());
                    queue.add(new StringRequest(Request.Method.POST, URL_NEWS, new Response.Listener<String>() {
                        @Override
                        public void onResponse(String response) {
                            if (getActivity() == null) { // the screen was left before the answer came
                                queue.stop();
                                return;
                            }
                            // This uses the same save-then-reread as the first load. On a reply
                            // that does not parse, the cache is still overwritten, but the current
                            // rows stay because clear() is not reached.
                            finalJSON = response;
                            newsSharedPreferences = getActivity().getSharedPreferences("news_cache", Context.MODE_PRIVATE);
                            SharedPreferences.Editor editor = newsSharedPreferences.edit();
                            editor.putString("news", finalJSON);
                            editor.apply();

                            SharedPreferences newsCache = getActivity().getSharedPreferences("news_cache", Context.MODE_PRIVATE);
                            cacheNews = newsCache.getString("news", "");
                            try {
                                final JSONArray newsArray = new JSONObject(cacheNews).getJSONArray("news");
                                JSONObject newsObject;
                                if (newsFeedAdapter != null) {
                                    newsFeedAdapter.clear();
                                }
                                //load json data
                                for (int i = 0; i < newsArray.length(); i++) {
                                    newsObject = newsArray.getJSONObject(i);
                                    NewsFeed newsFeed = new NewsFeed();
                                    newsFeed.setTitle(newsObject.getString("title"));
                                    newsFeed.setDate(newsObject.getString("date"));
                                    newsFeed.setContent(newsObject.getString("content"));
                                    newsFeed.setImage(newsObject.getString("feature"));
                                    newsFeed.setVideo(newsObject.getString("video"));
                                    newsFeed.setFile(newsObject.getString("files"));


                                    newsFeedList.add(newsFeed);
                                    queue.stop();
                                }

                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            queue.stop(); // also when the news list is empty or unreadable
                            // Only notifies, because the adapter was attached to listView when the
                            // cache was first loaded.
                            newsFeedAdapter.notifyDataSetChanged();

                            listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                @Override
                                public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                                    Intent intent = new Intent(getActivity(),SingleNews.class);
                                    intent.putExtra("title",newsFeedList.get(i).getTitle());
                                    intent.putExtra("date",newsFeedList.get(i).getDate());
                                    intent.putExtra("content",newsFeedList.get(i).getContent());
                                    intent.putExtra("feature",newsFeedList.get(i).getImage());
                                    intent.putExtra("image",cacheNews);
                                    intent.putExtra("number",i);
                                    intent.putExtra("video",newsFeedList.get(i).getVideo());
                                    intent.putExtra("files",newsFeedList.get(i).getFile());
                                    startActivity(intent);

                                }
                            });

                        }
                    }, new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                            queue.stop();
                        }
                    }));

                    //Student Data
                    final RequestQueue queue1 = Volley.newRequestQueue(getContext());
                    // The account URL carries the stored username, password and ID in the query.
                    // Each goes through Uri.encode so that characters such as "&" or spaces cannot
                    // split the parameters, and a missing value is sent as "NA".
                    String student_id1 = userStatus.getString("ID", DEFAULT);
                    String URL_ACCOUNT_DATA1 = SchoolServer.url() + "/_mobile_data/api/account_data.php?username=" + Uri.encode(userStatus.getString("username", DEFAULT)) + "&password=" + Uri.encode(userStatus.getString("password", DEFAULT)) + "&participant_id=" + Uri.encode(student_id1);
                    queue1.add(new StringRequest(Request.Method.POST, URL_ACCOUNT_DATA1, new Response.Listener<String>() {
                        @Override
                        public void onResponse(String response) {
                            try {
                                // The queue is stopped first, since this request is the only one
                                // on it.
                                queue1.stop();
                                finalJSON = response;
                                // The reply replaces the cached account data whether or not it
                                // parses.
                                SharedPreferences accountDataCache = getActivity().getSharedPreferences("accountData", Context.MODE_PRIVATE);
                                SharedPreferences.Editor editor = accountDataCache.edit();
                                editor.putString("accountData", finalJSON);
                                editor.apply();
                                SharedPreferences accountData2 = getActivity().getSharedPreferences("accountData", Context.MODE_PRIVATE);
                                String accountJSON = accountData2.getString("accountData", "");
                                try {
                                    JSONObject jsonObject = new JSONObject(accountJSON);
                                    // This throws when "accountData" is missing or empty, which
                                    // skips the next two lines. So studentSelector is only
                                    // refreshed for a reply with at least one account entry.
                                    jsonObject.getJSONArray("accountData").getJSONObject(0);


                                    studentSharedPreferences = getActivity().getSharedPreferences("selectStudent", Context.MODE_PRIVATE);
                                    // Defaults to "0" when no student has been selected.
                                    studentSelector = studentSharedPreferences.getString("studentSelector", "0");
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }

                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                        }
                    }, new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                            queue1.stop();
                        }
                    }));

                    // The spinner is hidden as soon as both requests are queued, not when their
                    // replies arrive.
                    swipeRefreshLayout.setRefreshing(false);
                }
            });

            DiskBasedCache cache = new DiskBasedCache(getActivity().getCacheDir(), 1024 * 1024); // 1MB cap
            // Set up the network to use HttpURLConnection as the HTTP client.
            BasicNetwork network = new BasicNetwork(new HurlStack());

            // Instantiate the RequestQueue with the cache and network. Start the queue.
            requestQueueNews = new RequestQueue(cache, network);
            requestQueueNews.start();

            // Only the exact string "Logged ON" triggers the account request. The "NA" default and
            // any other value skip it.
            if (status.equals("Logged ON")) {

                final String student_id = userStatus.getString("ID", DEFAULT);
                final String URL_ACCOUNT_DATA = SchoolServer.url() + "/_mobile_data/api/account_data.php?username=" + Uri.encode(userStatus.getString("username", DEFAULT)) + "&password=" + Uri.encode(userStatus.getString("password", DEFAULT)) + "&participant_id=" + Uri.encode(student_id);
                // A queue of its own, stopped by whichever handler runs.
                final RequestQueue requestQueueUser = Volley.newRequestQueue(getContext());
                StringRequest userReq = new StringRequest(Request.Method.POST, URL_ACCOUNT_DATA,
                        new Response.Listener<String>() {
                            @Override
                            public void onResponse(String response) {
                                finalJSON = response;
                                // The cache write sits in its own try, so a failure in it does not
                                // skip the read-back and the queue stop below.
                                try {
                                    SharedPreferences accountDataCache = getActivity().getSharedPreferences("accountData", Context.MODE_PRIVATE);
                                    SharedPreferences.Editor editor = accountDataCache.edit();
                                    editor.putString("accountData", finalJSON);
                                    editor.apply();
                                } catch (Exception e) {
                                }
                                try {
                                    accountDataSharedPreferences = getActivity().getSharedPreferences("accountData", Context.MODE_PRIVATE);
                                    cacheUser = accountDataSharedPreferences.getString("accountData", "");
                                    try {
                                        JSONObject jsonObject = new JSONObject(cacheUser);
                                        JSONObject object = jsonObject.getJSONArray("accountData").getJSONObject(0);
                                        JSONArray students = object.getJSONArray("students");
                                        for (int x = 0; x < students.length(); x++) {
                                            students.getJSONObject(x);
                                        }
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                } catch (Exception e) {
                                }

                                // Both tries above swallow their exceptions, so this line is
                                // reached and the queue is stopped even when the reply cannot be
                                // cached or parsed.
                                requestQueueUser.stop();

                            }
                        }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        requestQueueUser.stop();
                    }
                });
                requestQueueUser.add(userReq);
            }


        } catch (Exception e) {
            // Any setup failure ends here. Steps after the failing one are skipped, but the
            // inflated view is still returned.
            Log.d("HomeDebug", e.getMessage());
        }
        return view;
    }

    @Override
    public void onPause() {
        super.onPause();

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // requestQueueNews starts with the view and sends nothing, so it stops with the view.
        if (requestQueueNews != null) {
            requestQueueNews.stop();
        }
    }

    /**
     * Forwards the URI to the host only when a listener is attached, and otherwise does nothing.
     */
    public void onButtonPressed(Uri uri) {
        if (mListener != null) {
            mListener.onFragmentInteraction(uri);
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // A host that does not implement the interface is accepted, but mListener stays null.
        if (context instanceof OnFragmentInteractionListener) {
            mListener = (OnFragmentInteractionListener) context;
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Dropping the reference keeps the fragment from calling into an activity it is no longer
        // attached to.
        mListener = null;
    }

    /**
     * Contract a host activity implements to receive URIs from onButtonPressed.
     */
    public interface OnFragmentInteractionListener {

        void onFragmentInteraction(Uri uri);
    }
}
