/*
 * Holds one titled numeric result with an array of Unit choices and an int unitIndex; all four
 * fields are set once by the constructor and only read back through the getters.
 */
package com.lorlevia.ipectoolbox.ipectoolbox.data;

public class Output {
    private String title = "";
    private double value = 0d;
    private int unitIndex = 0;
    private Unit[] units;

    public Output(String title, double value, Unit[] units, int unitIndex) {
        this.title = title;
        this.value = value;
        this.units = units;
        this.unitIndex = unitIndex;
    }

    public String getTitle() {
        return title;
    }

    public double getValue() {
        return value;
    }

    public Unit[] getUnits() {
        return units;
    }

    public int getUnitIndex() {
        return unitIndex;
    }
}
