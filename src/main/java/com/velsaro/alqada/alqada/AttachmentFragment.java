/*
 * Builds a list of the selected student's attachments from the cached account JSON and lets the
 * user open each one in a dialog. onCreateView reads the JSON string kept under "accountData",
 * walks to accountData[0].students, picks the student whose index is stored under
 * "studentSelector", and turns each of that student's attachments into an AttachmentFeed in
 * attachmentFeedsList. That same list backs an AttachmentFeedAdapter, and a tap on a row passes
 * the row's file link to an AttachmentDialog. Separately, startDownloading hands a URL to the
 * system DownloadManager. onRequestPermissionsResult calls it with fileLinkForPermission once
 * storage permission code 1000 is granted, so that field must hold the link before the permission
 * request goes out.
 */
package com.velsaro.alqada.alqada;

import android.app.DownloadManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.android.volley.RequestQueue;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AttachmentFragment extends Fragment {
    String finalJSON, status;
    SharedPreferences eventsSharedPreferences;
    public Typeface typeFace;
    SharedPreferences userStatus;
    private SharedPreferences studentSharedPreferences;
    private String studentSelector;
    SharedPreferences accountDataSharedPreferences;
    RequestQueue requestQueueUser, requestQueueNews;
    SwipeRefreshLayout swipeRefreshLayout;
    ListView listView;
    ArrayList<AttachmentFeed> attachmentFeedsList;
    AttachmentFeedAdapter attachmentFeedAdapter;
    String cacheUser;

    //permission
    static final int PERMISSION_STORAGE_CODE = 1000;
    /**
     * Read only by onRequestPermissionsResult in this class, as the URL to download after the
     * permission is granted; this class never assigns it, so whoever asks for permission code 1000
     * must store the link here first.
     */
    String fileLinkForPermission;
    /**
     * Fallback returned for a missing login status, so status is never null after onCreateView
     * reads it.
     */
    String DEFAULT = "NA";

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment machinery attaches the returned view to the
        // container itself.
        View v = inflater.inflate(R.layout.fragment_attachment, container, false);
        // Any exception thrown during setup that is not a JSONException ends up in the outer
        // catch, which ignores it, and the view is still returned with whatever was set up before
        // the failure.
        try {
            typeFace = Typeface.createFromAsset(getActivity().getAssets(), "fonts/stvr.ttf");
            userStatus = getContext().getSharedPreferences("Login", Context.MODE_PRIVATE);
            status = userStatus.getString("status", DEFAULT);
            listView = v.findViewById(R.id.attachment_list);
            attachmentFeedsList = new ArrayList<AttachmentFeed>();

            SharedPreferences accountDataPref = getActivity().getSharedPreferences("accountData", Context.MODE_PRIVATE);
            if (accountDataPref != null) {
                // With no cached data the default empty string makes the JSONObject constructor
                // throw a JSONException, which is caught below, so the list stays empty and an
                // empty adapter is still attached.
                String accountDataPrefCache = accountDataPref.getString("accountData", "");
                // convert The JSON string to ArrayList
                try {
                    JSONObject jsonObject = new JSONObject(accountDataPrefCache);
                    JSONArray students = jsonObject.getJSONArray("accountData")
                            .getJSONObject(0)
                            .getJSONArray("students");
                    //Get student Selector information from shared preferences file
                    studentSharedPreferences = getActivity().getSharedPreferences("selectStudent", Context.MODE_PRIVATE);
                    // The selector is stored as text, and the default "0" picks the first student.
                    // A non-numeric value throws NumberFormatException, which only the outer catch
                    // handles, and an index past the end of the students array throws a
                    // JSONException.
                    studentSelector = studentSharedPreferences.getString("studentSelector", "0");
                    JSONObject selectedStudent = students.getJSONObject(Integer.parseInt(studentSelector));//todo Need to be handled
                    JSONArray attachments = selectedStudent.getJSONArray("attachments");

                    // Each attachment needs "title", "lesson", "date" and "file" keys. A missing
                    // key makes getString throw, which stops the loop but keeps the rows already
                    // added. For example, if the third of five attachments lacks "file", two rows
                    // are shown.
                    for (int j = 0; j < attachments.length(); j++) {
                        JSONObject jsonObjectAttach = attachments.getJSONObject(j);
                        AttachmentFeed attachmentFeed = new AttachmentFeed();
                        attachmentFeed.setAttachmentTitle(jsonObjectAttach.getString("title"));
                        attachmentFeed.setAttachmentLesson(jsonObjectAttach.getString("lesson"));
                        attachmentFeed.setAttachmentDate(jsonObjectAttach.getString("date"));
                        attachmentFeed.setAttachmentLink(jsonObjectAttach.getString("file"));
                        attachmentFeedsList.add(attachmentFeed);
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }

                // This local shadows the field, but both come from the same view id, so they refer
                // to the same ListView.
                ListView listView = v.findViewById(R.id.attachment_list);
                // The adapter holds the same list instance that the click handler indexes, so row
                // positions and list indices stay in step.
                attachmentFeedAdapter = new AttachmentFeedAdapter(getActivity(), R.layout.attachment_card_view, attachmentFeedsList, "\"fonts/stvr.ttf\"");
                listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        Bundle bundle = new Bundle();
                        // position indexes attachmentFeedsList directly. This holds because the
                        // list has no header rows and the adapter is built over this exact list.
                        bundle.putString("link", attachmentFeedsList.get(position).getAttachmentLink());
                        AttachmentDialog attachmentDialog = new AttachmentDialog();
                        attachmentDialog.setArguments(bundle);
                        attachmentDialog.show(getFragmentManager(), "Attachment Dialog");
                    }
                });
                listView.setAdapter(attachmentFeedAdapter);
            }


            //setup the refresh layout
            swipeRefreshLayout = v.findViewById(R.id.swipe_attachment);
            //Set the refresh indicator colors at the top of the page
            swipeRefreshLayout.setColorSchemeColors(getResources().getColor(R.color.colorPrimary));

            //setEnabled to disable refresh page when scroll up
            swipeRefreshLayout.setEnabled(false);

        } catch (Exception e) {
        }
        return v;
    }

    //permission from here
    public void startDownloading(String dStartDownloadingUrl) {
        // The URL is parsed as given. Any failure to build or enqueue the request propagates to
        // the caller, because nothing here catches it.
        DownloadManager.Request request = new DownloadManager.Request(Uri.parse(dStartDownloadingUrl));
        // Both Wi-Fi and mobile data are allowed, so the download is not held back waiting for one
        // network type.
        request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI | DownloadManager.Request.NETWORK_MOBILE);
        request.setTitle("أكاديمية المثال");
        request.setDescription("جاري تحميل الملف ...");
        request.allowScanningByMediaScanner();
        // The system notification stays visible while downloading and remains after completion, so
        // the user can open the finished file from it.
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
        long time = System.currentTimeMillis();
        // The file name is the current time in milliseconds plus ".pdf", whatever the source type,
        // so two downloads started in different milliseconds never collide. For example, a time of
        // 1234 gives Downloads/1234.pdf.
        request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, time + ".pdf");
        DownloadManager dManager = (DownloadManager) getContext().getSystemService(Context.DOWNLOAD_SERVICE);
        // The returned download id is not kept. The transfer runs in the system service and
        // continues even if this fragment goes away.
        dManager.enqueue(request);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Only request code 1000 is acted on, and any other code falls through silently.
        switch (requestCode) {
            case PERMISSION_STORAGE_CODE: {
                // The results array is empty when the request was interrupted, so the length check
                // sends that case to the denial toast. Only the first permission's result is
                // consulted.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    startDownloading(fileLinkForPermission);
                } else {
                    Toast.makeText(getContext(), "لم يتم منح الاذن بالتحميل !!", Toast.LENGTH_LONG).show();
                }
            }
        }
    }
}
