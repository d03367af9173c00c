/*
 * Defines dynamic viscosity units as enum constants, each giving a display label, a convert that
 * maps a value in that unit to pascal-seconds and a deconvert that maps pascal-seconds back. Every
 * conversion is a single multiply or divide by a fixed factor, so zero stays zero and signs carry
 * through unchanged.
 */
package com.lorlevia.ipectoolbox.ipectoolbox.data.units;

import com.lorlevia.ipectoolbox.ipectoolbox.data.Unit;

public enum Viscosity implements Unit {
    PAS {
        @Override
        public String display() {
            return "Pa.s";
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
    NSpM2 {
        @Override
        public String display() {
            return "N.s/m\u00B2"; //meters squared
        }

        @Override
        public double convert(double value) {
            // A newton-second per square metre equals one pascal-second, so no scaling is applied
            // either way.
            return value;
        }

        @Override
        public double deconvert(double baseValue) {
            return baseValue;
        }
    },
    POISE {
        @Override
        public String display() {
            return "Poise";
        }

        @Override
        public double convert(double value) {
            // Ten poise make one pascal-second, so 25 Poise becomes 2.5 Pa.s.
            return value/10;
        }

        @Override
        public double deconvert(double baseValue) {
            return baseValue * 10;
        }
    },
    CPOISE {
        @Override
        public String display() {
            return "cPoise";
        }

        @Override
        public double convert(double value) {
            // A thousand centipoise make one pascal-second, so 500 cPoise becomes 0.5 Pa.s.
            return value/1000;
        }

        @Override
        public double deconvert(double baseValue) {
            return baseValue * 1000;
        }
    },
    LBSpFT2 {
        @Override
        public String display() {
            return "lb.s/ft\u00B2";
        }

        @Override
        public double convert(double value) {
            // Multiplies by the pascal-seconds in one pound-second per square foot; 2 lb.s/ft²
            // gives 95.7606 Pa.s, and deconvert divides by the same factor.
            return 47.8803 * value;
        }

        @Override
        public double deconvert(double baseValue) {
            return baseValue / 47.8803;
        }
    },
    LBSpIN2 {
        @Override
        public String display() {
            return "lb.s/in\u00B2";
        }

        @Override
        public double convert(double value) {
            // This factor is the foot-based one times 144 square inches per square foot, rounded;
            // 0.001 lb.s/in² gives 6.8948 Pa.s.
            return 6894.8 * value;
        }

        @Override
        public double deconvert(double baseValue) {
            return baseValue / 6894.8;
        }
    },
}
