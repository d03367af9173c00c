/*
 * Per-volume units with 1/m³ as the base; convert maps a reading to 1/m³ and deconvert maps a base
 * value back. A count per volume grows as the volume shrinks, so the smaller volume units use the
 * larger factors on convert.
 */
package com.lorlevia.ipectoolbox.ipectoolbox.data.units;

import com.lorlevia.ipectoolbox.ipectoolbox.data.Unit;

public enum InverseVolume implements Unit {
    /**
     * One cm³ is 10^-6 m³, so 1 per cm³ is 10^6 per m³, and convert(2) gives 2,000,000.
     */
    ONEpCM3 { public String display(){return "1/cm³";}
        public double convert(double value){return Math.pow(10, 6) * value;}
        public double deconvert(double baseValue){return baseValue / Math.pow(10, 6);}
    },
    ONEpM3 { public String display(){return "1/m³";}
        public double convert(double value){return value;}
        public double deconvert(double baseValue){return baseValue;}
    },
    /**
     * 264.17217686 gallons fill one m³, so convert(1) gives that many per m³.
     */
    ONEpGALLON { public String display(){return "1/gal";}
        public double convert(double value){return 264.17217686 * value;}
        public double deconvert(double baseValue){return baseValue / 264.17217686;}
    },
    ONEpL { public String display(){return "1/L";}
        public double convert(double value){return 1000 * value;}
        public double deconvert(double baseValue){return baseValue / 1000;}
    },
    ONEpFT3 { public String display(){return "1/ft³";}
        public double convert(double value){return 35.3147 * value;}
        public double deconvert(double baseValue){return baseValue / 35.3147;}
    }
}
