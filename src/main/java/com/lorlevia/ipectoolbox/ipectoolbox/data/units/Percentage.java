/*
 * Percentage set whose only constant, %, is also the base, so convert and deconvert pass values
 * through unchanged.
 */
package com.lorlevia.ipectoolbox.ipectoolbox.data.units;

import com.lorlevia.ipectoolbox.ipectoolbox.data.Unit;

public enum Percentage implements Unit {
    PERCENT { public String display(){return "%";}
        public double convert(double value){return value;}
        public double deconvert(double baseValue){return baseValue;}
    }
}
