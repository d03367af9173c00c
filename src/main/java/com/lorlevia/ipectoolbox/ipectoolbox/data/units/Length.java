/*
 * Length units with metres as the base. convert multiplies or divides by the size of the
 * constant's unit in metres, deconvert does the opposite, and display gives the label.
 */
package com.lorlevia.ipectoolbox.ipectoolbox.data.units;

import com.lorlevia.ipectoolbox.ipectoolbox.data.Unit;

public enum Length implements Unit {
    M { public String display(){return "m";}
        public double convert(double value){return 1 * value;}
        public double deconvert(double baseValue){return baseValue;}
    },
    CM { public String display(){return "cm";}
        // convert(250) gives 2.5 m, and deconvert(2.5) gives 250.
        public double convert(double value){return value / 100;}
        public double deconvert(double baseValue){return 100 * baseValue;}
    },
    MM { public String display(){return "mm";}
        public double convert(double value){return value / 1000;}
        public double deconvert(double baseValue){return 1000 * baseValue;}
    },
    FT { public String display(){return "ft";}
        // The foot factor is exact: convert(10) gives 3.048 m.
        public double convert(double value){return 0.3048 * value;}
        public double deconvert(double baseValue){return baseValue / 0.3048;}
    },
    IN { public String display(){return "in";}
        // The inch factor is exact: convert(12) gives 0.3048 m, the same as one foot.
        public double convert(double value){return 0.0254 * value;}
        public double deconvert(double baseValue){return baseValue / 0.0254;}
    },
    MI { public String display(){return "mi";}
        // The mile factor is rounded to 1609.34 m, so convert(2) gives 3218.68 m.
        public double convert(double value){return 1609.34 * value;}
        public double deconvert(double baseValue){return baseValue / 1609.34;}
    },
    KM { public String display(){return "km";}
        public double convert(double value){return 1000 * value;}
        public double deconvert(double baseValue){return baseValue / 1000;}
    },
}
