/*
 * Immutable record of one more-apps entry: the title shown in the list and the link opened on a
 * tap.
 */
package com.belrorix.SkinModBenTen.model;

public class MoreList {
    private final String title;
    private final String image;
    // The app's store page.
    private final String link;

    public MoreList(String title, String image, String link) {
        this.title = title;
        this.image = image;
        this.link = link;
    }

    public String getTitle() {
        return title;
    }

    public String getLink() {
        return link;
    }
}
