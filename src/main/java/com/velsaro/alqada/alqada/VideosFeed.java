/*
 * Holds one video entry: its id, title, video and image addresses, and date text, with the title,
 * image and date read by VideosFeedAdapter to draw a row.
 */
package com.velsaro.alqada.alqada;

public class VideosFeed {
    private int id;
    private String title;
    private String video;
    private String image;
    private String date;

    public void setId(int id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getVideo() {
        return video;
    }

    public void setVideo(String video) {
        this.video = video;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }
}
