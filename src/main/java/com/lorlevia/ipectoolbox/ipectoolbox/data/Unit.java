/*
 * Contract for unit enums: convert maps a value to its family's base unit, deconvert maps a base
 * value back, and display gives the unit's label.
 */
package com.lorlevia.ipectoolbox.ipectoolbox.data;

public interface Unit {
    double convert(double value);
    double deconvert(double baseValue);
    String display();
}
