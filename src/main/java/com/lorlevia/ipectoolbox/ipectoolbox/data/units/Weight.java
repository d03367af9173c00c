/*
 * Defines mass units as enum constants, each giving a display label, a convert that scales a value
 * in that unit to kilograms and a deconvert that scales kilograms back by the inverse factor, so
 * any two units can be bridged through kilograms.
 */
package com.lorlevia.ipectoolbox.ipectoolbox.data.units;

import com.lorlevia.ipectoolbox.ipectoolbox.data.Unit;

public  enum Weight implements Unit {
    KG {
        @Override
        public String display() {
            return "kg";
        }

        @Override
        public double convert(double value) {
            return 1*value;
        }

        @Override
        public double deconvert(double baseValue) {
            return baseValue;
        }
    },
    G {
        @Override
        public String display() {
            return "g";
        }

        @Override
        public double convert(double value) {
            // A gram is a thousandth of a kilogram, so 250 g becomes 0.25 kg.
            return 0.001*value;
        }

        @Override
        public double deconvert(double baseValue) {
            return baseValue*1000;
        }
    },
    TON {
        @Override
        public String display() {
            return "ton";
        }

        @Override
        public double convert(double value) {
            // A ton is taken as 1000 kg, so 2 ton becomes 2000 kg, and deconvert divides by the
            // same 1000.
            return 1000*value;
        }

        @Override
        public double deconvert(double baseValue) {
            return baseValue/1000;
        }
    },
    LB {
        @Override
        public String display() {
            return "lb";
        }

        @Override
        public double convert(double value) {
            // One pound is 0.453592 kg, so 10 lb becomes 4.53592 kg; deconvert divides by the same
            // factor, so the pair invert each other.
            return 0.453592*value;
        }

        @Override
        public double deconvert(double baseValue) {
            return baseValue / 0.453592;
        }
    },
}
