/*
 * Holds one image string, null until setImage stores one.
 */
package com.velsaro.alqada.alqada;

public class ImagesFeed {
    private String image;

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }
}
