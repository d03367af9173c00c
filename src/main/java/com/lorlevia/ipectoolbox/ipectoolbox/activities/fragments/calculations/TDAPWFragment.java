/*
 * Collects twenty-one numeric inputs for a temperature-drop-across-pipe-wall calculation, each
 * paired with a unit spinner, and opens a result screen from them. The form is built entirely in
 * code: onCreateView inflates the shell layout and calls onResumeView, which clears the inputs
 * container and adds one inflated row per quantity, with a default value and the display names of
 * that quantity's unit enum. When the compute label is tapped, each typed value is converted
 * through the enum constant at its spinner's position. The converted values go to
 * Calculations.temperatureDropAcrossPipewall, and the outputs are placed in the static
 * DataProvider.gainedResult list before TDAPWResultFragment replaces this fragment. The firstTime
 * flag, set in onDestroyView and checked in onResume, decides when the form is rebuilt after its
 * view comes back from the back stack.
 */
package com.lorlevia.ipectoolbox.ipectoolbox.activities.fragments.calculations;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.nhaarman.supertooltips.ToolTip;
import com.nhaarman.supertooltips.ToolTipRelativeLayout;
import com.nhaarman.supertooltips.ToolTipView;
import com.lorlevia.ipectoolbox.ipectoolbox.R;
import com.lorlevia.ipectoolbox.ipectoolbox.activities.ItemListActivity;
import com.lorlevia.ipectoolbox.ipectoolbox.activities.fragments.results.TDAPWResultFragment;
import com.lorlevia.ipectoolbox.ipectoolbox.data.CalculationItem;
import com.lorlevia.ipectoolbox.ipectoolbox.data.DataProvider;
import com.lorlevia.ipectoolbox.ipectoolbox.data.Output;
import com.lorlevia.ipectoolbox.ipectoolbox.data.Unit;
import com.lorlevia.ipectoolbox.ipectoolbox.data.units.Density;
import com.lorlevia.ipectoolbox.ipectoolbox.data.units.EnergyPerWeightTemperature;
import com.lorlevia.ipectoolbox.ipectoolbox.data.units.FlowRate;
import com.lorlevia.ipectoolbox.ipectoolbox.data.units.Length;
import com.lorlevia.ipectoolbox.ipectoolbox.data.units.Temperature;
import com.lorlevia.ipectoolbox.ipectoolbox.data.units.ThermalConductivity;
import com.lorlevia.ipectoolbox.ipectoolbox.data.units.Velocity;
import com.lorlevia.ipectoolbox.ipectoolbox.data.units.Viscosity;
import com.lorlevia.ipectoolbox.ipectoolbox.dialogs.InfoDialog;
import com.lorlevia.ipectoolbox.ipectoolbox.utilities.Calculations;
import com.lorlevia.ipectoolbox.ipectoolbox.utilities.ValueTextWatcher;

import java.util.ArrayList;

/**
 * Keeps the inflater, the root view and the twenty-one value fields as instance state, so the
 * compute click handler reads whatever views the latest build assigned. The host activity must be
 * an AppCompatActivity with a support action bar set. The fragment must also carry an arguments
 * bundle holding a CalculationItem.
 */
public class TDAPWFragment extends Fragment {

    /**
     * Created in onCreate from the host activity and used for every inflation, including the root
     * layout in onCreateView, in place of the inflater that onCreateView receives. It lives as
     * long as the fragment instance, so it survives view rebuilds.
     */
    private LayoutInflater mInflater;
    /**
     * Assigned in onCreateView just before onResumeView runs. onResumeView looks up every view
     * through it, so onResumeView must not run before onCreateView has assigned it.
     */
    private View rootView;
    /**
     * Starts true, so the resume that follows the very first onCreateView does not rebuild a form
     * that onCreateView has just built.
     */
    private boolean firstTime = true;

    /**
     * These are fields rather than locals because the compute listener reads their text only when
     * it is tapped. Each rebuild reassigns all of them to the new rows in row order: field n holds
     * the EditText of the n-th row added to the container, and its converted value is the n-th
     * argument of the calculation.
     */
    private EditText inputValue1;
    private EditText inputValue2;
    private EditText inputValue3;
    private EditText inputValue4;
    private EditText inputValue5;
    private EditText inputValue6;
    private EditText inputValue7;
    private EditText inputValue8;
    private EditText inputValue9;
    private EditText inputValue10;
    private EditText inputValue11;
    private EditText inputValue12;
    private EditText inputValue13;
    private EditText inputValue14;
    private EditText inputValue15;
    private EditText inputValue16;
    private EditText inputValue17;
    private EditText inputValue18;
    private EditText inputValue19;
    private EditText inputValue20;
    private EditText inputValue21;

    /**
     * Works with onDestroyView through firstTime to rebuild the form after a destroyed view has
     * been recreated.
     */
    @Override
    public void onResume() {
        super.onResume();
        // firstTime is cleared only once the view has been destroyed. After that, the next resume
        // rebuilds the form, even right after onCreateView has already built it. The
        // removeAllViews call in onResumeView keeps this from stacking duplicate rows, and each
        // rebuild puts every field back to its default text and unit.
        if (!firstTime) {
            onResumeView();
            // Set back to true, so later resumes of the same view, for example after returning
            // from another app, do not rebuild it and keep the values and units the user entered.
            firstTime = true;
        }
    }

    /**
     * Runs when the fragment's view is torn down, for example when the compute handler replaces
     * this fragment and adds it to the back stack. The fragment instance and its fields survive;
     * only the view hierarchy goes.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        firstTime = false;
    }

    /**
     * Only creates the inflater; no view work happens here because the view does not exist yet.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mInflater = LayoutInflater.from(getActivity());
    }

    /**
     * Sets the action bar title, inflates the fragment_input shell and fills it through
     * onResumeView. The cast needs an AppCompatActivity host, and the host must have a support
     * action bar set before this runs.
     */
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        ((AppCompatActivity) getActivity()).getSupportActionBar().setTitle("Temperature Drop Across Pipe Wall");
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself. Passing the container still lets the root take layout parameters from
        // it.
        rootView = mInflater.inflate(R.layout.fragment_input, container, false);

        // Builds all rows here, so the first display does not depend on onResume.
        onResumeView();

        return rootView;
    }

    /**
     * Builds the whole form from scratch each time it runs: it wires the info and help icons,
     * clears ll_inputs_container, adds the twenty-one rows in a fixed order and attaches the
     * compute listener. Every run resets each field to its default text and each spinner to its
     * default unit. It also replaces the inputValue fields and the spinners that the new compute
     * listener captures. It needs rootView and the arguments bundle to be set.
     */
    public void onResumeView() {

        super.onResume();

        // iv_info and iv_help sit in the shell layout, not in a row, so clearing the rows leaves
        // them in place; setting a listener on each build replaces the one from the previous
        // build.
        ImageView ivInfo = rootView.findViewById(R.id.iv_info);

        Bundle args = getArguments();
        // The caller must put a CalculationItem in the arguments under this exact key. It is final
        // so the info click listener can hold it.
        final CalculationItem calculationItem = (CalculationItem) args.get("target calculation item");

        // Each tap builds a fresh InfoDialog from the item's title, image and description, so
        // nothing about the dialog is kept between taps.
        ivInfo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new InfoDialog(getActivity(),
                        calculationItem.getTitle(),
                        calculationItem.getImageId(),
                        calculationItem.getDescription())
                        .show();
            }
        });

        LinearLayout inputsContainer = rootView.findViewById(R.id.ll_inputs_container);
        inputsContainer.removeAllViews();

        // add inputs
        View iputView1 = mInflater.inflate(R.layout.numerical_input_item, inputsContainer, false);
        // Every row below follows the same steps: inflate numerical_input_item without attaching
        // it, set the title, set the default text, attach a ValueTextWatcher, fill the unit
        // spinner and then add the row to the container.
        TextView inputTitle = iputView1.findViewById(R.id.tv_input_title);
        inputTitle.setText("Ambient Fluid Density");
        inputValue1 = iputView1.findViewById(R.id.et_input_value);
        // The default text goes in before the watcher is attached, so the watcher only sees edits
        // made after the build.
        inputValue1.setText("998.2");
        inputValue1.addTextChangedListener(new ValueTextWatcher(inputValue1));
        final Spinner unitSpinner1 = iputView1.findViewById(R.id.sp_input_unit);
        ArrayList<String> densityUnits = new ArrayList<>();
        // Display names are added in values() order, so spinner position i shows
        // Density.values()[i]. The compute handler relies on this to turn a position back into its
        // enum constant, and every unit list below is built the same way.
        for (Unit unit : Density.values()) {
            densityUnits.add(unit.display());
        }
        // simple_spinner_item draws the closed spinner and the dropdown resource set next draws
        // the open list. The densityUnits list also backs the adapter of the internal fluid
        // density row.
        ArrayAdapter<String> unitAdapter = new ArrayAdapter<>(getActivity(),
                android.R.layout.simple_spinner_item, densityUnits);
        unitAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        unitSpinner1.setAdapter(unitAdapter);
        inputsContainer.addView(iputView1);

        // Declared final because the help icon's listener anchors its tooltips on this row.
        final View iputView2 = mInflater.inflate(R.layout.numerical_input_item, inputsContainer, false);
        TextView inputTitle1 = iputView2.findViewById(R.id.tv_input_title);
        inputTitle1.setText("Ambient Fluid Heat Capacity");
        inputValue2 = iputView2.findViewById(R.id.et_input_value);
        inputValue2.setText("4200.0");
        inputValue2.addTextChangedListener(new ValueTextWatcher(inputValue2));
        final Spinner unitSpinner2 = iputView2.findViewById(R.id.sp_input_unit);
        // heatCapUnits also backs the internal fluid heat capacity row.
        ArrayList<String> heatCapUnits = new ArrayList<>();
        for (EnergyPerWeightTemperature unit : EnergyPerWeightTemperature.values()) {
            heatCapUnits.add(unit.display());
        }
        ArrayAdapter<String> unitAdapter1 = new ArrayAdapter<>(getActivity(),
                android.R.layout.simple_spinner_item, heatCapUnits);
        unitAdapter1.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        unitSpinner2.setAdapter(unitAdapter1);
        inputsContainer.addView(iputView2);

        /*ADD TOOLTIP*/
        ImageView ivHelp = rootView.findViewById(R.id.iv_help);
        // The help icon shows two tooltips, one over this row's value field and one over its unit
        // spinner, inside the ToolTipRelativeLayout that belongs to row 2. Each tap creates new
        // ToolTip and ToolTipView objects.
        ivHelp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Looked up inside iputView2 at tap time, so the tooltip layout is the one in the
                // second row of the build that set this listener.
                final ToolTipRelativeLayout toolTipRelativeLayout = iputView2.findViewById(R.id.input_tooltipRelativeLayout);
                final ToolTip valueToolTip = new ToolTip()
                        .withText("Value: \nTap to enter data. " +
                                "If ignored,\ndefault value will be used.")
                        .withColor(getResources().getColor(R.color.colorPrimary))
                        .withShadow()
                        .withAnimationType(ToolTip.AnimationType.FROM_TOP);
                // Made visible before any tooltip is shown, because tapping the value tooltip
                // hides the layout with GONE and a later help tap must show it again.
                toolTipRelativeLayout.setVisibility(View.VISIBLE);
                // showToolTipForView returns the tooltip view it added, and that view receives the
                // click listener below.
                ToolTipView myToolTipView = toolTipRelativeLayout.showToolTipForView(valueToolTip, iputView2.findViewById(R.id.et_input_value));
                myToolTipView.setOnToolTipViewClickedListener(new ToolTipView.OnToolTipViewClickedListener() {
                    @Override
                    public void onToolTipViewClicked(ToolTipView toolTipView) {
                        // Hides the whole tooltip layout, which also hides the unit tooltip if it
                        // is still showing.
                        toolTipRelativeLayout.setVisibility(View.GONE);
                    }
                });
                final ToolTip unitToolTip = new ToolTip()
                        .withText("Unit: \nTap to choose a \ndifferent unit.")
                        .withColor(getResources().getColor(R.color.colorPrimaryDark))
                        .withShadow()
                        .withAnimationType(ToolTip.AnimationType.FROM_TOP);

                // Added to the same layout, anchored on row 2's sp_input_unit spinner.
                final ToolTipView unitToolTipView = toolTipRelativeLayout.showToolTipForView(unitToolTip, iputView2.findViewById(R.id.sp_input_unit));
                unitToolTipView.setOnToolTipViewClickedListener(new ToolTipView.OnToolTipViewClickedListener() {
                    @Override
                    public void onToolTipViewClicked(ToolTipView toolTipView) {
                        // Hides only this tooltip view; the layout and the value tooltip stay as
                        // they are.
                        unitToolTipView.setVisibility(View.GONE);
                    }
                });

            }
        });

        View iputView3 = mInflater.inflate(R.layout.numerical_input_item, inputsContainer, false);
        TextView inputTitle2 = iputView3.findViewById(R.id.tv_input_title);
        inputTitle2.setText("Ambient Fluid Thermal Conductivity");
        inputValue3 = iputView3.findViewById(R.id.et_input_value);
        inputValue3.setText("0.56");
        inputValue3.addTextChangedListener(new ValueTextWatcher(inputValue3));
        final Spinner unitSpinner3 = iputView3.findViewById(R.id.sp_input_unit);
        // thermCundUnits backs six rows: this one plus the coating, concrete, internal fluid,
        // pipeline and soil conductivity rows.
        ArrayList<String> thermCundUnits = new ArrayList<>();
        for (ThermalConductivity unit : ThermalConductivity.values()) {
            thermCundUnits.add(unit.display());
        }
        ArrayAdapter<String> unitAdapter2 = new ArrayAdapter<>(getActivity(),
                android.R.layout.simple_spinner_item, thermCundUnits);
        unitAdapter2.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        unitSpinner3.setAdapter(unitAdapter2);
        inputsContainer.addView(iputView3);

        View iputView4 = mInflater.inflate(R.layout.numerical_input_item, inputsContainer, false);
        TextView inputTitle3 = iputView4.findViewById(R.id.tv_input_title);
        inputTitle3.setText("Ambient Fluid Velocity");
        inputValue4 = iputView4.findViewById(R.id.et_input_value);
        inputValue4.setText("20.0");
        inputValue4.addTextChangedListener(new ValueTextWatcher(inputValue4));
        final Spinner unitSpinner4 = iputView4.findViewById(R.id.sp_input_unit);
        ArrayList<String> velocityUnits = new ArrayList<>();
        for (Velocity unit : Velocity.values()) {
            velocityUnits.add(unit.display());
        }
        ArrayAdapter<String> unitAdapter3 = new ArrayAdapter<>(getActivity(),
                android.R.layout.simple_spinner_item, velocityUnits);
        unitAdapter3.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        unitSpinner4.setAdapter(unitAdapter3);
        inputsContainer.addView(iputView4);

        View iputView5 = mInflater.inflate(R.layout.numerical_input_item, inputsContainer, false);
        TextView inputTitle4 = iputView5.findViewById(R.id.tv_input_title);
        inputTitle4.setText("Ambient Fluid Viscosity");
        inputValue5 = iputView5.findViewById(R.id.et_input_value);
        inputValue5.setText("0.001002");
        inputValue5.addTextChangedListener(new ValueTextWatcher(inputValue5));
        final Spinner unitSpinner5 = iputView5.findViewById(R.id.sp_input_unit);
        // viscosUnits also backs the internal fluid viscosity row.
        ArrayList<String> viscosUnits = new ArrayList<>();
        for (Viscosity unit : Viscosity.values()) {
            viscosUnits.add(unit.display());
        }
        ArrayAdapter<String> unitAdapter4 = new ArrayAdapter<>(getActivity(),
                android.R.layout.simple_spinner_item, viscosUnits);
        unitAdapter4.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        unitSpinner5.setAdapter(unitAdapter4);
        inputsContainer.addView(iputView5);

        View iputView6 = mInflater.inflate(R.layout.numerical_input_item, inputsContainer, false);
        TextView inputTitle5 = iputView6.findViewById(R.id.tv_input_title);
        inputTitle5.setText("Ambient Temperature");
        inputValue6 = iputView6.findViewById(R.id.et_input_value);
        inputValue6.setText("25.0");
        inputValue6.addTextChangedListener(new ValueTextWatcher(inputValue6));
        final Spinner unitSpinner6 = iputView6.findViewById(R.id.sp_input_unit);
        // tempUnits also backs the fluid temperature row.
        ArrayList<String> tempUnits = new ArrayList<>();
        for (Temperature unit : Temperature.values()) {
            tempUnits.add(unit.display());
        }
        ArrayAdapter<String> unitAdapter5 = new ArrayAdapter<>(getActivity(),
                android.R.layout.simple_spinner_item, tempUnits);
        unitAdapter5.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        unitSpinner6.setAdapter(unitAdapter5);
        inputsContainer.addView(iputView6);

        View iputView7 = mInflater.inflate(R.layout.numerical_input_item, inputsContainer, false);
        TextView inputTitle6 = iputView7.findViewById(R.id.tv_input_title);
        inputTitle6.setText("Coating Thermal Conductivity");
        inputValue7 = iputView7.findViewById(R.id.et_input_value);
        inputValue7.setText("43.0");
        inputValue7.addTextChangedListener(new ValueTextWatcher(inputValue7));
        final Spinner unitSpinner7 = iputView7.findViewById(R.id.sp_input_unit);
        ArrayAdapter<String> unitAdapter6 = new ArrayAdapter<>(getActivity(),
                android.R.layout.simple_spinner_item, thermCundUnits);
        unitAdapter6.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        unitSpinner7.setAdapter(unitAdapter6);
        inputsContainer.addView(iputView7);

        View iputView8 = mInflater.inflate(R.layout.numerical_input_item, inputsContainer, false);
        TextView inputTitle7 = iputView8.findViewById(R.id.tv_input_title);
        inputTitle7.setText("Coating Thickness");
        inputValue8 = iputView8.findViewById(R.id.et_input_value);
        inputValue8.setText("0.5");
        inputValue8.addTextChangedListener(new ValueTextWatcher(inputValue8));
        final Spinner unitSpinner8 = iputView8.findViewById(R.id.sp_input_unit);
        // lengthUnits backs five rows: the coating and concrete thickness rows, the outer
        // diameter, the pipe wall thickness and the buried height.
        ArrayList<String> lengthUnits = new ArrayList<>();
        for (Length unit : Length.values()) {
            lengthUnits.add(unit.display());
        }
        ArrayAdapter<String> unitAdapter7 = new ArrayAdapter<>(getActivity(),
                android.R.layout.simple_spinner_item, lengthUnits);
        unitAdapter7.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        unitSpinner8.setAdapter(unitAdapter7);
        // The row starts on the fifth Length constant, so its default 0.5 is read in that unit,
        // and reordering Length would change what this default means. The concrete thickness,
        // outer diameter and wall thickness rows use the same index.
        unitSpinner8.setSelection(4);
        inputsContainer.addView(iputView8);

        View iputView9 = mInflater.inflate(R.layout.numerical_input_item, inputsContainer, false);
        TextView inputTitle8 = iputView9.findViewById(R.id.tv_input_title);
        inputTitle8.setText("Concrete Thermal Conductivity");
        inputValue9 = iputView9.findViewById(R.id.et_input_value);
        inputValue9.setText("43.0");
        inputValue9.addTextChangedListener(new ValueTextWatcher(inputValue9));
        final Spinner unitSpinner9 = iputView9.findViewById(R.id.sp_input_unit);
        ArrayAdapter<String> unitAdapter8 = new ArrayAdapter<>(getActivity(),
                android.R.layout.simple_spinner_item, thermCundUnits);
        unitAdapter8.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        unitSpinner9.setAdapter(unitAdapter8);
        inputsContainer.addView(iputView9);

        View iputView10 = mInflater.inflate(R.layout.numerical_input_item, inputsContainer, false);
        TextView inputTitle9 = iputView10.findViewById(R.id.tv_input_title);
        inputTitle9.setText("Concrete Thickness");
        inputValue10 = iputView10.findViewById(R.id.et_input_value);
        inputValue10.setText("0.5");
        inputValue10.addTextChangedListener(new ValueTextWatcher(inputValue10));
        final Spinner unitSpinner10 = iputView10.findViewById(R.id.sp_input_unit);
        ArrayAdapter<String> unitAdapter9 = new ArrayAdapter<>(getActivity(),
                android.R.layout.simple_spinner_item, lengthUnits);
        unitAdapter9.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        unitSpinner10.setAdapter(unitAdapter9);
        unitSpinner10.setSelection(4);
        inputsContainer.addView(iputView10);

        View iputView11 = mInflater.inflate(R.layout.numerical_input_item, inputsContainer, false);
        TextView inputTitle10 = iputView11.findViewById(R.id.tv_input_title);
        inputTitle10.setText("Fluid Temperature");
        inputValue11 = iputView11.findViewById(R.id.et_input_value);
        inputValue11.setText("25.0");
        inputValue11.addTextChangedListener(new ValueTextWatcher(inputValue11));
        final Spinner unitSpinner11 = iputView11.findViewById(R.id.sp_input_unit);
        ArrayAdapter<String> unitAdapter10 = new ArrayAdapter<>(getActivity(),
                android.R.layout.simple_spinner_item, tempUnits);
        unitAdapter10.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        unitSpinner11.setAdapter(unitAdapter10);
        inputsContainer.addView(iputView11);

        View iputView12 = mInflater.inflate(R.layout.numerical_input_item, inputsContainer, false);
        TextView inputTitle11 = iputView12.findViewById(R.id.tv_input_title);
        inputTitle11.setText("Internal Fluid Density");
        inputValue12 = iputView12.findViewById(R.id.et_input_value);
        inputValue12.setText("998.2");
        inputValue12.addTextChangedListener(new ValueTextWatcher(inputValue12));
        final Spinner unitSpinner12 = iputView12.findViewById(R.id.sp_input_unit);
        ArrayAdapter<String> unitAdapter11 = new ArrayAdapter<>(getActivity(),
                android.R.layout.simple_spinner_item, densityUnits);
        unitAdapter11.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        unitSpinner12.setAdapter(unitAdapter11);
        inputsContainer.addView(iputView12);

        View iputView13 = mInflater.inflate(R.layout.numerical_input_item, inputsContainer, false);
        TextView inputTitle12 = iputView13.findViewById(R.id.tv_input_title);
        inputTitle12.setText("Internal Fluid Heat Capacity");
        inputValue13 = iputView13.findViewById(R.id.et_input_value);
        inputValue13.setText("4200.0");
        inputValue13.addTextChangedListener(new ValueTextWatcher(inputValue13));
        final Spinner unitSpinner13 = iputView13.findViewById(R.id.sp_input_unit);
        ArrayAdapter<String> unitAdapter12 = new ArrayAdapter<>(getActivity(),
                android.R.layout.simple_spinner_item, heatCapUnits);
        unitAdapter12.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        unitSpinner13.setAdapter(unitAdapter12);
        inputsContainer.addView(iputView13);

        View iputView14 = mInflater.inflate(R.layout.numerical_input_item, inputsContainer, false);
        TextView inputTitle13 = iputView14.findViewById(R.id.tv_input_title);
        inputTitle13.setText("Internal Fluid Thermal Conductivity");
        inputValue14 = iputView14.findViewById(R.id.et_input_value);
        inputValue14.setText("0.56");
        inputValue14.addTextChangedListener(new ValueTextWatcher(inputValue14));
        final Spinner unitSpinner14 = iputView14.findViewById(R.id.sp_input_unit);
        ArrayAdapter<String> unitAdapter13 = new ArrayAdapter<>(getActivity(),
                android.R.layout.simple_spinner_item, thermCundUnits);
        unitAdapter13.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        unitSpinner14.setAdapter(unitAdapter13);
        inputsContainer.addView(iputView14);

        View iputView15 = mInflater.inflate(R.layout.numerical_input_item, inputsContainer, false);
        TextView inputTitle14 = iputView15.findViewById(R.id.tv_input_title);
        inputTitle14.setText("Internal Fluid Viscosity");
        inputValue15 = iputView15.findViewById(R.id.et_input_value);
        inputValue15.setText("0.001002");
        inputValue15.addTextChangedListener(new ValueTextWatcher(inputValue15));
        final Spinner unitSpinner15 = iputView15.findViewById(R.id.sp_input_unit);
        ArrayAdapter<String> unitAdapter14 = new ArrayAdapter<>(getActivity(),
                android.R.layout.simple_spinner_item, viscosUnits);
        unitAdapter14.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        unitSpinner15.setAdapter(unitAdapter14);
        inputsContainer.addView(iputView15);

        View iputView16 = mInflater.inflate(R.layout.numerical_input_item, inputsContainer, false);
        TextView inputTitle15 = iputView16.findViewById(R.id.tv_input_title);
        inputTitle15.setText("Internal Fluid Volumetric Flow Rate");
        inputValue16 = iputView16.findViewById(R.id.et_input_value);
        inputValue16.setText("500.0");
        inputValue16.addTextChangedListener(new ValueTextWatcher(inputValue16));
        final Spinner unitSpinner16 = iputView16.findViewById(R.id.sp_input_unit);
        // Only this row uses the flow rate units.
        ArrayList<String> volFlowRateUnits = new ArrayList<>();
        for (FlowRate unit : FlowRate.values()) {
            volFlowRateUnits.add(unit.display());
        }
        ArrayAdapter<String> unitAdapter15 = new ArrayAdapter<>(getActivity(),
                android.R.layout.simple_spinner_item, volFlowRateUnits);
        unitAdapter15.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        unitSpinner16.setAdapter(unitAdapter15);
        // Starts on the third FlowRate constant, so the default 500.0 is read in that unit rather
        // than in the first one.
        unitSpinner16.setSelection(2);
        inputsContainer.addView(iputView16);

        View iputView17 = mInflater.inflate(R.layout.numerical_input_item, inputsContainer, false);
        TextView inputTitle16 = iputView17.findViewById(R.id.tv_input_title);
        inputTitle16.setText("Nominal Outer Diameter");
        inputValue17 = iputView17.findViewById(R.id.et_input_value);
        inputValue17.setText("32.0");
        inputValue17.addTextChangedListener(new ValueTextWatcher(inputValue17));
        final Spinner unitSpinner17 = iputView17.findViewById(R.id.sp_input_unit);
        ArrayAdapter<String> unitAdapter16 = new ArrayAdapter<>(getActivity(),
                android.R.layout.simple_spinner_item, lengthUnits);
        unitAdapter16.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        unitSpinner17.setAdapter(unitAdapter16);
        // The two-argument form passes animate as false; the index is the same fifth Length
        // constant used by the thickness rows.
        unitSpinner17.setSelection(4, false);
        inputsContainer.addView(iputView17);

        View iputView18 = mInflater.inflate(R.layout.numerical_input_item, inputsContainer, false);
        TextView inputTitle17 = iputView18.findViewById(R.id.tv_input_title);
        inputTitle17.setText("Pipe Wall Thickness");
        inputValue18 = iputView18.findViewById(R.id.et_input_value);
        inputValue18.setText("0.5");
        inputValue18.addTextChangedListener(new ValueTextWatcher(inputValue18));
        final Spinner unitSpinner18 = iputView18.findViewById(R.id.sp_input_unit);
        ArrayAdapter<String> unitAdapter17 = new ArrayAdapter<>(getActivity(),
                android.R.layout.simple_spinner_item, lengthUnits);
        unitAdapter17.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        unitSpinner18.setAdapter(unitAdapter17);
        unitSpinner18.setSelection(4, false);
        inputsContainer.addView(iputView18);

        View iputView19 = mInflater.inflate(R.layout.numerical_input_item, inputsContainer, false);
        TextView inputTitle18 = iputView19.findViewById(R.id.tv_input_title);
        inputTitle18.setText("Pipeline Buried Height");
        inputValue19 = iputView19.findViewById(R.id.et_input_value);
        inputValue19.setText("50.0");
        inputValue19.addTextChangedListener(new ValueTextWatcher(inputValue19));
        final Spinner unitSpinner19 = iputView19.findViewById(R.id.sp_input_unit);
        ArrayAdapter<String> unitAdapter18 = new ArrayAdapter<>(getActivity(),
                android.R.layout.simple_spinner_item, lengthUnits);
        unitAdapter18.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        unitSpinner19.setAdapter(unitAdapter18);
        // Index 1 selects the second Length constant, not the fifth used by the other length rows,
        // so the default 50.0 is read in a different Length constant from theirs.
        unitSpinner19.setSelection(1);
        inputsContainer.addView(iputView19);

        View iputView20 = mInflater.inflate(R.layout.numerical_input_item, inputsContainer, false);
        TextView inputTitle19 = iputView20.findViewById(R.id.tv_input_title);
        inputTitle19.setText("Pipeline Thermal Conductivity");
        inputValue20 = iputView20.findViewById(R.id.et_input_value);
        inputValue20.setText("43.0");
        inputValue20.addTextChangedListener(new ValueTextWatcher(inputValue20));
        final Spinner unitSpinner20 = iputView20.findViewById(R.id.sp_input_unit);
        ArrayAdapter<String> unitAdapter19 = new ArrayAdapter<>(getActivity(),
                android.R.layout.simple_spinner_item, thermCundUnits);
        unitAdapter19.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        unitSpinner20.setAdapter(unitAdapter19);
        inputsContainer.addView(iputView20);

        View iputView21 = mInflater.inflate(R.layout.numerical_input_item, inputsContainer, false);
        TextView inputTitle20 = iputView21.findViewById(R.id.tv_input_title);
        inputTitle20.setText("Soil Thermal Conductivity");
        inputValue21 = iputView21.findViewById(R.id.et_input_value);
        inputValue21.setText("1.5");
        inputValue21.addTextChangedListener(new ValueTextWatcher(inputValue21));
        final Spinner unitSpinner21 = iputView21.findViewById(R.id.sp_input_unit);
        ArrayAdapter<String> unitAdapter20 = new ArrayAdapter<>(getActivity(),
                android.R.layout.simple_spinner_item, thermCundUnits);
        unitAdapter20.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        unitSpinner21.setAdapter(unitAdapter20);
        inputsContainer.addView(iputView21);

        // Compute
        TextView compute = rootView.findViewById(R.id.tv_compute);
        // Arguments are positional. The twenty-one converted values go in the same order the rows
        // are added above, and that order must match the parameters of
        // Calculations.temperatureDropAcrossPipewall. Each value is converted from the unit
        // selected in its row: the spinner position is used as an index into that unit enum's
        // values(). Double.parseDouble throws NumberFormatException when a field is empty or not a
        // number, and the handler then opens no result.
        compute.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Emptied first, so a tap whose input fails to parse leaves the shared list empty
                // rather than holding results from an earlier run.
                DataProvider.gainedResult.clear();

                // Calculate from the inputs converted by their selected units
                ArrayList<Output> calculatedResult;
                try {
                    // Each spinner's adapter holds every constant of its enum, so the selected
                    // position indexes values() directly. Example: with the defaults, the fourth
                    // argument is Velocity.values()[0].convert(20.0), because row 4 sets no
                    // selection and a spinner with items starts at position 0.
                    calculatedResult = Calculations.temperatureDropAcrossPipewall(
                        Density.values()[unitSpinner1.getSelectedItemPosition()].convert(Double.parseDouble(inputValue1.getText().toString())),
                        EnergyPerWeightTemperature.values()[unitSpinner2.getSelectedItemPosition()].convert(Double.parseDouble(inputValue2.getText().toString())),
                        ThermalConductivity.values()[unitSpinner3.getSelectedItemPosition()].convert(Double.parseDouble(inputValue3.getText().toString())),
                        Velocity.values()[unitSpinner4.getSelectedItemPosition()].convert(Double.parseDouble(inputValue4.getText().toString())),
                        Viscosity.values()[unitSpinner5.getSelectedItemPosition()].convert(Double.parseDouble(inputValue5.getText().toString())),
                        Temperature.values()[unitSpinner6.getSelectedItemPosition()].convert(Double.parseDouble(inputValue6.getText().toString())),
                        ThermalConductivity.values()[unitSpinner7.getSelectedItemPosition()].convert(Double.parseDouble(inputValue7.getText().toString())),
                        Length.values()[unitSpinner8.getSelectedItemPosition()].convert(Double.parseDouble(inputValue8.getText().toString())),
                        ThermalConductivity.values()[unitSpinner9.getSelectedItemPosition()].convert(Double.parseDouble(inputValue9.getText().toString())),
                        Length.values()[unitSpinner10.getSelectedItemPosition()].convert(Double.parseDouble(inputValue10.getText().toString())),
                        Temperature.values()[unitSpinner11.getSelectedItemPosition()].convert(Double.parseDouble(inputValue11.getText().toString())),
                        Density.values()[unitSpinner12.getSelectedItemPosition()].convert(Double.parseDouble(inputValue12.getText().toString())),
                        EnergyPerWeightTemperature.values()[unitSpinner13.getSelectedItemPosition()].convert(Double.parseDouble(inputValue13.getText().toString())),
                        ThermalConductivity.values()[unitSpinner14.getSelectedItemPosition()].convert(Double.parseDouble(inputValue14.getText().toString())),
                        Viscosity.values()[unitSpinner15.getSelectedItemPosition()].convert(Double.parseDouble(inputValue15.getText().toString())),
                        FlowRate.values()[unitSpinner16.getSelectedItemPosition()].convert(Double.parseDouble(inputValue16.getText().toString())),
                        Length.values()[unitSpinner17.getSelectedItemPosition()].convert(Double.parseDouble(inputValue17.getText().toString())),
                        Length.values()[unitSpinner18.getSelectedItemPosition()].convert(Double.parseDouble(inputValue18.getText().toString())),
                        Length.values()[unitSpinner19.getSelectedItemPosition()].convert(Double.parseDouble(inputValue19.getText().toString())),
                        ThermalConductivity.values()[unitSpinner20.getSelectedItemPosition()].convert(Double.parseDouble(inputValue20.getText().toString())),
                        ThermalConductivity.values()[unitSpinner21.getSelectedItemPosition()].convert(Double.parseDouble(inputValue21.getText().toString()))
                    );
                } catch (NumberFormatException e) {
                    // The field's ValueTextWatcher already marks the text that is not a number.
                    return;
                }

                // The result fragment is created without arguments, so these outputs reach it only
                // through this static list.
                DataProvider.gainedResult.addAll(calculatedResult);

                // Replace current fragment with the result fragment
                TDAPWResultFragment calcFragment = new TDAPWResultFragment();
                FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();
                // enter and exit animate the forward replace; pop_enter and pop_exit run when the
                // back stack entry is popped and this form returns.
                transaction.setCustomAnimations(R.anim.enter, R.anim.exit, R.anim.pop_enter, R.anim.pop_exit);
                // ItemListActivity.mTwoPane picks the container: item_detail_container when true,
                // item_list when false. addToBackStack keeps this fragment instance, so Back
                // brings it back. Its view is destroyed here and recreated on return, which
                // triggers the rebuild handled in onResume.
                transaction.replace(ItemListActivity.mTwoPane ? R.id.item_detail_container : R.id.item_list, calcFragment).addToBackStack("DBTResultFragment").commit();

            }
        });

    }

}
