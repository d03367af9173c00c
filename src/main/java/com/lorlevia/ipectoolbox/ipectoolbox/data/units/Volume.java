/*
 * Defines volume units as enum constants, each giving a display label, a convert that scales a
 * value in that unit to cubic metres and a deconvert that scales cubic metres back. For the cubic
 * foot, gallon and barrel entries deconvert multiplies by a separately written, rounded reciprocal
 * rather than dividing by the convert factor, so a round trip through those may differ from the
 * input in the last digits.
 */
package com.lorlevia.ipectoolbox.ipectoolbox.data.units;

import com.lorlevia.ipectoolbox.ipectoolbox.data.Unit;

public enum Volume implements Unit {
    M3 {
        @Override
        public String display() {
            return "m\u00B3";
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
    CM3 {
        @Override
        public String display() {
            return "cm\u00B3";
        }

        @Override
        public double convert(double value) {
            // A cubic centimetre is one millionth of a cubic metre, so 2500 cm³ becomes 0.0025 m³.
            return 0.000001*value;
        }

        @Override
        public double deconvert(double baseValue) {
            return baseValue*1e6;
        }
    },
    L {
        @Override
        public String display() {
            return "L";
        }

        @Override
        public double convert(double value) {
            // A litre is a thousandth of a cubic metre, so 250 L becomes 0.25 m³.
            return value/1e3;
        }

        @Override
        public double deconvert(double baseValue) {
            return baseValue*1e3;
        }
    },
    FT3 {
        @Override
        public String display() {
            return "ft\u00B3";
        }

        @Override
        public double convert(double value) {
            // One cubic foot is about 0.0283168 m³, so 100 ft³ becomes 2.83168 m³; deconvert uses
            // the rounded reciprocal 35.3147.
            return 0.0283168*value;
        }

        @Override
        public double deconvert(double baseValue) {
            return baseValue*35.3147;
        }
    },
    MI3 {
        @Override
        public String display() {
            return "mi\u00B3";
        }

        @Override
        public double convert(double value) {
            // The cube of the metres in a mile, about 4.168e9, is recomputed on each call;
            // deconvert divides by the same expression, so the two invert each other apart from
            // rounding.
            return Math.pow(1609.34, 3)*value;
        }

        @Override
        public double deconvert(double baseValue) {
            return baseValue / Math.pow(1609.34, 3);
        }
    },
    GALLON {
        @Override
        public String display() {
            return "gallon";
        }

        @Override
        public double convert(double value) {
            // One gallon is 0.00378541178 m³, so 10 gallons becomes about 0.0378541 m³; deconvert
            // scales back with 264.172.
            return 0.00378541178*value;
        }

        @Override
        public double deconvert(double baseValue) {
            return baseValue * 264.172;
        }
    },
    BARREL {
        @Override
        public String display() {
            return "barrel";
        }

        @Override
        public double convert(double value) {
            // One barrel is 0.158987294928 m³, so 100 barrels gives about 15.8987 m³; deconvert
            // scales back with 6.28977.
            return 0.158987294928*value;
        }

        @Override
        public double deconvert(double baseValue) {
            return baseValue * 6.28977;
        }
    }
}
