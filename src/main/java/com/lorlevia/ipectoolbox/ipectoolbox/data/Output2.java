/*
 * Fields are set only by the constructor; CalculationsTest reads the three together, for example
 * "Pig 1 Launch Time", "08:10 AM" and "Mon".
 */
package com.lorlevia.ipectoolbox.ipectoolbox.data;

/**
 * One result shown as text as it is, with a detail (such as the day of the week) in place of a
 * unit.
 */
public class Output2 {
    private String title;
    private String value;
    private String details;

    public Output2(String title, String value, String details) {
        this.title = title;
        this.value = value;
        this.details = details;
    }

    public String getTitle() {
        return title;
    }

    public String getValue() {
        return value;
    }

    public String getDetails() {
        return details;
    }
}
