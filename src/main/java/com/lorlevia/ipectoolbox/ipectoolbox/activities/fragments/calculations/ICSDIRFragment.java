/*
 * Builds a form of nine numeric input rows for the inhibitor chemical and sea dye injection rate
 * calculation, then runs that calculation when compute is tapped. Each row is inflated from one
 * shared row layout and gets a title, a default value, a text watcher and, except for the ratio
 * row, a unit spinner. On compute, every value is parsed, converted by the unit enum at its
 * spinner's position and passed to Calculations, and the outputs are put in the shared
 * DataProvider.gainedResult list before a result fragment replaces this one. onCreate must run
 * before onCreateView, which sets rootView before onResumeView reads it, and the firstTime flag
 * makes onResume rebuild the rows after the view has been destroyed.
 */
package com.lorlevia.ipectoolbox.ipectoolbox.activities.fragments.calculations;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.ActionBar;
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
import com.lorlevia.ipectoolbox.ipectoolbox.activities.fragments.results.ICSDIRResultFragment;
import com.lorlevia.ipectoolbox.ipectoolbox.data.CalculationItem;
import com.lorlevia.ipectoolbox.ipectoolbox.data.DataProvider;
import com.lorlevia.ipectoolbox.ipectoolbox.data.Output;
import com.lorlevia.ipectoolbox.ipectoolbox.data.Unit;
import com.lorlevia.ipectoolbox.ipectoolbox.data.units.Density;
import com.lorlevia.ipectoolbox.ipectoolbox.data.units.Dosage;
import com.lorlevia.ipectoolbox.ipectoolbox.data.units.FlowRate;
import com.lorlevia.ipectoolbox.ipectoolbox.data.units.Length;
import com.lorlevia.ipectoolbox.ipectoolbox.dialogs.InfoDialog;
import com.lorlevia.ipectoolbox.ipectoolbox.utilities.Calculations;
import com.lorlevia.ipectoolbox.ipectoolbox.utilities.ValueTextWatcher;

import java.util.ArrayList;

/**
 * The fragment instance outlives its views while it sits on the back stack, so its fields can
 * still point at widgets from a view that no longer exists until onResumeView rebinds them.
 */
public class ICSDIRFragment extends Fragment {

    /**
     * Starts true because onCreateView already builds the rows, so the first onResume after
     * creation has nothing to rebuild.
     */
    private boolean firstTime = true;

    @Override
    public void onResume() {
        super.onResume();
        // Once the view has been destroyed, the next onResume rebuilds all rows. That also
        // resets every field and spinner to its default shown below.
        if(!firstTime){
            // When the fragment comes back from the back stack, onCreateView has already called
            // onResumeView, so this second call rebuilds the rows again; the removeAllViews step
            // in onResumeView keeps the rows from doubling.
            onResumeView();
            // Reset so later onResume calls, such as returning from the background without losing
            // the view, keep the user's entries.
            firstTime = true;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Runs when the transaction in the compute listener replaces this fragment and adds it to
        // the back stack.
        firstTime = false;
    }

    /**
     * Taken from the activity in onCreate and used for every inflation in this class, so it must
     * be set before onCreateView runs.
     */
    private LayoutInflater mInflater;
    /**
     * Holds the inflated fragment_input layout; onResumeView looks up the info, help, container
     * and compute views in it, so it must be assigned before onResumeView is called.
     */
    private View rootView;

    /**
     * The nine value fields are rebound on each onResumeView call; the compute listener reads them
     * only at tap time, so it sees the fields of the most recently built rows.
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

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getActivity is available here because onCreate runs after the fragment is attached.
        mInflater = LayoutInflater.from(getActivity());
    }

    @Nullable
    @Override
    public View onCreateView(final LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ActionBar actionBar = ( (AppCompatActivity) getActivity() ).getSupportActionBar();
        // Set each time the view is created, so the title comes back when the user returns from
        // the result fragment.
        actionBar.setTitle("Inhibitor Chemical and Sea Dye Injection Rate");
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        rootView = mInflater.inflate(R.layout.fragment_input, container, false);
        // Rows are built here as well as in onResume, which is why the build step must be able to
        // run more than once.
        onResumeView();
        return rootView;
    }

    @SuppressWarnings("ResourceType")
    public void onResumeView(){
        super.onResume();

        ImageView ivInfo = rootView.findViewById(R.id.iv_info);
        // The arguments must hold a CalculationItem under the key "target calculation item"; the
        // cast and the later getTitle call depend on it.
        final CalculationItem calculationItem = (CalculationItem) getArguments().get("target calculation item");
        ivInfo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A new InfoDialog is built on every tap from the item captured above.
                InfoDialog infoDialog = new InfoDialog(getActivity(), calculationItem.getTitle(), calculationItem.getImageId(), calculationItem.getDescription());
                infoDialog.show();
            }
        });

        LinearLayout inputsContainer = rootView.findViewById(R.id.ll_inputs_container);
        // Clearing the container first is what keeps repeated calls from stacking duplicate rows
        // under the old ones.
        inputsContainer.removeAllViews();

        //**************************************************************************************
        // Start add inputs 1
        //**************************************************************************************
        final View iputView1 = mInflater.inflate(R.layout.numerical_input_item, inputsContainer, false);
        TextView inputTitle = iputView1.findViewById(R.id.tv_input_title);
        inputTitle.setText("Inhibitor Chemical Density");
        // The field is kept so the compute listener can read its text later.
        inputValue1 = iputView1.findViewById(R.id.et_input_value);
        inputValue1.setText("1100.0");
        // Each field gets its own watcher bound to that field only.
        inputValue1.addTextChangedListener(new ValueTextWatcher(inputValue1));
        final Spinner unitSpinner1 = iputView1.findViewById(R.id.sp_input_unit);
        // Display names are added in Density.values() order, so spinner position i maps back to
        // Density.values()[i] in the compute listener; this list must keep the enum order for that
        // mapping to hold.
        ArrayList<String> densityUnits = new ArrayList<>();
        for(Unit unit : Density.values()){
            densityUnits.add(unit.display());
        }
        ArrayAdapter<String> unitAdapter = new ArrayAdapter<String>(getActivity(),
                android.R.layout.simple_spinner_item, densityUnits);
        unitAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        // No selection is set, so the spinner starts at position 0, which is the first Density
        // value.
        unitSpinner1.setAdapter(unitAdapter);
        inputsContainer.addView(iputView1);
        //**************************************************************************************
        // End add inputs 1
        //**************************************************************************************

        //**************************************************************************************
        // Start add inputs 2
        //**************************************************************************************
        final View iputView2 = mInflater.inflate(R.layout.numerical_input_item, inputsContainer, false);
        TextView inputTitle1 = iputView2.findViewById(R.id.tv_input_title);
        inputTitle1.setText("Inhibitor Chemical Dosage");
        inputValue2 = iputView2.findViewById(R.id.et_input_value);
        inputValue2.setText("800.0");
        inputValue2.addTextChangedListener(new ValueTextWatcher(inputValue2));
        final Spinner unitSpinner2 = iputView2.findViewById(R.id.sp_input_unit);
        // Built in Dosage.values() order so the compute listener can index Dosage.values() by the
        // spinner position; row 9 reuses this list.
        ArrayList<String> dosageUnits = new ArrayList<>();
        for(Unit unit : Dosage.values()){
            dosageUnits.add(unit.display());
        }
        ArrayAdapter<String> unitAdapter1 = new ArrayAdapter<String>(getActivity(),
                android.R.layout.simple_spinner_item, dosageUnits);
        unitAdapter1.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        unitSpinner2.setAdapter(unitAdapter1);
        inputsContainer.addView(iputView2);
        //**************************************************************************************
        // End add inputs 2
        //**************************************************************************************

        ImageView ivHelp = rootView.findViewById(R.id.iv_help);

        // The help tooltips are attached only to the second row's value field and unit spinner, as
        // an example of how every row works.
        ivHelp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The tooltip layer is looked up inside the second row's view, so each inflated
                // row carries its own layer.
                final ToolTipRelativeLayout toolTipRelativeLayout =
                        iputView2.findViewById(R.id.input_tooltipRelativeLayout);
                ToolTip toolTipValue = new ToolTip()
                        .withText("Value: \n" +
                                "Tap to enter data. If ignored,\n" +
                                "default value will be used.")
                        .withColor(getResources().getColor(R.color.colorPrimary))
                        .withShadow()
                        .withAnimationType(ToolTip.AnimationType.FROM_TOP);
                // The layer is made visible before tooltips are shown on it, since it is hidden
                // again when a tooltip is tapped.
                toolTipRelativeLayout.setVisibility(View.VISIBLE);
                final ToolTipView toolTipViewValue = toolTipRelativeLayout.showToolTipForView(toolTipValue, iputView2.findViewById(R.id.et_input_value));
                toolTipViewValue.setOnToolTipViewClickedListener(new ToolTipView.OnToolTipViewClickedListener() {
                    @Override
                    public void onToolTipViewClicked(ToolTipView toolTipView) {
                        // Tapping the value tooltip hides the whole layer, which also hides the
                        // unit tooltip drawn on it.
                        toolTipRelativeLayout.setVisibility(View.GONE);
                    }
                });

                ToolTip toolTipUnit = new ToolTip()
                        .withText("Unit: \n"+
                                "Tap to choose a \n"+
                                "different unit.")
                        .withColor(getResources().getColor(R.color.colorPrimaryDark))
                        .withShadow()
                        .withAnimationType(ToolTip.AnimationType.FROM_TOP);
                final ToolTipView toolTipViewUnit = toolTipRelativeLayout.showToolTipForView(toolTipUnit, iputView2.findViewById(R.id.sp_input_unit));
                toolTipViewUnit.setOnToolTipViewClickedListener(new ToolTipView.OnToolTipViewClickedListener() {
                    @Override
                    public void onToolTipViewClicked(ToolTipView toolTipView) {
                        // Tapping the unit tooltip hides only that tooltip; the layer and any
                        // value tooltip stay visible.
                        toolTipViewUnit.setVisibility(View.GONE);
                    }
                });
            }
        });

        //**************************************************************************************
        // Start add inputs 3
        //**************************************************************************************
        final View iputView3 = mInflater.inflate(R.layout.numerical_input_item, inputsContainer, false);
        TextView inputTitle2 = iputView3.findViewById(R.id.tv_input_title);
        inputTitle2.setText("Pipeline Length");
        inputValue3 = iputView3.findViewById(R.id.et_input_value);
        inputValue3.setText("3500.0");
        inputValue3.addTextChangedListener(new ValueTextWatcher(inputValue3));
        final Spinner unitSpinner3 = iputView3.findViewById(R.id.sp_input_unit);
        // One length list serves rows 3, 4 and 5, each with its own adapter, so every spinner
        // keeps its own selection while positions still map to Length.values().
        ArrayList<String> lengthUnits = new ArrayList<>();
        for(Unit unit : Length.values()){
            lengthUnits.add(unit.display());
        }
        ArrayAdapter<String> unitAdapter2 = new ArrayAdapter<String>(getActivity(),
                android.R.layout.simple_spinner_item, lengthUnits);
        unitAdapter2.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        unitSpinner3.setAdapter(unitAdapter2);
        inputsContainer.addView(iputView3);
        //**************************************************************************************
        // End add inputs 3
        //**************************************************************************************

        //**************************************************************************************
        // Start add inputs 4
        //**************************************************************************************
        final View iputView4 = mInflater.inflate(R.layout.numerical_input_item, inputsContainer, false);
        TextView inputTitle3 = iputView4.findViewById(R.id.tv_input_title);
        inputTitle3.setText("Pipeline Outside Diameter");
        inputValue4 = iputView4.findViewById(R.id.et_input_value);
        // The default value is read together with the spinner's default unit below; changing one
        // without the other changes what the default means.
        inputValue4.setText("32.0");
        inputValue4.addTextChangedListener(new ValueTextWatcher(inputValue4));
        final Spinner unitSpinner4 = iputView4.findViewById(R.id.sp_input_unit);
        ArrayAdapter<String> unitAdapter3 = new ArrayAdapter<String>(getActivity(),
                android.R.layout.simple_spinner_item, lengthUnits);
        unitAdapter3.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        unitSpinner4.setAdapter(unitAdapter3);
        // Position 4 is an index into Length.values(); with no change by the user, compute reads
        // position 4 and passes Length.values()[4].convert(32.0). The index must stay below the
        // number of Length values.
        unitSpinner4.setSelection(4);
        inputsContainer.addView(iputView4);
        //**************************************************************************************
        // End add inputs 4
        //**************************************************************************************

        //**************************************************************************************
        // Start add inputs 5
        //**************************************************************************************
        final View iputView5 = mInflater.inflate(R.layout.numerical_input_item, inputsContainer, false);
        TextView inputTitle4 = iputView5.findViewById(R.id.tv_input_title);
        inputTitle4.setText("Pipeline Wall Thickness");
        inputValue5 = iputView5.findViewById(R.id.et_input_value);
        inputValue5.setText("0.5");
        inputValue5.addTextChangedListener(new ValueTextWatcher(inputValue5));
        final Spinner unitSpinner5 = iputView5.findViewById(R.id.sp_input_unit);
        ArrayAdapter<String> unitAdapter4 = new ArrayAdapter<String>(getActivity(),
                android.R.layout.simple_spinner_item, lengthUnits);
        unitAdapter4.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        unitSpinner5.setAdapter(unitAdapter4);
        // Same default unit index as the diameter row, so the default 0.5 is converted by
        // Length.values()[4].
        unitSpinner5.setSelection(4);
        inputsContainer.addView(iputView5);
        //**************************************************************************************
        // End add inputs 5
        //**************************************************************************************

        //**************************************************************************************
        // Start add inputs 6
        //**************************************************************************************
        final View iputView6 = mInflater.inflate(R.layout.numerical_input_item, inputsContainer, false);
        TextView inputTitle5 = iputView6.findViewById(R.id.tv_input_title);
        inputTitle5.setText("Pump Station Flow Rate");
        inputValue6 = iputView6.findViewById(R.id.et_input_value);
        inputValue6.setText("500.0");
        inputValue6.addTextChangedListener(new ValueTextWatcher(inputValue6));
        final Spinner unitSpinner6 = iputView6.findViewById(R.id.sp_input_unit);
        ArrayList<String> flowRateUnits = new ArrayList<>();
        for(Unit unit : FlowRate.values()){
            flowRateUnits.add(unit.display());
        }
        ArrayAdapter<String> unitAdapter5 = new ArrayAdapter<String>(getActivity(),
                android.R.layout.simple_spinner_item, flowRateUnits);
        unitAdapter5.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        unitSpinner6.setAdapter(unitAdapter5);
        // Position 2 of FlowRate.values() is the default unit, so the default 500.0 goes through
        // FlowRate.values()[2].convert.
        unitSpinner6.setSelection(2);
        inputsContainer.addView(iputView6);
        //**************************************************************************************
        // End add inputs 6
        //**************************************************************************************

        //**************************************************************************************
        // Start add inputs 7
        //**************************************************************************************
        final View iputView7 = mInflater.inflate(R.layout.numerical_input_item, inputsContainer, false);
        TextView inputTitle6 = iputView7.findViewById(R.id.tv_input_title);
        inputTitle6.setText("Ratio of Floating Volume to Pipeline Volume");
        inputValue7 = iputView7.findViewById(R.id.et_input_value);
        inputValue7.setText("1.1");
        inputValue7.addTextChangedListener(new ValueTextWatcher(inputValue7));
        // The spinner is still found so it can be hidden; this row has no unit.
        final Spinner unitSpinner7 = iputView7.findViewById(R.id.sp_input_unit);
        // INVISIBLE rather than GONE keeps the spinner's space, so this row lines up with the
        // others; compute passes the ratio as parsed, with no conversion.
        unitSpinner7.setVisibility(View.INVISIBLE);
        inputsContainer.addView(iputView7);
        //**************************************************************************************
        // End add inputs 7
        //**************************************************************************************

        //**************************************************************************************
        // Start add inputs 8
        //**************************************************************************************
        final View iputView8 = mInflater.inflate(R.layout.numerical_input_item, inputsContainer, false);
        TextView inputTitle7 = iputView8.findViewById(R.id.tv_input_title);
        inputTitle7.setText("Sea Dye Density");
        inputValue8 = iputView8.findViewById(R.id.et_input_value);
        inputValue8.setText("1040.0");
        inputValue8.addTextChangedListener(new ValueTextWatcher(inputValue8));
        final Spinner unitSpinner8 = iputView8.findViewById(R.id.sp_input_unit);
        // Reuses the density list built for row 1, so spinner positions map to Density.values()
        // the same way.
        ArrayAdapter<String> unitAdapter6 = new ArrayAdapter<String>(getActivity(),
                android.R.layout.simple_spinner_item, densityUnits);
        unitAdapter6.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        unitSpinner8.setAdapter(unitAdapter6);
        inputsContainer.addView(iputView8);
        //**************************************************************************************
        // End add inputs 8
        //**************************************************************************************

        //**************************************************************************************
        // Start add inputs 9
        //**************************************************************************************
        final View iputView9 = mInflater.inflate(R.layout.numerical_input_item, inputsContainer, false);
        TextView inputTitle8 = iputView9.findViewById(R.id.tv_input_title);
        inputTitle8.setText("Sea Dye Dosage");
        inputValue9 = iputView9.findViewById(R.id.et_input_value);
        inputValue9.setText("50.0");
        inputValue9.addTextChangedListener(new ValueTextWatcher(inputValue9));
        final Spinner unitSpinner9 = iputView9.findViewById(R.id.sp_input_unit);
        ArrayAdapter<String> unitAdapter7 = new ArrayAdapter<String>(getActivity(),
                android.R.layout.simple_spinner_item, dosageUnits);
        unitAdapter7.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        unitSpinner9.setAdapter(unitAdapter7);
        inputsContainer.addView(iputView9);
        //**************************************************************************************
        // End add inputs 9
        //**************************************************************************************

        TextView compute = rootView.findViewById(R.id.tv_compute);
        // Reads all nine fields at tap time. Double.parseDouble throws NumberFormatException if a
        // field's text is not a number, and then no result opens.
        compute.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The shared list is cleared before parsing, so a tap that fails to parse leaves
                // it empty rather than holding the previous result.
                DataProvider.gainedResult.clear();
                ArrayList<Output> calculatedResult;
                try {
                    // Arguments are passed in row order, one to nine, which must match the
                    // parameter order of the calculation. Each value is converted by the enum
                    // constant at its spinner's position; with defaults, row 1 passes
                    // Density.values()[0].convert(1100.0) and row 7 passes 1.1 unchanged.
                    calculatedResult = Calculations.inhibitorChemicalAndSeaDyeInjectionRate(
                        Density.values()[unitSpinner1.getSelectedItemPosition()].convert(Double.parseDouble(inputValue1.getText().toString())),
                        Dosage.values()[unitSpinner2.getSelectedItemPosition()].convert(Double.parseDouble(inputValue2.getText().toString())),
                        Length.values()[unitSpinner3.getSelectedItemPosition()].convert(Double.parseDouble(inputValue3.getText().toString())),
                        Length.values()[unitSpinner4.getSelectedItemPosition()].convert(Double.parseDouble(inputValue4.getText().toString())),
                        Length.values()[unitSpinner5.getSelectedItemPosition()].convert(Double.parseDouble(inputValue5.getText().toString())),
                        FlowRate.values()[unitSpinner6.getSelectedItemPosition()].convert(Double.parseDouble(inputValue6.getText().toString())),
                        Double.parseDouble(inputValue7.getText().toString()),
                        Density.values()[unitSpinner8.getSelectedItemPosition()].convert(Double.parseDouble(inputValue8.getText().toString())),
                        Dosage.values()[unitSpinner9.getSelectedItemPosition()].convert(Double.parseDouble(inputValue9.getText().toString())));
                } catch (NumberFormatException e) {
                    // The field's ValueTextWatcher already marks the text that is not a number.
                    return;
                }
                // Only reached when every field parsed, so the result fragment reads a complete
                // set of outputs from this shared list.
                DataProvider.gainedResult.addAll(calculatedResult);

                // The result fragment gets no arguments; it reads its data from
                // DataProvider.gainedResult filled above.
                Fragment calcFragment = new ICSDIRResultFragment();
                FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();
                // The four animations are used for the forward replace and for the back-stack pop
                // that returns to this form.
                transaction.setCustomAnimations(
                        R.anim.enter,  // enter
                        R.anim.exit,  // exit
                        R.anim.pop_enter,   // popEnter
                        R.anim.pop_exit  // popExit
                );
                // In a two-pane layout the result goes in the detail container, otherwise it
                // replaces the list container. Adding to the back stack lets the back button
                // return here, which destroys and later rebuilds this fragment's view through
                // onDestroyView and onResume.
                transaction.replace(ItemListActivity.mTwoPane ? R.id.item_detail_container : R.id.item_list, calcFragment).addToBackStack("DBTResultFragment").commit();
            }
        });

    }

}
