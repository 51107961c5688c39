/*
 * Turns NewsFeed items into rows with the view-holder pattern. Views are looked up, and the two
 * text views given the asset font, only when a row is inflated; recycled rows reuse them from the
 * row's tag. Each call sets both texts and starts an image load for the item at position.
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

/**
 * News rows. The row layout is news_card_view, which the staff lists share, so its views carry the staff ids.
 */
public class NewsFeedAdapter extends ArrayAdapter<NewsFeed> {

    private LayoutInflater vi;
    private int Resource;
    private ViewHolder holder;
    private ArrayList<NewsFeed> newsFeedList;
    private Typeface typeface;

    public NewsFeedAdapter(@NonNull Context context, int resource, @NonNull ArrayList<NewsFeed> objects, String font) {
        super(context, resource, objects);
        vi = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        Resource = resource;
        newsFeedList = objects;
        // Loaded once per adapter, from the assets, for all rows.
        typeface = Typeface.createFromAsset(context.getAssets(), "fonts/stvr.ttf");
    }

    @NonNull
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = vi.inflate(Resource, null);
            holder.newsImage = convertView.findViewById(R.id.staff_avatar);
            // The title goes in the name view and the date in the title view, which is how
            // StartApp reads them.
            holder.newsTitle = convertView.findViewById(R.id.primary_school_name);
            holder.newsDate = convertView.findViewById(R.id.primary_school_title);

            holder.newsTitle.setTypeface(typeface);
            holder.newsDate.setTypeface(typeface);

            convertView.setTag(holder);
        } else {
            // A recycled row keeps its font and views; only its content changes below.
            holder = (ViewHolder) convertView.getTag();
        }

        holder.newsTitle.setText(newsFeedList.get(position).getTitle());
        holder.newsDate.setText(newsFeedList.get(position).getDate());
        // Needs ImageLoader initialised with a configuration before the first row. Called on every
        // row so a recycled image view switches to this item's image.
        ImageLoader.getInstance().displayImage(newsFeedList.get(position).getImage(), holder.newsImage);

        return convertView;
    }

    static class ViewHolder {
        public ImageView newsImage;
        public TextView newsTitle;
        public TextView newsDate;
    }
}
