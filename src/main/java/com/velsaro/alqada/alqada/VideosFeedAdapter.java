/*
 * Draws each VideosFeed as a card showing its title, date and image, reusing recycled row views.
 * getView inflates the card layout only when no view is passed in. It stores the looked-up child
 * views in a ViewHolder kept as the view's tag, so a recycled view is rebound without repeating
 * findViewById. Text is set from the list given to the constructor, and the image is loaded
 * asynchronously by the shared ImageLoader.
 */
package com.velsaro.alqada.alqada;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

public class VideosFeedAdapter extends ArrayAdapter<VideosFeed> {

    private LayoutInflater vi;
    private int Resource;
    private ViewHolder holder;
    private ArrayList<VideosFeed> videosFeedList;
    private Typeface typeface;

    public VideosFeedAdapter(@NonNull Context context, int resource, @NonNull ArrayList<VideosFeed> objects, String font) {
        super(context, resource, objects);
        vi = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        Resource = resource;
        videosFeedList = objects;
        // The typeface is loaded from assets once per adapter and reused for every row.
        typeface = Typeface.createFromAsset(context.getAssets(), "fonts/stvr.ttf");
    }

    @NonNull
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A null convertView means no row is available for reuse, so a card is inflated and its
        // children are looked up once.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = vi.inflate(Resource, null);
            holder.videoImage = convertView.findViewById(R.id.video_card_image);
            holder.videoTitle = convertView.findViewById(R.id.video_card_title);
            holder.videoDate = convertView.findViewById(R.id.video_card_date);

            // The font is applied only at inflation, since a recycled view already carries it.
            holder.videoTitle.setTypeface(typeface);
            holder.videoDate.setTypeface(typeface);

            convertView.setTag(holder);
        } else {
            // A reused view carries the holder set at inflation, so binding skips the view
            // lookups.
            holder = (ViewHolder) convertView.getTag();
        }

        holder.videoTitle.setText(videosFeedList.get(position).getTitle());
        holder.videoDate.setText(videosFeedList.get(position).getDate());
        // ImageLoader must have been initialised with a configuration before the first row is
        // bound. displayImage loads asynchronously into the reused ImageView, replacing the image
        // of the row that view showed before.
        ImageLoader.getInstance().displayImage(videosFeedList.get(position).getImage(), holder.videoImage);

        return convertView;
    }

    static class ViewHolder {
        public ImageView videoImage;
        public TextView videoTitle;
        public TextView videoDate;
    }
}
