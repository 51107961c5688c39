/*
 * Shows a list of video entries, first filled from a JSON string cached in SharedPreferences and
 * then replaced by a POST request to the school server, which runs once on creation and again on
 * each swipe-to-refresh. Every network response is written to the same "videos_cache" key before
 * it is parsed, so the next start can show it without a connection. Parsing the "video" array
 * fills videosFeedList, which both the adapter and the click handlers use. As a result, tapping
 * row n opens SingleEvents with the fields of entry n. Failures are logged or swallowed rather
 * than shown, and the inflated view is returned in every case.
 */
package com.velsaro.alqada.alqada;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import androidx.fragment.app.Fragment;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class EventsFragment extends Fragment {

    // Declaring Connection Variables
    String URL_VIDEOS=SchoolServer.url() + "/_mobile_data/api/video.php";

    // Declaring Cache Variables
    SharedPreferences videosSharedPreferences;
    /**
     * Raw body of the latest response, written to the cache before parsing.
     */
    String finalJSON;
    /**
     * Cached JSON text as read back from SharedPreferences; this text, not the response object, is
     * what gets parsed.
     */
    String cacheVideos;

    /**
     * Entries behind the list rows; the click handlers read the extras for row n from index n.
     */
    ArrayList<VideosFeed> videosFeedList;
    VideosFeedAdapter videosFeedAdapter;

    ListView listView;

    RequestQueue requestQueueVideos;

    Typeface typeFace;

    // Storing information of the user in cache
    private SharedPreferences studentSharedPreferences;
    private String studentSelector;
    /**
     * Value getString returns when a key has never been stored.
     */
    String DEFAULT = "NA";
    View view;
    SwipeRefreshLayout swipeRefreshLayout;
    SharedPreferences userStatus;
    String status;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // This local view, not the view field, is the one inflated, searched and returned.
        View view = inflater.inflate(R.layout.fragment_events, container, false);
        // Any exception during setup is logged by the catch at the end, and the inflated view is
        // still returned, possibly without the list or refresh control wired up.
        try{
            // Loading the font
            typeFace = Typeface.createFromAsset(getActivity().getAssets(), "fonts/stvr.ttf");

            //**** Initializing ImageLoader library to download image and save in cache  *****//
            DisplayImageOptions defualtOptions = new DisplayImageOptions.Builder()
                    .cacheInMemory(true)
                    .cacheOnDisk(true)
                    .build();

            ImageLoaderConfiguration config = new ImageLoaderConfiguration
                    .Builder(getContext())
                    .defaultDisplayImageOptions(defualtOptions)
                    .build();

            // Sets up the shared ImageLoader singleton so its displays cache images in memory and
            // on disk by default.
            ImageLoader.getInstance().init(config);

            userStatus = getContext().getSharedPreferences("Login", Context.MODE_PRIVATE);
            // Login status from the "Login" preferences, or "NA" when it was never stored.
            status = userStatus.getString("status", DEFAULT);

            videosFeedList = new ArrayList<VideosFeed>();
            // connecting the cache of videos information.
            SharedPreferences videosCacheSharedPreferences = getActivity().getSharedPreferences("videos_cache", Context.MODE_PRIVATE);

            if (videosCacheSharedPreferences != null) {
                // Reads the last cached response. If the stored text is not a JSON object with a
                // "video" array, parsing throws and the catch below leaves the list empty until
                // the network result arrives.
                cacheVideos = videosCacheSharedPreferences.getString("videos_cache", "");
                try {
                    // JSON parsing
                    JSONObject jsonObject = new JSONObject(cacheVideos);
                    // Expects an object holding a "video" array whose objects carry id, title,
                    // url, feature_image and date; id must be numeric text.
                    JSONArray responseArray = jsonObject.getJSONArray("video");
                    // getString(0) throws on an empty array, which jumps to the catch and skips
                    // the loop; an empty array would add no rows anyway.
                    Log.d("Ammar77",responseArray.getString(0).toString());

                    for (int i = 0; i < responseArray.length(); i++) {
                        JSONObject c = responseArray.getJSONObject(i);

                        VideosFeed videoFeed = new VideosFeed();
                        // A non-numeric id makes parseInt throw NumberFormatException, which this
                        // inner catch does not handle. It reaches the outer catch, which skips the
                        // adapter, the network request and the refresh setup.
                        videoFeed.setId(Integer.parseInt(c.getString("id")));
                        videoFeed.setTitle(c.getString("title"));
                        videoFeed.setVideo(c.getString("url"));
                        videoFeed.setImage(c.getString("feature_image"));
                        videoFeed.setDate(c.getString("date"));
                        videosFeedList.add(videoFeed);
                    }
                }catch (final JSONException e) {
                    e.printStackTrace();
                }

                listView = view.findViewById(R.id.list_event);
                // The adapter is built over videosFeedList, the same list the click handlers index
                // by position.
                videosFeedAdapter = new VideosFeedAdapter(getContext(),R.layout.videos_card_view,videosFeedList,"\"fonts/stvr.ttf\"");
                listView.setAdapter(videosFeedAdapter);

                listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                        // The extras carry the tapped entry's title, date, image and url, plus its
                        // row position under "number".
                        Intent intent = new Intent(getActivity(),SingleEvents.class);

                        intent.putExtra("title", videosFeedList.get(position).getTitle());
                        intent.putExtra("date", videosFeedList.get(position).getDate());
                        intent.putExtra("feature_image", videosFeedList.get(position).getImage());
                        intent.putExtra("number", position);
                        intent.putExtra("url", videosFeedList.get(position).getVideo());

                        startActivity(intent);
                    }
                });
            }

            // A new queue is made for this one request, and each of its listeners stops it after
            // the single response or error.
            final RequestQueue requestQueue = Volley.newRequestQueue(getContext());

            StringRequest stringRequest = new StringRequest(Request.Method.POST,URL_VIDEOS, new Response.Listener<String>() {
                @Override
                public void onResponse(String response) {

                    // Stopping the queue ends its dispatcher threads now that its only request has
                    // finished.
                    requestQueue.stop();

                    finalJSON = response;

                    try{
                    // Adding data into cache of the videos information
                    videosSharedPreferences = getActivity().getSharedPreferences("videos_cache", Context.MODE_PRIVATE);
                    SharedPreferences.Editor videosEditor = videosSharedPreferences.edit();
                    videosEditor.putString("videos_cache", finalJSON);
                    videosEditor.apply();

                    SharedPreferences cacheVideosSharedPreferences = getActivity().getSharedPreferences("videos_cache", Context.MODE_PRIVATE);
                    cacheVideos = cacheVideosSharedPreferences.getString("videos_cache", "");

                    try {
                        // JSON parsing
                        JSONObject jsonObject = new JSONObject(cacheVideos);
                        JSONArray responseArray = jsonObject.getJSONArray("video");

                        // Old rows are cleared before the parsed entries are added, so a refresh
                        // replaces rather than appends. The null check covers a setup that failed
                        // before the adapter was created.
                        if(videosFeedAdapter != null)
                            videosFeedAdapter.clear();

                        for (int i = 0; i < responseArray.length(); i++) {
                            JSONObject c = responseArray.getJSONObject(i);

                            VideosFeed videoFeed = new VideosFeed();
                            videoFeed.setId(Integer.parseInt(c.getString("id")));
                            videoFeed.setTitle(c.getString("title"));
                            videoFeed.setVideo(c.getString("url"));
                            videoFeed.setImage(c.getString("feature_image"));
                            videoFeed.setDate(c.getString("date"));
                            videosFeedList.add(videoFeed);
                        }
                    }catch (final JSONException e) {
                        e.printStackTrace();
                    }
                    }catch (Exception ex){}
                    // Reattaching and notifying redraws the list with its new contents, and the
                    // click listener is set again with the same extras.
                    listView.setAdapter(videosFeedAdapter);
                    videosFeedAdapter.notifyDataSetChanged();

                    listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                            Intent intent = new Intent(getActivity(),SingleEvents.class);

                            intent.putExtra("title", videosFeedList.get(position).getTitle());
                            intent.putExtra("date", videosFeedList.get(position).getDate());
                            intent.putExtra("feature_image", videosFeedList.get(position).getImage());
                            intent.putExtra("number", position);
                            intent.putExtra("url", videosFeedList.get(position).getVideo());

                            startActivity(intent);
                        }
                    });
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    // On a failed request nothing is changed, so the cached rows stay on screen.
                    requestQueue.stop();
                }
            })  {
                @Override
                protected Map<String, String> getParams() throws AuthFailureError {
                    // The only POST parameter sent is operation=video.
                    HashMap<String, String> map = new HashMap<String, String>();
                    map.put("operation", "video");
                    return map;
                }
            };
            requestQueue.add(stringRequest);

            swipeRefreshLayout= view.findViewById(R.id.events_swipe);
            // Colors the refresh spinner with the app's primary color resource.
            swipeRefreshLayout.setColorSchemeColors(getResources().getColor(R.color.colorPrimary));
            swipeRefreshLayout.setOnRefreshListener(
                    new SwipeRefreshLayout.OnRefreshListener(){
                        @Override
                        public void onRefresh() {

                            // Each swipe builds its own queue and request and follows the same
                            // flow as the first load: store the response, read it back, clear,
                            // parse, redraw.
                            final RequestQueue eventsSwipeRequestQueue = Volley.newRequestQueue(getContext());

                            StringRequest eventsSwipeStringRequest = new StringRequest(Request.Method.POST,URL_VIDEOS, new Response.Listener<String>() {
                                @Override
                                public void onResponse(String response) {

                                    eventsSwipeRequestQueue.stop();

                                    finalJSON = response;

                                    // Adding data into cache of the videos information

                                    try{

                                        videosSharedPreferences = getActivity().getSharedPreferences("videos_cache", Context.MODE_PRIVATE);
                                        SharedPreferences.Editor newsEditor = videosSharedPreferences.edit();
                                        newsEditor.putString("videos_cache", finalJSON);
                                        newsEditor.apply();

                                        SharedPreferences cacheVideosSharedPreferences = getActivity().getSharedPreferences("videos_cache", Context.MODE_PRIVATE);
                                        cacheVideos = cacheVideosSharedPreferences.getString("videos_cache", "");

                                        try {
                                            // JSON parsing
                                            JSONObject jsonObject = new JSONObject(cacheVideos);
                                            JSONArray responseArray = jsonObject.getJSONArray("video");

                                        if(videosFeedAdapter != null)
                                            videosFeedAdapter.clear();

                                            for (int i = 0; i < responseArray.length(); i++) {
                                                JSONObject c = responseArray.getJSONObject(i);

                                                VideosFeed videoFeed = new VideosFeed();
                                                // Sets the same five fields as the first load in a
                                                // different order, giving identical entries.
                                                videoFeed.setTitle(c.getString("title"));
                                                videoFeed.setDate(c.getString("date"));
                                                videoFeed.setId(Integer.parseInt(c.getString("id")));
                                                videoFeed.setImage(c.getString("feature_image"));
                                                videoFeed.setVideo(c.getString("url"));
                                                videosFeedList.add(videoFeed);

                                            }
                                        }catch (final JSONException e) {
                                            e.printStackTrace();
                                        }
                                    }catch (Exception ex){}

                                    listView.setAdapter(videosFeedAdapter);
                                    videosFeedAdapter.notifyDataSetChanged();

                                    listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                        @Override
                                        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                                            Intent intent = new Intent(getActivity(),SingleEvents.class);

                                            intent.putExtra("title", videosFeedList.get(position).getTitle());
                                            intent.putExtra("date", videosFeedList.get(position).getDate());
                                            intent.putExtra("feature_image", videosFeedList.get(position).getImage());
                                            intent.putExtra("number", position);
                                            intent.putExtra("url", videosFeedList.get(position).getVideo());

                                            startActivity(intent);
                                        }
                                    });
                                }
                            }, new Response.ErrorListener() {
                                @Override
                                public void onErrorResponse(VolleyError error) {
                                    eventsSwipeRequestQueue.stop();
                                }
                            })  {
                                @Override
                                protected Map<String, String> getParams() throws AuthFailureError {
                                    HashMap<String, String> map = new HashMap<String, String>();
                                    map.put("operation", "video");
                                    return map;
                                }
                            };
                            eventsSwipeRequestQueue.add(eventsSwipeStringRequest);
                            // The spinner is hidden as soon as the request is queued, not when it
                            // completes, so the list may change after the indicator has gone.
                            swipeRefreshLayout.setRefreshing(false);
                        }
                    }
            );
        }catch (Exception ex){
            // Logs only the exception's message; the view is still returned below.
            Log.d("Ammar88",ex.getMessage());
        }
        return view;
    }

    @Override
    public void onPause() {
        // Only calls the superclass; requests still in flight are not cancelled here.
        super.onPause();
    }
}
