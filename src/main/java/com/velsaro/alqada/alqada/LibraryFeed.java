/*
 * Holds a library entry's title, image and file as strings; each is null until its setter runs,
 * and no setter checks its input.
 */
package com.velsaro.alqada.alqada;

public class LibraryFeed {
    private String title;
    private String image;
    private String file;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getFile() {
        return file;
    }

    public void setFile(String file) {
        this.file = file;
    }
}
