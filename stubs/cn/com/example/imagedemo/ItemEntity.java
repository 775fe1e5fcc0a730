// Stand-in for the image viewer sample's ItemEntity: one post's texts and image URLs.
package cn.com.example.imagedemo;

import java.util.ArrayList;

public class ItemEntity {
    private final ArrayList<String> imageUrls;

    /** The callers pass empty texts; only the image URLs are read. */
    public ItemEntity(String avatar, String title, String content, ArrayList<String> imageUrls) {
        this.imageUrls = imageUrls;
    }

    public ArrayList<String> getImageUrls() {
        return imageUrls;
    }
}
