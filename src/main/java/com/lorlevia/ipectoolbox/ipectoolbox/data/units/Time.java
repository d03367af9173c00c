/*
 * Time units with seconds as the base; convert multiplies by the seconds in one unit and deconvert
 * divides back.
 */
package com.lorlevia.ipectoolbox.ipectoolbox.data.units;

import com.lorlevia.ipectoolbox.ipectoolbox.data.Unit;

public enum Time implements Unit {
    S { public String display(){return "s";}
        public double convert(double value){return value;}
        public double deconvert(double baseValue){return baseValue;}
    },
    MIN { public String display(){return "min";}
        // convert(2) gives 120 s.
        public double convert(double value){return 60 * value;}
        public double deconvert(double baseValue){return baseValue / 60;}
    },
    HR { public String display(){return "hr";}
        // convert(1.5) gives 5400 s, and deconvert(5400) gives 1.5.
        public double convert(double value){return 3600 * value;}
        public double deconvert(double baseValue){return baseValue / 3600;}
    }
}
