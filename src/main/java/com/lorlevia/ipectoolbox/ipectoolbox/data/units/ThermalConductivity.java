/*
 * Thermal conductivity units with W/(m.°C) as the base; convert maps a reading to that base,
 * deconvert maps a base value back, and display gives the label.
 */
package com.lorlevia.ipectoolbox.ipectoolbox.data.units;

import com.lorlevia.ipectoolbox.ipectoolbox.data.Unit;

public enum ThermalConductivity implements Unit {
    WpMC { public String display(){return "W/(m.°C)";}
        public double convert(double value){return value;}
        public double deconvert(double baseValue){return baseValue;}
    },
    /**
     * Kelvin and Celsius steps are equal, so this unit passes values through like the base.
     */
    WpMK { public String display(){return "W/(m.K)";}
        public double convert(double value){return value;}
        public double deconvert(double baseValue){return baseValue;}
    },
    CALpMHRK { public String display(){return "Cal/(m.hr.K)";}
        // convert(1000) gives 1.163 W/(m.°C).
        public double convert(double value){return 1.163E-3 * value;}
        public double deconvert(double baseValue){return baseValue / 1.163E-3;}
    },
    BTUpFTHRR { public String display(){return "Btu/(ft.hr.R)";}
        public double convert(double value){return 1.731 * value;}
        public double deconvert(double baseValue){return baseValue / 1.731;}
    }

}
