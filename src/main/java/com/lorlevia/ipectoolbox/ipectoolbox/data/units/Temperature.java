/*
 * Temperature scales with °C as the base. Unlike the other unit sets, these apply an offset, so
 * convert and deconvert are not plain scaling.
 */
package com.lorlevia.ipectoolbox.ipectoolbox.data.units;

import com.lorlevia.ipectoolbox.ipectoolbox.data.Unit;

public enum Temperature implements Unit {
    C { public String display(){return "°C";}
        public double convert(double value){return value;}
        public double deconvert(double baseValue){return baseValue;}
    },
    K { public String display(){return "K";}
        // convert(300) gives 26.85 °C.
        public double convert(double value){return value - 273.15;}
        public double deconvert(double baseValue){return 273.15 + baseValue;}
    },
    F { public String display(){return "F";}
        // convert(212) gives (212 − 32) / 1.8 = 100 °C, and deconvert(100) gives 212.
        public double convert(double value){return (value - 32) / 1.8;}
        public double deconvert(double baseValue){return 1.8 * baseValue + 32;}
    }
}
