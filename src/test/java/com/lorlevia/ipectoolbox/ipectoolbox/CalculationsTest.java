/*
 * Unit tests of Calculations that need no Android runtime: they call the formulas with fixed
 * inputs and check values, relations between results and the unit classes' convert and deconvert
 * pairs. Outputs are found by title through value(), or by position where order matters. The
 * helpers fix most arguments at the screens' defaults and vary only the one under test.
 */
package com.lorlevia.ipectoolbox.ipectoolbox;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.lorlevia.ipectoolbox.ipectoolbox.data.Output;
import com.lorlevia.ipectoolbox.ipectoolbox.data.Output2;
import com.lorlevia.ipectoolbox.ipectoolbox.data.units.EnergyPerWeightTemperature;
import com.lorlevia.ipectoolbox.ipectoolbox.data.units.InverseVolume;
import com.lorlevia.ipectoolbox.ipectoolbox.data.units.Length;
import com.lorlevia.ipectoolbox.ipectoolbox.data.units.PowerPerLength;
import com.lorlevia.ipectoolbox.ipectoolbox.utilities.Calculations;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.List;

/** The formulas and unit conversions behind the result screens, with the screens' defaults. */
public class CalculationsTest {

    private static final double IN = 0.0254;

    /**
     * Returns the first output with that exact title; a missing title fails the test with an
     * AssertionError naming it.
     */
    private static double value(List<Output> outputs, String title) {
        for (Output output : outputs) {
            if (output.getTitle().equals(title)) {
                return output.getValue();
            }
        }
        throw new AssertionError("no output " + title);
    }

    private static List<Output> submergedWeight(String condition, double productDensity) {
        return Calculations.pipelineSubmergedWeight(0.5, 3040, 0.04, 0.003, 0.5, 980, 0.006, 1250, 12, 1500,
                0.02, 0.02, condition, productDensity, 1025, 7850, 32 * IN);
    }

    private static List<Output> temperatureDrop(double flowRate, double buriedHeight) {
        return Calculations.temperatureDropAcrossPipewall(998.2, 4200, 0.56, 0.2, 0.001002, 5, 0.3,
                0.5 * IN, 1.5, 0.5 * IN, 60, 998.2, 4200, 0.56, 0.001002, flowRate, 32 * IN, 0.5 * IN, buriedHeight, 43,
                1.5);
    }

    private static double heatLoss(double flowRate) {
        return value(temperatureDrop(flowRate, 0), "Heat Loss Across Pipe Wall Per Unit Length");
    }

    @Test
    public void submergedWeightCountsSteelRingContentsAndMarineGrowthInItsStageOnly() {
        List<Output> installation = submergedWeight("Installation", 100);
        assertEquals(7444, installation.get(0).getValue(), 1);
        // Lowering product density from 100 to 0 lowers both outputs by the same 459 (7444 − 6985
        // and 998 − 539).
        assertEquals(998, installation.get(1).getValue(), 1);
        List<Output> empty = submergedWeight("Installation", 0);
        assertEquals(6985, empty.get(0).getValue(), 1);
        assertEquals(539, empty.get(1).getValue(), 1);
        // Marine growth adds weight and buoyancy only where it is present.
        assertTrue(submergedWeight("Operation (Marine Growth Present)", 100).get(0).getValue()
                > submergedWeight("Operation (Without Marine Growth)", 100).get(0).getValue());
    }

    @Test
    public void wallThicknessIsInMetresAndTheDesignFactorCountsForGasOnly() {
        Output gas = Calculations.pipeWallThickness("Location Class 1, Division 1", 20e5, 32 * IN, "Gas", 250e6).get(0);
        // 20e5 × 0.8128 / (2 × 250e6) is 0.0032512 m, so the expected 0.004064 m fits a design
        // factor of 0.8 for gas in location class 1, division 1.
        assertEquals(0.004064, gas.getValue(), 1e-9);
        // The value stays in metres while the unit index picks mm for display; deconvert gives the
        // 4.064 shown.
        assertEquals("mm", gas.getUnits()[gas.getUnitIndex()].display());
        assertEquals(4.064, Length.MM.deconvert(gas.getValue()), 1e-9);
        assertEquals(20e5 * 0.5 / (2 * 0.72 * 500),
                Calculations.pipeWallThickness("Location Class 4", 20e5, 0.5, "Oil", 500).get(0).getValue(), 1e-9);
        // Same inputs in location class 4: the factor in the denominator is 0.72 for oil and 0.4
        // for gas.
        assertEquals(20e5 * 0.5 / (2 * 0.4 * 500),
                Calculations.pipeWallThickness("Location Class 4", 20e5, 0.5, "Gas", 500).get(0).getValue(), 1e-9);
    }

    @Test
    public void workingPressureUsesTheJointEfficiencyAndRejectsAnUnknownJoint() {
        // 100 / 9.6 equals 2 × 100 × 1 / (20 − 0.8 × 1) with joint efficiency 1; the not-examined
        // joint scales it by 0.45.
        assertEquals(100 / 9.6,
                Calculations.maximumAllowableWorkingPressure("Type 1 - Fully Radiographed", 20, 1, 100).get(0).getValue(), 1e-9);
        assertEquals(0.45 * 100 / 9.6,
                Calculations.maximumAllowableWorkingPressure("Type 6 - Not Examined", 20, 1, 100).get(0).getValue(), 1e-9);
        // An unmatched joint name gives an empty list, not an exception.
        assertTrue(Calculations.maximumAllowableWorkingPressure("Type 7", 20, 1, 100).isEmpty());
    }

    @Test
    public void dewPointMolecularConcentrationFollowsTheInputs() {
        // Temperature goes in directly as 28, where the screen test converts 301.15 K.
        double atDefaults = value(Calculations.dewPointTemperature(1e5, 28, 75), "Molecular Concentration of Water");
        assertEquals(6.81e17, InverseVolume.ONEpCM3.deconvert(atDefaults), 0.01e17);
        double drier = value(Calculations.dewPointTemperature(1e5, 28, 50), "Molecular Concentration of Water");
        // Concentration scales linearly with humidity: 50 % gives two thirds of the 75 % value, to
        // a relative 1e-9.
        assertEquals(atDefaults * 50 / 75, drier, atDefaults * 1e-9);
    }

    @Test
    public void heatLossAcrossPipeWallDependsOnTheFlowRate() {
        // With the flow at 500 / 3600.0 and no burial, the loss is about 2622 in its base unit.
        assertEquals(2622, heatLoss(500 / 3600.0), 1);
        assertTrue(heatLoss(5000 / 3600.0) > heatLoss(500 / 3600.0) + 1);
    }

    @Test
    public void buriedLineCountsTheSoilBetweenTheConcreteAndTheSea() {
        String loss = "Heat Loss Across Pipe Wall Per Unit Length";
        String concrete = "Concrete Outer Temperature";
        List<Output> unburied = temperatureDrop(500 / 3600.0, 0);
        List<Output> buried = temperatureDrop(500 / 3600.0, 2);
        // Resistance per metre is a layer's temperature drop over the heat loss; 5 and 60 are the
        // ambient and fluid temperatures. Soil over a cylinder of diameter D buried H deep adds
        // acosh(2H/D) / (2 pi k).
        double x = 2 * 2 / (34 * IN);
        // ln(x + √(x² − 1)) is acosh(x); with H = 2 and D = 34 inches, x ≈ 4.632 and the soil term
        // ≈ 0.235.
        double soil = Math.log(x + Math.sqrt(x * x - 1)) / (2 * Math.PI * 1.5);
        double film = (value(unburied, concrete) - 5) / value(unburied, loss);
        double buriedFilm = (value(buried, concrete) - 5) / value(buried, loss) - soil;
        // Taking the soil term from the buried outer resistance leaves a positive film part
        // smaller than the unburied one.
        assertTrue(buriedFilm > 0 && buriedFilm < film);
        // The resistance from fluid to concrete surface is the same, buried or not.
        assertEquals((60 - value(unburied, concrete)) / value(unburied, loss),
                (60 - value(buried, concrete)) / value(buried, loss), 1e-9);
        assertTrue(value(buried, loss) < value(unburied, loss) / 5);
    }

    @Test
    public void pressureDropCountsElevationFromInletToOutlet() {
        List<Output> downhill = Calculations.pressureDropForFluidFlowInPipelines(998.2, 0.001002, 30, 3500, 10,
                32 * IN, 0.5 * IN, 0.0001, 0.2);
        // Inlet 30 and outlet 10 give an elevation head of 10 − 30 = −20, which lowers the total.
        assertEquals(-20, value(downhill, "Head Loss Due to Elevation"), 1e-9);
        assertEquals(value(downhill, "Major Head Loss") - 20, value(downhill, "Total Head Loss"), 1e-9);
        // Pressure drop is density × 9.81 × total head.
        assertEquals(998.2 * 9.81 * value(downhill, "Total Head Loss"), value(downhill, "Total Pressure Drop"), 1e-6);
    }

    @Test
    public void unitsConvertToTheirBaseAndBack() {
        // convert goes to the base unit and deconvert back, so each pair is checked both ways.
        assertEquals(4186.8, EnergyPerWeightTemperature.BTUpLBMR.convert(1), 1e-9);
        assertEquals(1, EnergyPerWeightTemperature.BTUpLBMR.deconvert(4186.8), 1e-12);
        assertEquals(86001, PowerPerLength.CALpMHR.deconvert(100), 1);
        assertEquals(100, PowerPerLength.CALpMHR.convert(86000.955566), 1e-6);
        assertEquals(104.02, PowerPerLength.BTUpFTHR.deconvert(100), 0.01);
        assertEquals(100, PowerPerLength.BTUpFTHR.convert(104.02268658), 1e-6);
    }

    @Test
    public void pigTimelineLaunchesEachPigThenReceivesThemInOrder() {
        // 1000 m³ of line at 1/6 m³/s: each 10 % of the volume takes 10 min. Monday 08:00:30.
        List<Output2> times = Calculations.pigLaunchingAndReceivingTimePrediction(4000 / Math.PI, 1, 0, 1 / 6.0,
                120, 60, new GregorianCalendar(2026, Calendar.DECEMBER, 14, 8, 0, 30).getTime(), new double[]{10, 20});
        List<String> shown = new ArrayList<>();
        for (Output2 time : times) {
            shown.add(time.getTitle() + " " + time.getValue() + " " + time.getDetails());
        }
        // The pipe of diameter 1, wall 0 and length 4000/π holds π/4 × 4000/π = 1000 m³. Launch
        // gaps follow the pig values 10 and 20 as 10 and 20 minutes, the 120 s and 60 s arguments
        // show as the 2-minute and 1-minute steps, and the seconds of the start are dropped from
        // the shown times.
        assertEquals(List.of("Lubrication Start Time 08:00 AM Mon", "Pig 1 Launch Time 08:10 AM Mon",
                "Pig 1 Run Time 08:12 AM Mon", "Pig 2 Launch Time 08:32 AM Mon", "Pig 2 Run Time 08:34 AM Mon",
                "Train Run Time 08:54 AM Mon", "Pig 1 Receive Time 08:55 AM Mon",
                "Pumping to Receive Pig 1 Time 09:15 AM Mon", "Pig 2 Receive Time 09:16 AM Mon"), shown);
    }
}
