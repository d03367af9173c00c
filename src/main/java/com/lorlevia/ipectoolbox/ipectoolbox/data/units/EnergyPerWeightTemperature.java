package com.lorlevia.ipectoolbox.ipectoolbox.data.units;

import com.lorlevia.ipectoolbox.ipectoolbox.data.Unit;

public enum EnergyPerWeightTemperature implements Unit {
    /**
     * Specific heat units with J/(kg.°C) as the base; convert maps a reading to the base and
     * deconvert maps a base value back.
     */
    jPKGC { public String display(){return "J/(kg.°C)";}
        public double convert(double value){return 1 * value;}
        public double deconvert(double baseValue){return baseValue;}
    },
    /**
     * A kelvin step equals a Celsius step, so this unit passes values through just like the base.
     */
    jPKGK { public String display(){return "J/kg.K";}
        public double convert(double value){return 1 * value;}
        public double deconvert(double baseValue){return baseValue;}
    },
    BTUpLBMR { public String display(){return "Btu/(lbm.R)";}
        public double convert(double value){return 4186.8 * value;}
        public double deconvert(double baseValue){return baseValue / 4186.8;}
    },
}
