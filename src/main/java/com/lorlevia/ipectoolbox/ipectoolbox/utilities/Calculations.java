/*
 * Static engineering calculators for subsea pipelines, plus a dew point and moist-air calculator
 * and a pig-train schedule. Each public method takes raw numbers and option strings, derives
 * intermediate geometry (mostly the inner diameter from outer diameter and wall thickness), and
 * returns a fresh list of labelled results. Numeric results are Output entries carrying the unit
 * families they may be shown in. The pig schedule returns Output2 entries holding formatted clock
 * times and weekday abbreviations from the private weekday helper. No state is shared between
 * calls.
 */
package com.lorlevia.ipectoolbox.ipectoolbox.utilities;

import com.lorlevia.ipectoolbox.ipectoolbox.data.Output;
import com.lorlevia.ipectoolbox.ipectoolbox.data.Output2;
import com.lorlevia.ipectoolbox.ipectoolbox.data.Unit;
import com.lorlevia.ipectoolbox.ipectoolbox.data.units.Density;
import com.lorlevia.ipectoolbox.ipectoolbox.data.units.DryWeight;
import com.lorlevia.ipectoolbox.ipectoolbox.data.units.FlowRate;
import com.lorlevia.ipectoolbox.ipectoolbox.data.units.InverseVolume;
import com.lorlevia.ipectoolbox.ipectoolbox.data.units.Length;
import com.lorlevia.ipectoolbox.ipectoolbox.data.units.MolarDensity;
import com.lorlevia.ipectoolbox.ipectoolbox.data.units.PowerPerLength;
import com.lorlevia.ipectoolbox.ipectoolbox.data.units.Pressure;
import com.lorlevia.ipectoolbox.ipectoolbox.data.units.Temperature;
import com.lorlevia.ipectoolbox.ipectoolbox.data.units.Velocity;
import com.lorlevia.ipectoolbox.ipectoolbox.data.units.Volume;
import com.lorlevia.ipectoolbox.ipectoolbox.data.units.Weight;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

/**
 * Stateless holder of static methods; every call builds and returns its own result list, so
 * callers may keep or change the lists freely.
 */
public class Calculations {
    // Calculations for pipeline submerged weight
    public static ArrayList<Output> pipelineSubmergedWeight(double L_conc, double ro_conc, double t_conc, double CA, double L_corr, double ro_corr, double t_corr,
                                                            double ro_joint, double L_joint, double ro_mgt, double t_mgt, double t_p, String PC, double ro_f,
                                                            double ro_w, double ro_s, double OD_s){

        ArrayList<Output> result = new ArrayList<Output>();

        // Adjustments based on stage that pipeline is in
        if (!PC.equals("Operation (Marine Growth Present)")){
            // Marine growth thickness counts only in the marine-growth stage; in every other stage
            // the caller's value is discarded, so it drops out of OD, CSA_mgt and the buoyancy
            // term.
            t_mgt = 0;
        }
        double t_CA;
        // Only the two operation stages lose half the corrosion allowance from the wall; any other
        // stage string, including an unrecognised one, keeps the full wall.
        switch (PC){
            case "Operation (Marine Growth Present)":
            case "Operation (Without Marine Growth)":
                t_CA = 0.5 * CA;
                break;
            default:
                t_CA = 0;
        }

        // Declaration of constants
        double g = 9.78;

        // Pipeline dimension calculations
        double OD = OD_s + 2 * (t_corr + t_conc + t_mgt);
        // Corrosion loss thins the wall inward, so it enlarges ID and the contained fluid area A_i
        // rather than changing the steel outer diameter.
        double ID = OD_s - 2 * (t_p - t_CA);
        double A_i = Math.PI / 4 * Math.pow(ID, 2);
        // This is four times the steel ring area; the division by 4 is applied where the steel
        // mass is formed.
        double d = Math.PI * (Math.pow(OD_s,2) - Math.pow(ID, 2));
        // Each coating area is the outer-minus-inner ring, with each layer's inner diameter equal
        // to the previous layer's outer one, so the layers stack without overlap.
        double CSA_corr = Math.PI/4 * (Math.pow((OD_s + 2 * t_corr),2)  - Math.pow(OD_s, 2));
        double CSA_conc = Math.PI/4 * (Math.pow((OD_s + 2 * t_corr + 2 * t_conc),2)  - Math.pow((OD_s + 2 * t_corr), 2));
        double CSA_mgt = Math.PI/4 * (Math.pow((OD_s + 2 * t_corr + 2 * t_conc + 2 * t_mgt),2)  - Math.pow((OD_s + 2 * t_corr + 2 * t_conc), 2));

        // Calculations of masses
        double m_s = ro_s * d / 4 + ro_f * A_i;
        // These masses are per unit length: density times ring area.
        double m_corr = ro_corr * CSA_corr;
        double m_conc = ro_conc * CSA_conc;
        double m_mgt = ro_mgt * CSA_mgt;
        double m_joint_corr = CSA_corr * ro_joint;
        double m_joint_conc = CSA_conc * ro_joint;

        // Calculations of weights
        double F_b = Math.PI/4 * Math.pow(OD, 2) * ro_w * g;
        // The average per-length mass over one joint length L_joint takes the coatings out over
        // the cutback lengths at both ends. The joint-density terms add field-joint material over
        // L_corr and L_conc. L_joint must be non-zero.
        double m_dry = (m_s * L_joint
                + (L_joint - 2 * L_corr) * m_corr
                + (L_joint - 2 * L_conc) * m_conc
                + m_mgt * L_joint
                + m_joint_corr * L_corr
                + m_joint_conc * L_conc) / L_joint;
        // Submerged weight is dry weight minus the buoyancy of seawater displaced by the full
        // outer diameter, so a negative value means the line floats.
        double W_sub = m_dry * g - F_b;
        double W_dry = m_dry * g;

        // Both values are weight per unit length (mass per length times g), labelled with
        // dry-weight units.
        result.add(new Output("Pipeline Dry Weight", W_dry, DryWeight.values(), 0));
        result.add(new Output("Pipeline Submerged Weight", W_sub, DryWeight.values(), 0));
        return result;

    }

    // Calculations for Maximum Allowable Working Pressure
    public static ArrayList<Output> maximumAllowableWorkingPressure(String E, double OD, double t, double S_y){
        ArrayList<Output> result = new ArrayList<Output>();
        // Uses the pipe radius, not the diameter, in the pressure formula below.
        double R = OD / 2;
        double E_numeric;
        // Maps the weld-joint description to its efficiency factor; the match is exact and
        // case-sensitive.
        switch (E){
            case "Type 1 - Fully Radiographed":
                E_numeric = 1;
                break;
            case "Type 1 - Spot Examined":
                E_numeric = 0.85;
                break;
            case "Type 1 - Not Examined":
                E_numeric = 0.7;
                break;
            case "Type 2 - Fully Radiographed":
                E_numeric =  0.9;
                break;
            case "Type 2 - Spot Examined":
                E_numeric =  0.8;
                break;
            case "Type 2 - Not Examined":
                E_numeric =  0.65;
                break;
            case "Type 3 - Not Examined":
                E_numeric =  0.6;
                break;
            case "Type 4 - Not Examined":
                E_numeric =  0.55;
                break;
            case "Type 5 - Not Examined":
                E_numeric =  0.5;
                break;
            case "Type 6 - Not Examined":
                E_numeric =  0.45;
                break;
            default:
                // An unrecognised joint type yields an empty list instead of a pressure.
                return result;
        }
        // With S_y=400, efficiency 1, t=10, OD=200: R=100, denominator 100−4=96, so
        // P=4000/96≈41.67 in the units of S_y.
        double P = (S_y * E_numeric * t) / (R - (0.4 * t));
        result.add(new Output("Maximum Allowable Working Pressure", P, Pressure.values(), 4));
        return result;
    }

    // Temperature drop throughout an insulated subsea flow line
    public static ArrayList<Output> temperatureDropAcrossPipewall(double ro_seawater, double C_seawater, double K_seawater, double v_current,
                                                                  double mu_seawater, double T_ambient, double K_coat, double t_coat, double K_concrete, double t_concrete,
                                                                  double T_fluid, double ro_fluid, double C_fluid, double K_fluid, double mu_fluid, double Q,
                                                                  double OD, double t_steel, double H_soil, double K_steel, double K_soil){
        ArrayList<Output> result = new ArrayList<Output>();
        double ID = OD - 2 * t_steel;
        double Pr_seawater = mu_seawater * C_seawater / K_seawater;
        double Pr_inside = mu_fluid * C_fluid / K_fluid;
        double v_fluid = Q / (Math.PI / 4 * Math.pow(ID, 2));
        double Re_inside = (ro_fluid * v_fluid * ID) / mu_fluid;
        double Nu_fluid;
        // Below the laminar threshold of 2300 a constant Nusselt number is used; otherwise a
        // turbulent power-law correlation in Reynolds and Prandtl numbers.
        if (Re_inside < 2300){
            Nu_fluid = 3.66;
        }
        else{
            Nu_fluid = 0.023 * Math.pow(Re_inside, 0.8) * Math.pow(Pr_inside, 0.3);
        }
        double h_inside = (K_fluid * Nu_fluid) / ID;
        double OD_coated_concrete = OD + 2 * t_coat + 2 * t_concrete;
        double D_2concrete;
        double t_soil_concrete;
        // The buried case converts burial depth into an equivalent soil ring around the concrete.
        // The square root needs 2*H_soil to be at least the coated diameter. With H_soil zero or
        // less the ring has zero thickness, so R_soil becomes log(1)=0.
        if (H_soil > 0) {
            D_2concrete = (OD + 2 * t_coat + 2 * t_concrete) * ((2 * H_soil / (OD + 2 * t_coat + 2 * t_concrete)) +
                    (Math.sqrt(Math.pow((2 * H_soil / (OD + 2 * t_coat + 2 * t_concrete)), 2) - 1)));
            t_soil_concrete = 0.5 * (D_2concrete - (OD + 2 * t_coat + 2 * t_concrete));
        }
        else {
            D_2concrete = 0;
            t_soil_concrete = 0;
        }
        // Cross-flow Reynolds number of the current over the outermost coated diameter; it selects
        // the Nusselt coefficients below.
        double Re_outside_concrete = ro_seawater * v_current * (OD + 2 * t_coat + 2 * t_concrete) / mu_seawater;
        double C2;
        double m2;
        // The bands are piecewise constants C2 and m2 for Nu = C2·Re^m2·Pr^(1/3), checked in
        // rising order so each band covers [lower, upper).
        if (Re_outside_concrete < 4){
            C2 = 0.989;
            m2 = 0.33;
        } else if (Re_outside_concrete < 40){
            C2 = 0.911;
            m2 = 0.385;
        } else if (Re_outside_concrete < 4000){
            C2 = 0.683;
            m2 = 0.466;
        } else if (Re_outside_concrete < 40000){
            C2 = 0.193;
            m2 = 0.618;
        } else if (Re_outside_concrete < 400000){
            C2 = 0.027;
            m2 = 0.805;
        } else {
            // At or beyond the last band both coefficients are zero, which gives a Nusselt number
            // of zero.
            C2 = 0;
            m2 = 0;
        }
        double Nu_concrete = C2 * Math.pow(Re_outside_concrete, m2) * Math.pow(Pr_seawater, 1.0 / 3);
        double h_outside_concrete = (K_seawater * Nu_concrete) / (OD + 2 * t_coat + 2 * t_concrete);
        double R_inside_film = 1 / (Math.PI * h_inside * ID);
        // Each solid layer is a cylindrical-shell conduction resistance per unit length,
        // ln(outer/inner)/(2πk); the layers are summed in series with the two film resistances.
        double R_steel = Math.log(OD / ID) / (2 * Math.PI * K_steel);
        double R_coat = Math.log((OD + 2 * t_coat) / OD) / (2 * Math.PI * K_coat);
        double R_concrete = Math.log((OD + 2 * t_coat + 2 * t_concrete) / (OD + 2 * t_coat)) / (2 * Math.PI * K_concrete);
        double R_soil = Math.log((OD + 2 * t_coat + 2 * t_concrete + 2 * t_soil_concrete) / (OD + 2 * t_coat + 2 * t_concrete)) / (2 * Math.PI * K_soil);
        // The outer film acts on the coated concrete diameter widened by one soil-layer thickness.
        double R_outside_film_concrete = 1 / (Math.PI * h_outside_concrete * (OD_coated_concrete + t_soil_concrete));
        double R_total_concrete = R_inside_film + R_steel + R_coat + R_concrete + R_soil + R_outside_film_concrete;
        // Heat loss per unit length is the fluid-to-ambient difference over the total series
        // resistance; a fluid colder than ambient gives a negative value.
        double Q_concrete = (T_fluid - T_ambient) / R_total_concrete;
        // Each interface temperature adds that layer's share of the total drop, working inward. If
        // the outer film is 20% of the total and the drop is 50, the concrete surface sits 10
        // above ambient. A buried line's soil layer lies outside the concrete too.
        double T_concrete = T_ambient + ((R_outside_film_concrete + R_soil) / R_total_concrete) * (T_fluid - T_ambient);
        double T_coating = T_concrete + (R_concrete / R_total_concrete) * (T_fluid - T_ambient);
        double T_steel = T_coating + (R_coat / R_total_concrete) * (T_fluid - T_ambient);
        double T_inside = T_steel + (R_steel / R_total_concrete) * (T_fluid - T_ambient);
        // Results are added in alphabetical order of label, not in radial order.
        result.add(new Output("Ambient Temperature", T_ambient, Temperature.values(), 0));
        result.add(new Output("Coating Outer Temperature", T_coating, Temperature.values(), 0));
        result.add(new Output("Concrete Outer Temperature", T_concrete, Temperature.values(), 0));
        result.add(new Output("Fluid Temperature", T_fluid, Temperature.values(), 0));
        result.add(new Output("Heat Loss Across Pipe Wall Per Unit Length", Q_concrete, PowerPerLength.values(), 0));
        result.add(new Output("Pipe Inside Temperature", T_inside, Temperature.values(), 0));
        result.add(new Output("Steel Outer Temperature", T_steel, Temperature.values(), 0));
        return result;
    }

    // Calculations for pipeline wall thickness
    public static ArrayList<Output> pipeWallThickness(String F, double P, double OD, String GO, double S_y){
        ArrayList<Output> result = new ArrayList<Output>();
        double GO_numeric;
        // Any product other than "Gas" is treated as oil.
        switch (GO){
            case "Gas":
                GO_numeric = 1;
                break;
            case "Oil":
                GO_numeric = 0;
                break;
            default:
                GO_numeric = 0;
        }
        double F_numeric;
        switch (F){
            case "Location Class 1, Division 1":
                F_numeric = 0.8;
                break;
            case "Location Class 1, Division 2":
                F_numeric = 0.72;
                break;
            case "Location Class 2":
                F_numeric = 0.6;
                break;
            case "Location Class 3":
                F_numeric = 0.5;
                break;
            case "Location Class 4":
                F_numeric = 0.4;
                break;
            default:
                F_numeric = 0;
        }
        // GO_numeric is 1 or 0 and switches between two design stresses. Gas uses the
        // location-class factor; oil always uses 0.72·S_y regardless of F. Example: gas, Class 1
        // Division 1, S_y=450 gives S_a=360.
        double S_a = (S_y * F_numeric * GO_numeric) + ((1 - GO_numeric) * (0.72 * S_y));
        // Continuing the example with P=10 and OD=500: t=10·500/(2·360)≈6.94.
        double t = P * OD / (2 * S_a);
        result.add(new Output("Pipeline Wall Thickness", t, Length.values(), 2));
        return result;
    }

    // Calculations for pressure drop
    public static ArrayList<Output> pressureDropForFluidFlowInPipelines(double ro, double mu, double L_i, double L_p, double L_o, double OD, double t, double epsilon, double Q) {
        ArrayList<Output> result = new ArrayList<Output>();

        double ID = OD - 2 * t;
        double V = Q / (0.25 * Math.PI * Math.pow(ID, 2));
        // Reynolds number ρ·V·ID/μ; the grouping still multiplies by ID.
        double Re = (ro * V) / mu * ID;
        // An explicit friction-factor estimate seeds the iteration so it starts near the root.
        double f_old = 0.25 * Math.pow(Math.log10((epsilon / (3.7 * ID)) + 5.74 / Math.pow(Re, 0.9)),-2);
        double f_new = f_old;
        double RHS;
        // Fixed-point iteration on the Colebrook equation, f = 1/(−2·log10(ε/3.7D +
        // 2.51/(√f·Re)))², stops once successive values differ by at most 1e-6.
        do {
            f_old = f_new;
            RHS = -2.0 * Math.log10((epsilon / (3.7 * ID)) + 2.51 / (Math.sqrt(f_old) * Re));
            f_new = 1 / Math.pow(RHS,2);
        } while (Math.abs(f_new - f_old) > Math.pow(10, -6));
        double f = f_new;
        double g = 9.81;
        // Major loss from Darcy–Weisbach over the pipe length L_p; L_i and L_o are used only as
        // elevations.
        double deltaH_m = L_p / ID * f * (Math.pow(V, 2) / (2 * g));
        // A positive value means the outlet is higher, and this elevation head adds to the
        // pressure drop.
        double deltaH_z = L_o - L_i;
        double deltaH_T = deltaH_m + deltaH_z;
        double deltaP_T = ro * g * deltaH_T;

        result.add(new Output("Head Loss Due to Elevation", deltaH_z, Length.values(), 0));
        result.add(new Output("Major Head Loss", deltaH_m, Length.values(), 0));
        result.add(new Output("Total Head Loss", deltaH_T, Length.values(), 0));
        result.add(new Output("Total Pressure Drop", deltaP_T, Pressure.values(), 0));

        return result;
    }

    // Calculations for inhibitor chemical and sea dye injection rate
    public static ArrayList<Output> inhibitorChemicalAndSeaDyeInjectionRate(double r_ic, double d_ic, double L, double OD, double WT, double Q, double N_v, double r_sd, double d_sd){
        ArrayList<Output> result = new ArrayList<Output>();
        // The dosages are in parts per million, so dividing by 1e6 gives a volume fraction; 500
        // ppm becomes 0.0005.
        double d_ic_fraction = d_ic / 1000000;
        double d_sd_fraction = d_sd / 1000000;
        double ID = OD - 2*WT;
        double V = Math.PI / 4 * Math.pow(ID, 2) * L;
        // The chemical volume scales with N_v pipeline volumes. With V=100, N_v=2 and 500 ppm the
        // result is 0.1.
        double V_ic = N_v * d_ic_fraction * V;
        double V_sd = N_v * d_sd_fraction * V;
        double m_ic = r_ic * V_ic;
        double m_sd = r_sd * V_sd;
        // Injection rate is the dosage fraction of the line flow Q, independent of pipeline
        // length.
        double Q_ic = d_ic_fraction * Q;
        double Q_sd = d_sd_fraction * Q;
        result.add(new Output("Inner Diameter", ID, Length.values(), 0));
        result.add(new Output("Pipeline Volume", V, Volume.values(), 0));
        result.add(new Output("Required Inhibitor Chemical Flow Rate", Q_ic, FlowRate.values(), 2));
        result.add(new Output("Required Inhibitor Chemical Mass", m_ic, Weight.values(), 0));
        result.add(new Output("Required Inhibitor Chemical Volume", V_ic, Volume.values(), 0));
        result.add(new Output("Required Sea Dye Flow Rate", Q_sd, FlowRate.values(), 2));
        result.add(new Output("Required Sea Dye Mass", m_sd, Weight.values(), 0));
        result.add(new Output("Required Sea Dye Volume", V_sd, Volume.values(), 0));
        return result;
    }

    // Calculations for pipeline internal volume
    public static ArrayList<Output> pipelineInternalVolume(double L, double OD, double t){
        ArrayList<Output> result = new ArrayList<Output>();
        double ID = OD - 2*t;
        double V = Math.PI / 4 * L * Math.pow(ID, 2);
        result.add(new Output("Internal Volume of The Pipeline", V, Volume.values(), 0));
        return result;
    }

    // Calculations for mean flow velocity
    public static ArrayList<Output> meanFlowVelocity(double OD, double t, double Q){
        ArrayList<Output> result = new ArrayList<Output>();
        // Mean velocity is flow rate over the bore area computed from OD−2t.
        double V = Q / (Math.PI / 4 * Math.pow((OD - 2*t), 2));
        result.add(new Output("Mean Flow Velocity", V, Velocity.values(), 0));
        return result;
    }

    // Calculations for dew point temperature
    public static ArrayList<Output> dewPointTemperature(double airPressure, double airTemperature, double relativeHumidity){
        ArrayList<Output> result = new ArrayList<Output>();

        // Declaration of constants
        double N_A = 6.022 * Math.pow(10,23);
        double R = 8.314;
        double M_H2O = 18.02;
        double M_dry = 28.96;
        // The humidity is given as a percentage and turned into a fraction here.
        double RH = relativeHumidity / 100;

        // Calculation of each parameter
        double a = -0.00003584 * airTemperature + 6.111;
        // The Magnus-type coefficients a, b and c each shift linearly with air temperature.
        double b = -0.004699 * airTemperature + 17.62;
        double c = -0.06541 * airTemperature + 242.7;
        // a is in hPa, so multiplying by 100 gives the saturation pressure in Pa.
        double P_s = 100 * a * Math.exp((b * airTemperature) / (c + airTemperature));
        // gamma = ln(RH) + bT/(c+T). At RH=1, gamma = bT/(c+T), and the next line then returns
        // T_dp equal to the air temperature, a zero dew point difference. RH of zero makes the
        // logarithm infinite.
        double gamma = Math.log((Math.exp((b * airTemperature) / (c + airTemperature)) * (RH)));
        double T_dp = (c * gamma) / (b - gamma);
        double T_diff = airTemperature - T_dp;
        // Total molar density from the ideal gas law, with the temperature in Celsius converted to
        // kelvin.
        double n_air = airPressure / ((273.15 + airTemperature) * R);
        double P_H2O = RH * P_s;
        double P_a = airPressure - P_H2O;
        // P·M/(RT) gives grams per cubic metre when M is in g/mol; the factor 0.001 turns that
        // into kilograms per cubic metre.
        double Ro_air = 0.001 * ((P_a * M_dry) / ((273.15  + airTemperature) * R));
        double Ro_v = 0.001 * ((P_H2O * M_H2O) / ((273.15  + airTemperature) * R));
        double x_H2O = P_H2O / airPressure;
        // Specific humidity is the water mass fraction of wet air, built from the mole fraction
        // and the molar masses of water and dry air.
        double q = (x_H2O * M_H2O) / (x_H2O * M_H2O + (1 - x_H2O) * M_dry);
        // Mass mixing ratio against dry air only, derived from q as q/(1−q).
        double mmv = q / (1 - q);
        double c_H2O = x_H2O * n_air * M_H2O;

        result.add(new Output("Dew Point Difference", T_diff, Temperature.values(), 0));
        result.add(new Output("Dew Point Temperature", T_dp, Temperature.values(), 0));
        result.add(new Output("Dry Air Density", Ro_air, Density.values(), 0));
        // c_H2O is in grams per cubic metre and is passed through the GpM3 unit's convert before
        // output.
        result.add(new Output("Mass Concentration of Water", Density.GpM3.convert(c_H2O), Density.values(), 4));
        // Dimensionless results get an empty unit array.
        result.add(new Output("Mass Mixing Ratio in Dry Air", mmv, new Unit[]{}, 0));
        result.add(new Output("Mole Fraction, Volume Mixing Ratio of Water", x_H2O, new Unit[]{}, 0));
        result.add(new Output("Molecular Concentration of Water", x_H2O * n_air * N_A, InverseVolume.values(), 0));
        result.add(new Output("Partial Pressure of Dry Air", P_a, Pressure.values(), 0));
        result.add(new Output("Partial Pressure of Water", P_H2O, Pressure.values(), 0));
        result.add(new Output("Saturated Water Vapor Pressure", P_s, Pressure.values(), 0));
        result.add(new Output("Specific Humidity (Mass Mixing Ratio in Wet Air)", q, new Unit[]{}, 0));
        result.add(new Output("Vapor Density", Ro_v, Density.values(), 0));
        result.add(new Output("Wet Air Molar Density", n_air, MolarDensity.values(), 0));

        return result;
    }

    // Pig launching and run time prediction
    public static ArrayList<Output2> pigLaunchingAndReceivingTimePrediction(double L, double OD, double WT, double Q, double t_L, double t_R,
                                                        Date t_start, double[] dynamicInputs){
        ArrayList<Output2> result = new ArrayList<Output2>();

        double ID = OD - 2 * WT;
        double V = Math.PI/4 * Math.pow(ID, 2) * L;
        // The timeline list has 4·n entries for n pigs. Indices 0 to 2n−1 hold launch and run-end
        // pairs, index 2n holds the train time, and the rest hold receive and pumping times,
        // ending with the last receive time.
        ArrayList<Date> T = new ArrayList<>();
        Date t_B = t_start; // Start of Lubrication
        Calendar calInstance = Calendar.getInstance();
        calInstance.setTime(t_B);
        int i;
        // One shared calendar advances cumulatively, so each entry is offset from the previous
        // one, not from the start.
        for(i=0;i < dynamicInputs.length;i++){
            // The delay before each launch is the pig's percentage of line volume divided by the
            // flow rate, in seconds truncated to an int. With V=1000, Q=1 and 10%, it is 100 s.
            calInstance.add(Calendar.SECOND,(int) (((dynamicInputs[i]/100) * V)/Q)); // Pig launch time
            T.add(calInstance.getTime()); // Beginning of run time
            calInstance.add(Calendar.SECOND,(int) (t_L)); // End of run time;
            T.add(calInstance.getTime());
        }
        double sumOfDI = 0; // variable to sum up the dynamic inputs
        // The sum starts at the second pig's input.
        for(int j=1;j<dynamicInputs.length;j++){
            sumOfDI = sumOfDI + dynamicInputs[j];
        }
        // Seconds to pump the summed percentages of line volume at rate Q; the resulting time is
        // the one labelled as the train run time.
        calInstance.add(Calendar.SECOND,(int) (V*sumOfDI/100/Q)); // Beginning of pumping time
        T.add(calInstance.getTime());
        // Pairs for pigs 2 to n: a receive step of t_R, then that pig's volume-share pumping
        // delay.
        for(i=1;i<dynamicInputs.length;i++){
            calInstance.add(Calendar.SECOND,(int) (t_R)); // Pig receiving time
            T.add(calInstance.getTime());
            calInstance.add(Calendar.SECOND,(int) (((dynamicInputs[i]/100) * V)/Q)); // Beginning of receiving/pumping time
            T.add(calInstance.getTime());
        }
        // Final receive step; this last timeline entry is reported as the last pig's receive time.
        calInstance.add(Calendar.SECOND,(int) (t_R)); // End of pig receiving time
        T.add(calInstance.getTime());

        // Convert time in Date format to string
        SimpleDateFormat sdf = new SimpleDateFormat("hh:mm aa");


        // The start time is formatted on a 12-hour clock with an AM/PM marker; calendar arithmetic
        // and formatting both use the default time zone.
        result.add(new Output2("Lubrication Start Time", sdf.format(t_start), getDayofWeek(t_start))); // Show start time only


        // Entry p·2 is reported as the launch time and entry p·2+1 as the run time for pig p+1.
        for(int p=0; p<dynamicInputs.length; p++){

            result.add(new Output2("Pig " + (p+1) +" Launch Time", sdf.format(T.get(p*2)), getDayofWeek(T.get(p*2))));

            result.add(new Output2("Pig " + (p+1) +" Run Time", sdf.format(T.get(p*2+1)), getDayofWeek(T.get(p*2+1))));
        }

        result.add(new Output2("Train Run Time", sdf.format(T.get(dynamicInputs.length*2)), getDayofWeek(T.get((dynamicInputs.length*2)))));


        // m starts just past the train entry at index 2n and moves two slots per pass, walking the
        // receive and pumping pairs.
        int n=0,m=dynamicInputs.length*2+1;

        while(n < (dynamicInputs.length-1)){
            result.add(new Output2("Pig " + (n + 1) + " Receive Time", sdf.format(T.get(m)), getDayofWeek(T.get(m))));
            result.add(new Output2("Pumping to Receive Pig " + (n + 1) + " Time", sdf.format(T.get(++m)), getDayofWeek(T.get(m))));
            n++;m++;
        }
        // The last entry is read by list size, so it stays right for any pig count.
        result.add(new Output2("Pig " + (dynamicInputs.length) + " Receive Time", sdf.format(T.get(T.size() - 1)), getDayofWeek(T.get(T.size() - 1))));

        return result;
    }

    /**
     * Returns a three-letter weekday, Monday first.
     */
    private static String getDayofWeek(Date date){
        String[] daysOfWeek = new String[] {"Mon","Tue","Wed","Thu","Fri","Sat","Sun"};
        Calendar cal = GregorianCalendar.getInstance();
        cal.setTime(date);
        int dayofTheWeek = cal.get(Calendar.DAY_OF_WEEK);
        // Calendar numbers Sunday as 1 through Saturday as 7. Adding 5 modulo 7 gives Monday (2)
        // index 0, Saturday (7) index 5 and Sunday (1) index 6.
        int day = (dayofTheWeek+5)%7;
        return daysOfWeek[day]; // Monday is 0 here
    }

}
