/*
 * Holds one news item's title, date, content, image, video and file as strings, each null until
 * set. NewsFeedAdapter shows only title, date and image in a row.
 */
package com.velsaro.alqada.alqada;

public class NewsFeed {
    private String title;
    private String date;
    private String content;
    /**
     * NewsFeedAdapter passes this to ImageLoader.displayImage as it is.
     */
    private String image;
    private String video;
    private String file;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getVideo() {
        return video;
    }

    public void setVideo(String video) {
        this.video = video;
    }

    public String getFile() {
        return file;
    }

    public void setFile(String file) {
        this.file = file;
    }
}
