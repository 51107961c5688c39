/*
 * Turns LibraryFeed items into book cards, each showing a title in an asset typeface and an image
 * that Glide loads. It uses the view-holder pattern: each newly inflated row stores its looked-up
 * views as a tag, and recycled rows reuse them.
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

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import java.util.ArrayList;

public class LibraryFeedAdapter extends ArrayAdapter<LibraryFeed> {
    private LayoutInflater layoutInflater;
    private ArrayList<LibraryFeed> libraryFeedList;
    private int Resource;
    private ViewHolder holder;
    private Typeface typeface;

    public LibraryFeedAdapter(@NonNull Context context, int resource, @NonNull ArrayList<LibraryFeed> libraryFeedList, String fontAddress) {
        super(context, resource, libraryFeedList);
        layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        Resource = resource;
        this.libraryFeedList = libraryFeedList;
        // The typeface is loaded once per adapter from the fonts/stvr.ttf asset and applied only
        // to newly inflated title views.
        this.typeface = Typeface.createFromAsset(context.getAssets(), "fonts/stvr.ttf");
    }

    @NonNull
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        // A new row is inflated only when there is no view to recycle; the holder saved as its tag
        // lets recycled rows skip findViewById and keep the title typeface already set.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = layoutInflater.inflate(Resource, null);
            holder.imageView = convertView.findViewById(R.id.book_card_feature_image);
            holder.tvName = convertView.findViewById(R.id.book_title);
            holder.tvName.setTypeface(typeface);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder)convertView.getTag();
        }

        holder.tvName.setText(libraryFeedList.get(position).getTitle());
        // The holder also keeps the row's file value next to its views, updated on every bind.
        holder.urlFile = libraryFeedList.get(position).getFile();
        // DiskCacheStrategy.ALL caches both source and transformed images on disk, default_img
        // shows while loading, and loading into a recycled image view replaces any load still
        // pending for it.
        Glide.with(getContext()).load(libraryFeedList.get(position).getImage())
                .diskCacheStrategy(DiskCacheStrategy.ALL).dontAnimate()
                .placeholder(R.drawable.default_img)
                .into(holder.imageView);

        return convertView;
    }

    static class ViewHolder {
        ImageView imageView;
        TextView tvName;
        String urlFile;
    }
}
