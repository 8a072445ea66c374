/*
 * Immutable pair of a skin's display name and image URL; the adapter filters on the name and
 * previews the URL.
 */
package com.belrorix.SkinModBenTen.model;

public class Skin {
    private final String name_skin;
    // URL of the skin image.
    private final String install;

    public Skin(String name_skin, String install) {
        this.name_skin = name_skin;
        this.install = install;
    }

    public String getName_skin() {
        return name_skin;
    }

    public String getInstall() {
        return install;
    }
}
