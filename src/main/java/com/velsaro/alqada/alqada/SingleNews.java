/*
 * Shows one news item on the shared chrome. setUpChrome runs first for the layout and typeFace.
 * The title, date and content extras then fill three text views, and Glide loads the "feature" URL
 * into the image.
 */
package com.velsaro.alqada.alqada;

import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;

/**
 * One news item, from the extras a news row puts: title, date, content and its feature image.
 */
public class SingleNews extends DrawerActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setUpChrome(R.layout.activity_single_news, R.id.drawer_layout_single_news, R.id.side_navigation_drawer_view_single_news,
                "الأخبار", R.id.side_navigation_drawer_home);

        // Keys read are title, date, content and feature; a missing key gives null.
        Bundle news = getIntent().getExtras();
        TextView title = findViewById(R.id.single_news_title);
        TextView date = findViewById(R.id.single_news_date);
        TextView content = findViewById(R.id.single_news_content);
        title.setTypeface(typeFace);
        date.setTypeface(typeFace);
        content.setTypeface(typeFace);
        title.setText(news.getString("title"));
        date.setText(news.getString("date"));
        content.setText(news.getString("content"));
        ImageView image = findViewById(R.id.single_news_image);
        // default_img shows until the image has loaded.
        Glide.with(this).load(news.getString("feature")).placeholder(R.drawable.default_img).into(image);
    }
}
