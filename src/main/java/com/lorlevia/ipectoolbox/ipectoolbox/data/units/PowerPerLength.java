/*
 * Power-per-length units with W/m as the base; convert maps a reading to W/m and deconvert maps a
 * base value back.
 */
package com.lorlevia.ipectoolbox.ipectoolbox.data.units;

import com.lorlevia.ipectoolbox.ipectoolbox.data.Unit;

public enum PowerPerLength implements Unit {
    WpM { public String display(){return "W/m";}
        public double convert(double value){return value;}
        public double deconvert(double baseValue){return baseValue;}
    },
    CALpMHR { public String display(){return "Cal/(m.hr)";}
        // Divides by 860.00955566, so convert(860.00955566) gives 1 W/m; the Btu constant works
        // the same way with its own factor.
        public double convert(double value){return value / 860.00955566;}
        public double deconvert(double baseValue){return 860.00955566 * baseValue;}
    },
    BTUpFTHR { public String display(){return "Btu/(ft.hr)";}
        public double convert(double value){return value / 1.0402268658;}
        public double deconvert(double baseValue){return 1.0402268658 * baseValue;}
    }

}
