/*
 * Dosage set whose only constant, ppm, is also the base, so convert and deconvert pass values
 * through unchanged.
 */
package com.lorlevia.ipectoolbox.ipectoolbox.data.units;

import com.lorlevia.ipectoolbox.ipectoolbox.data.Unit;

public enum Dosage implements Unit {
    PPM { public String display(){return "ppm";}
        public double convert(double value){return 1 * value;}
        public double deconvert(double baseValue){return baseValue;}
    },
}
