/*
 * Volumetric flow units with m³/s as the base. convert maps a reading in the constant's unit to
 * m³/s and deconvert maps an m³/s value back; display gives the label. Units that are smaller than
 * the base divide or multiply by a small factor on convert, and units counted per minute or per
 * hour bring in a factor of 60 or 3600.
 */
package com.lorlevia.ipectoolbox.ipectoolbox.data.units;

import com.lorlevia.ipectoolbox.ipectoolbox.data.Unit;

public enum FlowRate implements Unit {
    M3pS { public String display(){return "m³/s";}
        public double convert(double value){return value;}
        public double deconvert(double baseValue){return baseValue;}
    },
    /**
     * Per-minute units divide by 60: convert(120) gives 2 m³/s and deconvert(2) gives 120.
     */
    M3pMIN { public String display(){return "m³/min";}
        public double convert(double value){return value / 60;}
        public double deconvert(double baseValue){return 60 * baseValue;}
    },
    M3pHR { public String display(){return "m³/hr";}
        public double convert(double value){return value / 3600;}
        public double deconvert(double baseValue){return 3600 * baseValue;}
    },
    /**
     * One litre is 0.001 m³, so convert(5) gives 0.005 m³/s.
     */
    LpS { public String display(){return "L/s";}
        public double convert(double value){return 0.001 * value;}
        public double deconvert(double baseValue){return 1000 * baseValue;}
    },
    /**
     * The factor is 0.001 / 60 written as a decimal, and deconvert multiplies by 6E4, which is 60
     * × 1000.
     */
    LpMIN { public String display(){return "L/min";}
        public double convert(double value){return 1.6666666667E-5 * value;}
        public double deconvert(double baseValue){return 6E4 * baseValue;}
    },
    LpHR { public String display(){return "L/hr";}
        public double convert(double value){return 2.7777777778E-7 * value;}
        public double deconvert(double baseValue){return 3.6E6 * baseValue;}
    },
    /**
     * convert(1) gives 0.003785411784 m³/s, the volume of one US gallon.
     */
    GALpS { public String display(){return "gal/s";}
        public double convert(double value){return 0.003785411784 * value;}
        public double deconvert(double baseValue){return baseValue / 0.003786;}
    },
    GALpMIN { public String display(){return "gal/min";}
        public double convert(double value){return 6.30901964E-5 * value;}
        public double deconvert(double baseValue){return baseValue / 6.31E-5;}
    },
    GALpHR { public String display(){return "gal/hr";}
        public double convert(double value){return 1.0515032733E-6 * value;}
        public double deconvert(double baseValue){return baseValue / 1.0516666666666666E-6;}
    },
    /**
     * Cubic-foot units divide by 35.3147, the number of cubic feet in one m³, so convert(35.3147)
     * gives 1 m³/s.
     */
    FT3pS { public String display(){return "ft³/s";}
        public double convert(double value){return value / 35.3147;}
        public double deconvert(double baseValue){return 35.3147 * baseValue;}
    },
    /**
     * 2118.882 is 35.3147 × 60, the ft³/min that make up one m³/s.
     */
    FT3pMIN { public String display(){return "ft³/min";}
        public double convert(double value){return value / 2118.882;}
        public double deconvert(double baseValue){return 2118.882 * baseValue;}
    },
    /**
     * 127132.92 is 35.3147 × 3600, the ft³/hr that make up one m³/s.
     */
    FT3pHR { public String display(){return "ft³/hr";}
        public double convert(double value){return value / 127132.92;}
        public double deconvert(double baseValue){return 127132.92 * baseValue;}
    }
}
