/*
 * Turns a list of AttachmentFeed into rows with the view-holder pattern. A row is inflated once,
 * and its three text views are looked up and given the asset font at that point. Recycled rows
 * reuse those views from the row's tag. Every call rewrites all three texts from the item at
 * position.
 */
package com.velsaro.alqada.alqada;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import androidx.annotation.NonNull;

import java.util.ArrayList;

public class AttachmentFeedAdapter extends ArrayAdapter<AttachmentFeed> {

    private LayoutInflater vi;
    private int Resource;
    /**
     * Holds only the latest row's holder; each call reassigns it before use.
     */
    private ViewHolder holder;
    /**
     * The same list given to super; rows are read from it by position.
     */
    private ArrayList<AttachmentFeed> attachmentFeedList;
    private Typeface typeface;

    public AttachmentFeedAdapter(@NonNull Context context, int resource, @NonNull ArrayList<AttachmentFeed> objects, String font) {
        super(context, resource, objects);
        vi = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        Resource = resource;
        attachmentFeedList = objects;
        // Loaded once per adapter, not once per row.
        typeface = Typeface.createFromAsset(context.getAssets(), "fonts/stvr.ttf");
    }

    @NonNull
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = vi.inflate(Resource, null);
            holder.attachmentTitle = convertView.findViewById(R.id.attachment_title);
            holder.attachmentLesson = convertView.findViewById(R.id.attachment_lesson);
            holder.attachmentDate = convertView.findViewById(R.id.attachment_date);

            holder.attachmentTitle.setTypeface(typeface);
            holder.attachmentLesson.setTypeface(typeface);
            holder.attachmentDate.setTypeface(typeface);

            convertView.setTag(holder);
        } else {
            // A recycled row already has its font, so only its texts change below.
            holder = (ViewHolder) convertView.getTag();
        }

        // Set on every call because a recycled row still shows the texts of the item it last held.
        holder.attachmentTitle.setText(attachmentFeedList.get(position).getAttachmentTitle());
        holder.attachmentLesson.setText(attachmentFeedList.get(position).getAttachmentLesson());
        holder.attachmentDate.setText(attachmentFeedList.get(position).getAttachmentDate());

        return convertView;
    }

    static class ViewHolder {
        public TextView attachmentTitle;
        public TextView attachmentLesson;
        public TextView attachmentDate;
    }
}
