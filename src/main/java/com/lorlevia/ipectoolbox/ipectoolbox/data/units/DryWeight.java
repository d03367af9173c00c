/*
 * Force-per-length units with N/m as the base. convert scales a reading in the constant's unit to
 * N/m, deconvert scales an N/m value back, and display gives the label.
 */
package com.lorlevia.ipectoolbox.ipectoolbox.data.units;

import com.lorlevia.ipectoolbox.ipectoolbox.data.Unit;

public enum DryWeight implements Unit {
    NpM { public String display(){return "N/m";}
        public double convert(double value){return 1 * value;}
        public double deconvert(double baseValue){return baseValue;}
    },
    KNpM { public String display(){return "kN/m";}
        public double convert(double value){return 1000 * value;}
        public double deconvert(double baseValue){return baseValue / 1000;}
    },
    /**
     * convert multiplies by standard gravity, so convert(2) gives 19.6133 N/m; deconvert
     * multiplies by 0.101971 instead of dividing.
     */
    KGFpM { public String display(){return "kgf/m";}
        public double convert(double value){return 9.80665 * value;}
        public double deconvert(double baseValue){return 0.101971 * baseValue;}
    },
    LBFpFT { public String display(){return "lbf/ft";}
        public double convert(double value){return 14.5939029 * value;}
        public double deconvert(double baseValue){return 0.06852198986232143 * baseValue;}
    }
}
