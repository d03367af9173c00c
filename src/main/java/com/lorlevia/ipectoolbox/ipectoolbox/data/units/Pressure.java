/*
 * Pressure units with pascals as the base. convert turns a reading in the constant's unit into Pa,
 * deconvert turns a Pa value back, and display gives the label. Some constants divide on the way
 * back, while others multiply by a reciprocal factor written out as a decimal.
 */
package com.lorlevia.ipectoolbox.ipectoolbox.data.units;

import com.lorlevia.ipectoolbox.ipectoolbox.data.Unit;

public enum Pressure implements Unit {
    PA { public String display(){return "Pa";}
        public double convert(double value){return value;}
        public double deconvert(double baseValue){return baseValue;}
    },
    KPA { public String display(){return "kPa";}
        public double convert(double value){return 1000 * value;}
        public double deconvert(double baseValue){return baseValue / 1000;}
    },
    BAR { public String display(){return "bar";}
        public double convert(double value){return 100000 * value;}
        public double deconvert(double baseValue){return baseValue / 100000;}
    },
    MILLIBAR { public String display(){return "millibar";}
        // 1 millibar is 100 Pa; deconvert multiplies by 0.01 instead of dividing by 100.
        public double convert(double value){return 100 * value;}
        public double deconvert(double baseValue){return 0.01 * baseValue;}
    },
    PSI { public String display(){return "psi";}
        // convert(1) gives 6894.757293178 Pa, and deconvert multiplies by about 0.000145 psi per
        // Pa.
        public double convert(double value){return 6894.757293178 * value;}
        public double deconvert(double baseValue){return 0.000145037738 * baseValue;}
    },
    KSI { public String display(){return "ksi";}
        // One ksi is 1000 psi, so this factor is the psi factor times 1000.
        public double convert(double value){return 6.8947572931783E6 * value;}
        public double deconvert(double baseValue){return 0.00000014503768 * baseValue;}
    },
    MPA { public String display(){return "MPa";}
        // MPa and GPa use powers of ten: convert(2) gives 2E6 Pa here and 2E9 Pa for GPa.
        public double convert(double value){return 1E6 * value;}
        public double deconvert(double baseValue){return baseValue / 1E6;}
    },
    GPA { public String display(){return "GPa";}
        public double convert(double value){return 1E9 * value;}
        public double deconvert(double baseValue){return baseValue / 1E9;}
    }
}
