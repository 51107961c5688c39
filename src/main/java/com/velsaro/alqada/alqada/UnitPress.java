/*
 * Shows the staff entries found in the "unit" array of the fifth object of the staffs.php "staff"
 * array, and opens a detail screen for a tapped row. onCreate sets up the drawer chrome, binds the
 * list to staffFeedsList through a StaffFeedAdapter, and sends one POST on a Volley queue made
 * just for this screen. The response listener fills the same list the adapter and the click
 * handler read, so a tapped position always maps to the StaffFeed drawn at that row.
 */
package com.velsaro.alqada.alqada;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Screen listing the unit's staff, the "unit" group of the staffs.php answer, as the other staff
 * screens list theirs. A row opens SingleStaff.
 */
public class UnitPress extends DrawerActivity {

    /**
     * Endpoint for the staff request, built from the server base URL once per activity instance.
     */
    String URL_Staff = SchoolServer.url() + "/_mobile_data/api/staffs.php";
    /**
     * Backing list shared by the adapter and the row click handler; it stays empty until the
     * response has been parsed.
     */
    ArrayList<StaffFeed> staffFeedsList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setUpChrome(R.layout.activity_unit_press, R.id.drawer_layout_unit_press, R.id.side_navigation_drawer_view_unit_press,
                "الوحدة الإعلامية", R.id.side_navigation_drawer_staff);

        // The adapter gets staffFeedsList itself, so rows added in onResponse appear once
        // notifyDataSetChanged runs.
        final ListView listView = findViewById(R.id.list_staff_unit_press);
        final StaffFeedAdapter staffFeedAdapter = new StaffFeedAdapter(this, R.layout.card_view_staff, staffFeedsList, "\"fonts/stvr.ttf\"");
        listView.setAdapter(staffFeedAdapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                // The position indexes staffFeedsList directly, which works because the adapter
                // draws rows from that same list in the same order.
                StaffFeed staffFeed = staffFeedsList.get(position);
                // Every field of the tapped entry goes to SingleStaff as a string extra, so the
                // detail screen needs no second request.
                Intent intent = new Intent(getBaseContext(), SingleStaff.class);
                intent.putExtra("id", staffFeed.getStaffId());
                intent.putExtra("name", staffFeed.getStaffName());
                intent.putExtra("gender", staffFeed.getStaffGender());
                intent.putExtra("certification", staffFeed.getStaffCertificate());
                intent.putExtra("work_place", staffFeed.getStaffWorkPlace());
                intent.putExtra("class", staffFeed.getStaffClass());
                intent.putExtra("specialties", staffFeed.getStaffSpecialities());
                intent.putExtra("lessons", staffFeed.getStaffLessons());
                intent.putExtra("jobtitle", staffFeed.getStaffJobTitle());
                intent.putExtra("commencement", staffFeed.getStaffCommencement());
                intent.putExtra("image", staffFeed.getStaffImage());
                startActivity(intent);
            }
        });

        // The queue serves only this request and is stopped in both listeners, so its dispatcher
        // threads end once the single answer or error has been delivered.
        final RequestQueue requestQueue = Volley.newRequestQueue(getBaseContext());
        // The POST carries no form parameters. Volley delivers both listeners on the main thread,
        // so they may update the adapter directly.
        requestQueue.add(new StringRequest(Request.Method.POST, URL_Staff, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                requestQueue.stop();
                // The adapter is cleared before refilling, so a repeated delivery does not stack
                // duplicate rows.
                staffFeedAdapter.clear();
                try {
                    // Index 4 selects the fifth object in "staff", and "unit" is read from it. If
                    // "staff" has fewer than five entries, or that object has no "unit" key, a
                    // JSONException is thrown and no rows are added.
                    JSONArray unit = new JSONObject(response).getJSONArray("staff").getJSONObject(4).getJSONArray("unit");
                    for (int i = 0; i < unit.length(); i++) {
                        JSONObject item = unit.getJSONObject(i);
                        StaffFeed staffFeed = new StaffFeed();
                        // Each getString throws if its key is missing, which ends the loop.
                        // Entries parsed before the bad one stay in the list.
                        staffFeed.setStaffName(item.getString("name"));
                        staffFeed.setStaffJobTitle(item.getString("jobtitle"));
                        staffFeed.setStaffId(item.getString("staff_id"));
                        staffFeed.setStaffGender(item.getString("gender"));
                        staffFeed.setStaffCertificate(item.getString("certification"));
                        staffFeed.setStaffClass(item.getString("class"));
                        staffFeed.setStaffWorkPlace(item.getString("work_place"));
                        staffFeed.setStaffLessons(item.getString("lessons"));
                        staffFeed.setStaffSpecialities(item.getString("specialties"));
                        staffFeed.setStaffCommencement(item.getString("commencement"));
                        staffFeed.setStaffImage(item.getString("image"));
                        staffFeedsList.add(staffFeed);
                    }
                } catch (JSONException e) {
                    // A parse failure is only logged, and the screen keeps whatever rows were
                    // added before it.
                    e.printStackTrace();
                }
                // This runs after the catch as well, so a partial parse is still drawn.
                staffFeedAdapter.notifyDataSetChanged();
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // On a network or HTTP error the queue is stopped and the list stays empty, with
                // no message shown.
                requestQueue.stop();
            }
        }));
    }
}
