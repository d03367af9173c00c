/*
 * Holds one list entry: the title shown on its row, a drawable resource id for its icon and a
 * description. Fields are set once by the constructor and only read afterwards, and Serializable
 * lets it ride in a fragment's argument Bundle.
 */
package com.lorlevia.ipectoolbox.ipectoolbox.data;

import java.io.Serializable;

/**
 * One calculation of the list: its title, icon and description. It travels to the input
 * fragments in their arguments, so it is Serializable.
 */
public class CalculationItem implements Serializable {
    private String title;
    private int imageId;
    private String description;

    public CalculationItem(String title, int imageId, String description) {
        this.title = title;
        this.imageId = imageId;
        this.description = description;
    }

    public String getTitle() {
        return title;
    }

    public int getImageId() {
        return imageId;
    }

    public String getDescription() {
        return description;
    }
}
