/*
 * Builds the pipeline wall thickness input form and hands its results to a result screen.
 * onCreateView inflates fragment_input and calls onResumeView, which fills the inputs container
 * with two option rows (location class, production) and three numeric rows (design pressure,
 * outside diameter, minimum yield stress), each numeric row paired with a unit spinner. Tapping
 * compute parses the three fields, passes each through the convert method of the unit chosen in
 * its spinner, and calls Calculations.pipeWallThickness. The outputs go into the static
 * DataProvider.gainedResult list, and a PWTResultFragment then replaces this fragment with a back
 * stack entry.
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
import com.lorlevia.ipectoolbox.ipectoolbox.activities.fragments.results.PWTResultFragment;
import com.lorlevia.ipectoolbox.ipectoolbox.data.CalculationItem;
import com.lorlevia.ipectoolbox.ipectoolbox.data.DataProvider;
import com.lorlevia.ipectoolbox.ipectoolbox.data.Output;
import com.lorlevia.ipectoolbox.ipectoolbox.data.units.Length;
import com.lorlevia.ipectoolbox.ipectoolbox.data.units.Pressure;
import com.lorlevia.ipectoolbox.ipectoolbox.dialogs.InfoDialog;
import com.lorlevia.ipectoolbox.ipectoolbox.utilities.Calculations;
import com.lorlevia.ipectoolbox.ipectoolbox.utilities.ValueTextWatcher;

import java.util.ArrayList;

public class PWTFragment extends Fragment {

    /**
     * Created from the activity in onCreate and used for every inflation here in place of the
     * inflater passed to onCreateView, so onCreate must have run before onResumeView.
     */
    private LayoutInflater mInflater;

    /**
     * Kept as fields because the compute listener reads their text at tap time; onResumeView
     * reassigns all three each time it rebuilds the rows.
     */
    private EditText pressureValue;
    private EditText diameterValue;
    private EditText yieldValue;

    /**
     * Set in onCreateView; onResumeView looks up the info icon, help icon, inputs container and
     * compute button in it, so it must be assigned before onResumeView runs.
     */
    private View rootView;


    @Override
    public void onResume() {
        super.onResume();
        // onCreateView already builds the rows on first show. After the view has been destroyed
        // once, the next resume rebuilds them again, which also resets every field to its default.
        if(!firstTime){
            onResumeView();
            firstTime = true;
        }

    }

    /**
     * True while the rows built in onCreateView are current. onDestroyView sets it false, and the
     * next onResume rebuilds once and sets it back, so later resumes without a destroyed view
     * leave the user's entries untouched.
     */
    private boolean firstTime = true;

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        firstTime = false;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mInflater = LayoutInflater.from(getActivity());
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        ActionBar actionBar = ((AppCompatActivity)getActivity()).getSupportActionBar();
        actionBar.setTitle("Pipeline Wall Thickness");

        // attachToRoot is false: container only supplies layout parameters, and the fragment
        // manager adds the returned view itself.
        rootView = mInflater.inflate(R.layout.fragment_input, container, false);
        onResumeView();

        return rootView;
    }

    /**
     * Builds every input row and wires the info, help and compute listeners. It can run more than
     * once on the same rootView because it empties the inputs container first, and each run
     * discards what the user typed and restores the defaults.
     */
    public void onResumeView(){
        super.onResume();
        ImageView ivInfo = rootView.findViewById(R.id.iv_info);

        // The item shown by the info dialog comes from the fragment arguments under the exact key
        // "target calculation item", so whoever creates this fragment must set that argument.
        final CalculationItem calculationItem = (CalculationItem) getArguments().get("target calculation item");

        ivInfo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new InfoDialog(getActivity(), calculationItem.getTitle(), calculationItem.getImageId(), calculationItem.getDescription()).show();
            }
        });

        LinearLayout inputsContainer = rootView.findViewById(R.id.ll_inputs_container);
        // Without this, the second build on the same rootView after a destroyed view would append
        // a second set of rows under the first.
        inputsContainer.removeAllViews();

        // numerical_input_item2 rows carry a title and an option spinner (sp_input_option); the
        // numeric rows below use numerical_input_item, which has a value field and a unit spinner
        // (sp_input_unit).
        View classToAdd = mInflater.inflate(R.layout.numerical_input_item2, inputsContainer, false);

        TextView classTitle = classToAdd.findViewById(R.id.tv_input_title);
        classTitle.setText("Location Class (For Human Occupancy)");


        final Spinner classSpinner = classToAdd.findViewById(R.id.sp_input_option);
        // The spinner position indexes this list, and compute passes the selected label text
        // itself to the calculation rather than its position, so editing a label changes the
        // calculation's input.
        final ArrayList<String> classOptions = new ArrayList<>();
        classOptions.add("Location Class 1, Division 1");
        classOptions.add("Location Class 1, Division 2");
        classOptions.add("Location Class 2");
        classOptions.add("Location Class 3");
        classOptions.add("Location Class 4");

        ArrayAdapter<String> classAdapter = new ArrayAdapter<>(getActivity(),
                android.R.layout.simple_spinner_item, classOptions);
        classAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        classSpinner.setAdapter(classAdapter);

        inputsContainer.addView(classToAdd);


        final View pressureToAdd = mInflater.inflate(R.layout.numerical_input_item, inputsContainer, false);

        TextView pressureTitle = pressureToAdd.findViewById(R.id.tv_input_title);
        pressureTitle.setText("Pipeline Design Pressure");


        pressureValue = pressureToAdd.findViewById(R.id.et_input_value);
        // Default used when the user does not edit the field, as the help tooltip says; the same
        // holds for 32.0 and 250.0 below.
        pressureValue.setText("20.0");
        pressureValue.addTextChangedListener(new ValueTextWatcher(pressureValue));



        final Spinner pressureSpinner = pressureToAdd.findViewById(R.id.sp_input_unit);

        final ArrayList<String> pressureUnits = new ArrayList<>();
        // Built in Pressure.values() order so spinner position i maps back to Pressure.values()[i]
        // in the compute listener; reordering the enum moves both together.
        for(Pressure pressure: Pressure.values()){
            pressureUnits.add(pressure.display());
        }

        ArrayAdapter<String> pressureSpinnerAdapter = new ArrayAdapter<>(getActivity(),
                android.R.layout.simple_spinner_item, pressureUnits);
        pressureSpinnerAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        pressureSpinner.setAdapter(pressureSpinnerAdapter);
        // Preselects the unit at enum index 2, so the default 20.0 is read in that unit; a change
        // to the enum order changes the default unit too.
        pressureSpinner.setSelection(2);

        inputsContainer.addView(pressureToAdd);

        ImageView ivHelp = rootView.findViewById(R.id.iv_help);
        // The help tooltips are anchored only on the pressure row's value field and unit spinner.
        ivHelp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Looked up inside the pressure row at tap time; it is made visible here and
                // hidden again when the first tooltip is tapped.
                final ToolTipRelativeLayout toolTipRelativeLayout = pressureToAdd.findViewById(R.id.input_tooltipRelativeLayout);

                ToolTip toolTip = new ToolTip()
                        .withText("Value: \nTap to enter data. If ignored,\ndefault value will be used.")
                        .withColor(PWTFragment.this.getResources().getColor(R.color.colorPrimary))
                        .withShadow()
                        .withAnimationType(ToolTip.AnimationType.FROM_TOP);

                toolTipRelativeLayout.setVisibility(View.VISIBLE);
                final ToolTipView myToolTipView = toolTipRelativeLayout.showToolTipForView(toolTip, pressureToAdd.findViewById(R.id.et_input_value));
                myToolTipView.setOnToolTipViewClickedListener(new ToolTipView.OnToolTipViewClickedListener() {
                    @Override
                    public void onToolTipViewClicked(ToolTipView toolTipView) {
                        // Hides the whole tooltip layout, taking the second tooltip with it, while
                        // tapping the second tooltip hides only that one.
                        toolTipRelativeLayout.setVisibility(View.GONE);
                    }
                });

                ToolTip toolTip2 = new ToolTip()
                        .withText("Unit: \nTap to choose a \ndifferent unit.")
                        .withColor(PWTFragment.this.getResources().getColor(R.color.colorPrimaryDark))
                        .withShadow()
                        .withAnimationType(ToolTip.AnimationType.FROM_TOP);

                final ToolTipView myToolTipView2 = toolTipRelativeLayout.showToolTipForView(toolTip2, pressureToAdd.findViewById(R.id.sp_input_unit));
                myToolTipView2.setOnToolTipViewClickedListener(new ToolTipView.OnToolTipViewClickedListener() {
                    @Override
                    public void onToolTipViewClicked(ToolTipView toolTipView) {
                        myToolTipView2.setVisibility(View.GONE);
                    }
                });

            }
        });


        View diameterToAdd = mInflater.inflate(R.layout.numerical_input_item, inputsContainer, false);

        TextView diameterTitle = diameterToAdd.findViewById(R.id.tv_input_title);
        diameterTitle.setText("Pipeline Outside Diameter");


        diameterValue = diameterToAdd.findViewById(R.id.et_input_value);
        diameterValue.setText("32.0");
        diameterValue.addTextChangedListener(new ValueTextWatcher(diameterValue));


        final Spinner diameterSpinner = diameterToAdd.findViewById(R.id.sp_input_unit);

        // Same position mapping as the pressure units, using Length.values(); index 4 is the
        // default unit for 32.0.
        final ArrayList<String> lengthUnits = new ArrayList<>();
        for(Length length: Length.values()){
            lengthUnits.add(length.display());
        }

        ArrayAdapter<String> lengthSpinnerAdapter = new ArrayAdapter<>(getActivity(),
                android.R.layout.simple_spinner_item, lengthUnits);
        lengthSpinnerAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        diameterSpinner.setAdapter(lengthSpinnerAdapter);
        diameterSpinner.setSelection(4);

        inputsContainer.addView(diameterToAdd);



        View productionToAdd = mInflater.inflate(R.layout.numerical_input_item2, inputsContainer, false);

        TextView productionTitle = productionToAdd.findViewById(R.id.tv_input_title);
        productionTitle.setText("Pipeline Production");


        // As with the location class, the label "Gas" or "Oil" itself is passed to the
        // calculation.
        final Spinner productionSpinner = productionToAdd.findViewById(R.id.sp_input_option);
        final ArrayList<String> productionOptions = new ArrayList<>();
        productionOptions.add("Gas");
        productionOptions.add("Oil");

        ArrayAdapter<String> productionAdapter = new ArrayAdapter<>(getActivity(),
                android.R.layout.simple_spinner_item, productionOptions);
        productionAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        productionSpinner.setAdapter(productionAdapter);

        inputsContainer.addView(productionToAdd);


        View yieldToAdd = mInflater.inflate(R.layout.numerical_input_item, inputsContainer, false);

        TextView yieldTitle = yieldToAdd.findViewById(R.id.tv_input_title);
        yieldTitle.setText("Specified Minimum Yield Stress");


        yieldValue = yieldToAdd.findViewById(R.id.et_input_value);
        yieldValue.setText("250.0");
        yieldValue.addTextChangedListener(new ValueTextWatcher(yieldValue));



        final Spinner yieldSpinner = yieldToAdd.findViewById(R.id.sp_input_unit);

        // The yield stress reuses the pressure unit labels, since it is converted with Pressure
        // below, but gets its own adapter so its selection (index 6) is independent of the
        // pressure spinner.
        ArrayAdapter<String> yieldSpinnerAdapter = new ArrayAdapter<>(getActivity(),
                android.R.layout.simple_spinner_item, pressureUnits);
        yieldSpinnerAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        yieldSpinner.setAdapter(yieldSpinnerAdapter);
        yieldSpinner.setSelection(6);

        inputsContainer.addView(yieldToAdd);


        TextView compute = rootView.findViewById(R.id.tv_compute);
        compute.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cleared before parsing, so if any field fails to parse the tap ends with the
                // list empty rather than still holding the previous run's outputs.
                DataProvider.gainedResult.clear();
                ArrayList<Output> calculatedResult;
                try {
                    // Arguments in order: class label, converted pressure, converted diameter,
                    // production label, converted yield. With the defaults the pressure argument
                    // is Pressure.values()[2].convert(20.0). Double.parseDouble throws
                    // NumberFormatException for text such as "" or "abc", which ends the tap
                    // without navigating.
                    calculatedResult = Calculations.pipeWallThickness(classOptions.get(classSpinner.getSelectedItemPosition()),
                        Pressure.values()[pressureSpinner.getSelectedItemPosition()].convert(Double.parseDouble(pressureValue.getText().toString())),
                        Length.values()[diameterSpinner.getSelectedItemPosition()].convert(Double.parseDouble(diameterValue.getText().toString())),
                        productionOptions.get(productionSpinner.getSelectedItemPosition()),
                        Pressure.values()[yieldSpinner.getSelectedItemPosition()].convert(Double.parseDouble(yieldValue.getText().toString())));
                } catch (NumberFormatException e) {
                    // The field's ValueTextWatcher already marks the text that is not a number.
                    return;
                }

                // The outputs reach the result fragment through this static list, not through
                // fragment arguments.
                DataProvider.gainedResult.addAll(calculatedResult);

                PWTResultFragment calcFragment = new PWTResultFragment();
                FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();
                transaction.setCustomAnimations(R.anim.enter, R.anim.exit, R.anim.pop_enter, R.anim.pop_exit);
                // In two-pane layouts the result goes into the detail container, otherwise it
                // replaces the list container. The back stack entry lets Back return here; the
                // replace destroys this form's view, so on return onResume rebuilds it and the
                // fields show their defaults again.
                transaction.replace(ItemListActivity.mTwoPane? R.id.item_detail_container: R.id.item_list, calcFragment)
                        .addToBackStack("DBTResultFragment").commit();
            }
        });
    }

}
