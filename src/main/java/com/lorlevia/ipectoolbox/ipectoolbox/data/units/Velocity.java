/*
 * Defines speed units as enum constants, each giving a display label, a convert that turns a value
 * in that unit into metres per second and a deconvert that turns metres per second back. Metres
 * per second is the unit whose conversions leave values unchanged, so any two constants can be
 * bridged by one convert followed by another's deconvert.
 */
package com.lorlevia.ipectoolbox.ipectoolbox.data.units;

import com.lorlevia.ipectoolbox.ipectoolbox.data.Unit;

public enum Velocity implements Unit {
    MpS {
        @Override
        public String display() {
            return "m/s";
        }

        @Override
        public double convert(double value) {
            return value;
        }

        @Override
        public double deconvert(double baseValue) {
            return baseValue;
        }
    },
    KMpH {
        @Override
        public String display() {
            return "km/h";
        }

        @Override
        public double convert(double value) {
            // Dividing by 3.6 because 1 m/s equals 3.6 km/h, so 72 km/h becomes 20 m/s.
            return value/3.6;
        }

        @Override
        public double deconvert(double baseValue) {
            return baseValue * 3.6;
        }
    },
    FTpS {
        @Override
        public String display() {
            return "ft/s";
        }

        @Override
        public double convert(double value) {
            // One foot is 0.3048 m, so 10 ft/s becomes 3.048 m/s; deconvert divides by the same
            // factor, so the pair invert each other apart from rounding.
            return 0.3048 * value;
        }

        @Override
        public double deconvert(double baseValue) {
            return baseValue / 0.3048;
        }
    }
}
