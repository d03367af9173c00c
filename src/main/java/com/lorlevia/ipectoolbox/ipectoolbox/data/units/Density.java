/*
 * Density units with kg/m³ as the base. convert turns a reading in the constant's unit into kg/m³,
 * deconvert turns a kg/m³ value back into that unit, and display gives the label shown to the
 * user.
 */
package com.lorlevia.ipectoolbox.ipectoolbox.data.units;

import com.lorlevia.ipectoolbox.ipectoolbox.data.Unit;

public enum Density implements Unit {
    /**
     * Base unit, so both methods return their input unchanged.
     */
    KGpM3 { public String display(){return "kg/m³";}
        public double convert(double value){return value;}
        public double deconvert(double baseValue){return baseValue;}
    },
    /**
     * 1 g/cm³ is 1000 kg/m³, so convert(2.5) gives 2500 and deconvert(2500) gives 2.5.
     */
    GpCM3 { public String display(){return "g/cm³";}
        public double convert(double value){return 1000 * value;}
        public double deconvert(double baseValue){return baseValue / 1000;}
    },
    /**
     * convert(1) gives 16.018463374 kg/m³.
     */
    LBpFT3 { public String display(){return "lb/ft³";}
        public double convert(double value){return 16.018463374 * value;}
        public double deconvert(double baseValue){return baseValue / 16.018733;}
    },
    LBpIN3 { public String display(){return "lb/in³";}
        public double convert(double value){return 27679.904710191 * value;}
        public double deconvert(double baseValue){return baseValue / 27680.37;}
    },
    /**
     * This unit divides rather than multiplies on the way to the base: convert(500) gives 0.5
     * kg/m³.
     */
    GpM3 { public String display(){return "g/m³";}
        public double convert(double value){return value / 1000;}
        public double deconvert(double baseValue){return 1000 * baseValue;}
    },
    KGpL { public String display(){return "kg/l";}
        public double convert(double value){return 1000 * value;}
        public double deconvert(double baseValue){return baseValue / 1000;}
    },
    /**
     * convert(1) gives 119.826427317 kg/m³, and deconvert divides by the same factor.
     */
    LBpGAL { public String display(){return "lb/Gal";}
        public double convert(double value){return 119.826427317 * value;}
        public double deconvert(double baseValue){return baseValue / 119.826427317;}
    }
}
