/*
 * Amount-per-volume units with mole/m³ as the base; convert maps a reading to mole/m³ and
 * deconvert maps a base value back, with display giving the label.
 */
package com.lorlevia.ipectoolbox.ipectoolbox.data.units;

import com.lorlevia.ipectoolbox.ipectoolbox.data.Unit;

public enum MolarDensity implements Unit {
    MOLEpM3 { public String display(){return "mole/m³";}
        public double convert(double value){return value;}
        public double deconvert(double baseValue){return baseValue;}
    },
    /**
     * One cm³ is 10^-6 m³, so 1 mol/cm³ is 10^6 mole/m³.
     */
    MOLEpCM3 { public String display(){return "mol/cm³";}
        public double convert(double value){return Math.pow(10, 6) * value;}
        public double deconvert(double baseValue){return baseValue / Math.pow(10, 6);}
    },
    MOLpGAL { public String display(){return "mole/gal";}
        public double convert(double value){return 264.17 * value;}
        public double deconvert(double baseValue){return baseValue / 264.17;}
    },
    MOLpL { public String display(){return "mole/L";}
        public double convert(double value){return 1000 * value;}
        public double deconvert(double baseValue){return baseValue / 1000;}
    },
    /**
     * Divides by 0.3048³, the cubic metres in one cubic foot (about 0.0283), so convert(1) gives
     * about 35.31 mole/m³.
     */
    MOLpFT3 { public String display(){return "mole/ft³";}
        public double convert(double value){return value / Math.pow(0.3048, 3);}
        public double deconvert(double baseValue){return Math.pow(0.3048, 3) * baseValue;}
    }
}
