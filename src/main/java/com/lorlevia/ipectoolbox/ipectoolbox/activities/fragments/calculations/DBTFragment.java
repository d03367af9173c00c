/*
 * Builds an input screen with three numeric fields, for air pressure, air temperature and relative
 * humidity, each paired with a unit spinner. A compute tap passes the unit-converted values to
 * Calculations.dewPointTemperature. onCreateView inflates the layout and calls onResumeView, which
 * creates the inputs, the info and help buttons and the compute handler. onResume and
 * onDestroyView use the firstTime flag to build the inputs once more after the view is recreated.
 * Results go into the shared static DataProvider.gainedResult list, and a DBTResultFragment then
 * replaces either the detail container or the list container, depending on
 * ItemListActivity.mTwoPane, and is added to the back stack.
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
import com.lorlevia.ipectoolbox.ipectoolbox.activities.fragments.results.DBTResultFragment;
import com.lorlevia.ipectoolbox.ipectoolbox.data.CalculationItem;
import com.lorlevia.ipectoolbox.ipectoolbox.data.DataProvider;
import com.lorlevia.ipectoolbox.ipectoolbox.data.Output;
import com.lorlevia.ipectoolbox.ipectoolbox.data.units.Percentage;
import com.lorlevia.ipectoolbox.ipectoolbox.data.units.Pressure;
import com.lorlevia.ipectoolbox.ipectoolbox.data.units.Temperature;
import com.lorlevia.ipectoolbox.ipectoolbox.dialogs.InfoDialog;
import com.lorlevia.ipectoolbox.ipectoolbox.utilities.Calculations;
import com.lorlevia.ipectoolbox.ipectoolbox.utilities.ValueTextWatcher;

import java.util.ArrayList;

/**
 * Needs an arguments Bundle holding a CalculationItem under "target calculation item", and a host
 * that is an AppCompatActivity with a support action bar, because onCreateView and onResumeView
 * read both without checks.
 */
public class DBTFragment extends Fragment {

    //view elements
    private View rootView;

    /**
     * Created in onCreate from the host activity and used for every inflation instead of the
     * inflater passed to onCreateView.
     */
    private LayoutInflater mInflater;

    //Input values
    private EditText inputValue1;
    private EditText inputValue2;
    private EditText inputValue3;

    /**
     * False once the view has been destroyed. After that, the next onResume rebuilds the inputs as
     * well as onCreateView.
     */
    private boolean firstTime = true;

    @Override
    public void onResume() {
        super.onResume();
        // On the first resume the inputs were already built by onCreateView, so they are not built
        // a second time. A recreated view is rebuilt once; later resumes keep what was typed.
        if(!firstTime){
            onResumeView();
            firstTime = true;
        }
    }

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
        AppCompatActivity activity = (AppCompatActivity) getActivity();
        activity.getSupportActionBar().setTitle("Dew Point Temperature");
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        rootView = mInflater.inflate(R.layout.fragment_input, container, false);
        onResumeView();
        return rootView;
    }

    public void onResumeView(){
        super.onResume();
        ImageView ivInfo = rootView.findViewById(R.id.iv_info);


        Bundle args = getArguments();
        // Read again on each build; the info listener captures this item, so the dialog shows its
        // title, image and description.
        final CalculationItem calculationItem = (CalculationItem) args.get("target calculation item");

        ivInfo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new InfoDialog(
                        getActivity(),
                        calculationItem.getTitle(),
                        calculationItem.getImageId(),
                        calculationItem.getDescription()
                ).show();
            }
        });

        LinearLayout inputsContainer = rootView.findViewById(R.id.ll_inputs_container);
        // After a recreated view, onResumeView runs from both onCreateView and onResume, and
        // without this clearing the container would hold six input rows instead of three. It also
        // resets every field to its default text.
        inputsContainer.removeAllViews();

        final View iputView1 = mInflater.inflate(R.layout.numerical_input_item, inputsContainer, false);
        TextView inputTitle = iputView1.findViewById(R.id.tv_input_title);
        inputTitle.setText("Air Pressure");
        // This field is reassigned on every build. The compute listener reads it at tap time, so
        // it uses the EditText from the newest build, together with the spinners captured by that
        // same build.
        inputValue1 = iputView1.findViewById(R.id.et_input_value);
        // Each field starts with a default text that the compute tap uses if the user never edits
        // it.
        inputValue1.setText("1.0");
        inputValue1.addTextChangedListener(new ValueTextWatcher(inputValue1));
        final Spinner unitSpinner1 = iputView1.findViewById(R.id.sp_input_unit);
        // Spinner entries are the enum's display strings in declaration order, so a spinner
        // position is also the index the compute handler uses with values().
        ArrayList<String> pressureUnits = new ArrayList<String>();
        for (Pressure p: Pressure.values()) {
            pressureUnits.add(p.display());
        }
        ArrayAdapter<String> adapter1 = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_spinner_item, pressureUnits);
        adapter1.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        unitSpinner1.setAdapter(adapter1);
        // Preselects the third Pressure entry. The other two spinners keep their default first
        // entry at position 0.
        unitSpinner1.setSelection(2);
        inputsContainer.addView(iputView1);

        final View iputView2 = mInflater.inflate(R.layout.numerical_input_item, inputsContainer, false);
        TextView inputTitle2 = iputView2.findViewById(R.id.tv_input_title);
        inputTitle2.setText("Air Temperature");
        inputValue2 = iputView2.findViewById(R.id.et_input_value);
        inputValue2.setText("28.0");
        inputValue2.addTextChangedListener(new ValueTextWatcher(inputValue2));
        final Spinner unitSpinner2 = iputView2.findViewById(R.id.sp_input_unit);
        ArrayList<String> tempUnits = new ArrayList<String>();
        for (Temperature p: Temperature.values()) {
            tempUnits.add(p.display());
        }
        ArrayAdapter<String> adapter2 = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_spinner_item, tempUnits);
        adapter2.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        unitSpinner2.setAdapter(adapter2);
        inputsContainer.addView(iputView2);

        ImageView ivHelp = rootView.findViewById(R.id.iv_help);
        ivHelp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Both tooltips are shown in the second input row's tooltip layout and anchor to
                // that row's value field and unit spinner; the other rows get none.
                final ToolTipRelativeLayout toolTipRelativeLayout = iputView2.findViewById(R.id.input_tooltipRelativeLayout);

                ToolTip valueToolTip = new ToolTip()
                    .withText("Value: \nTap to enter data. If ignored,\ndefault value will be used.")
                    .withColor(getResources().getColor(R.color.colorPrimary))
                    .withShadow()
                    .withAnimationType(ToolTip.AnimationType.FROM_TOP);

                // The layout is made visible before the tooltips are added to it.
                toolTipRelativeLayout.setVisibility(View.VISIBLE);
                final ToolTipView valueToolTipView = toolTipRelativeLayout.showToolTipForView(valueToolTip, iputView2.findViewById(R.id.et_input_value));


                valueToolTipView.setOnToolTipViewClickedListener(new ToolTipView.OnToolTipViewClickedListener() {
                    @Override
                    public void onToolTipViewClicked(ToolTipView toolTipView) {

                        // Tapping the value tooltip hides the whole layout, the unit tooltip
                        // included, while tapping the unit tooltip hides only that tooltip view.
                        toolTipRelativeLayout.setVisibility(View.GONE);
                    }
                });

                ToolTip unitToolTip = new ToolTip()
                    .withText("Unit: \nTap to choose a \ndifferent unit.")
                    .withColor(getResources().getColor(R.color.colorPrimaryDark))
                    .withShadow()
                    .withAnimationType(ToolTip.AnimationType.FROM_TOP);

                final ToolTipView unitToolTipView = toolTipRelativeLayout.showToolTipForView(unitToolTip, iputView2.findViewById(R.id.sp_input_unit));

                unitToolTipView.setOnToolTipViewClickedListener(new ToolTipView.OnToolTipViewClickedListener() {
                    @Override
                    public void onToolTipViewClicked(ToolTipView toolTipView) {
                        unitToolTipView.setVisibility(View.GONE);

                    }
                });
            }
        });

        final View iputView3 = mInflater.inflate(R.layout.numerical_input_item, inputsContainer, false);
        TextView inputTitle3 = iputView3.findViewById(R.id.tv_input_title);
        inputTitle3.setText("Relative Humidity");
        inputValue3 = iputView3.findViewById(R.id.et_input_value);
        inputValue3.setText("75.0");
        inputValue3.addTextChangedListener(new ValueTextWatcher(inputValue3));
        final Spinner unitSpinner3 = iputView3.findViewById(R.id.sp_input_unit);
        ArrayList<String> percentUnits = new ArrayList<String>();
        for (Percentage p: Percentage.values()) {
            percentUnits.add(p.display());
        }
        ArrayAdapter<String> adapter3 = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_spinner_item, percentUnits);
        adapter3.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        unitSpinner3.setAdapter(adapter3);
        inputsContainer.addView(iputView3);

        TextView compute = rootView.findViewById(R.id.tv_compute);

        compute.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Cleared before parsing, so a tap that returns early on bad input leaves the
                // shared list empty rather than holding the previous results.
                DataProvider.gainedResult.clear();

                // Each value is converted with the enum entry at the spinner's position before
                // being passed on. Double.parseDouble throws NumberFormatException on empty or
                // non-numeric text, such as "" or "1,5", and the tap then opens no result.
                ArrayList<Output> calculatedResult;
                try {
                    // With the defaults 1.0, 28.0 and 75.0 and spinner positions 2, 0 and 0, the
                    // call receives Pressure.values()[2].convert(1.0),
                    // Temperature.values()[0].convert(28.0) and
                    // Percentage.values()[0].convert(75.0).
                    calculatedResult = Calculations.dewPointTemperature(
                        Pressure.values()[unitSpinner1.getSelectedItemPosition()].convert(Double.parseDouble(inputValue1.getText().toString())),
                        Temperature.values()[unitSpinner2.getSelectedItemPosition()].convert(Double.parseDouble(inputValue2.getText().toString())),
                        Percentage.values()[unitSpinner3.getSelectedItemPosition()].convert(Double.parseDouble(inputValue3.getText().toString())));
                } catch (NumberFormatException e) {
                    // The field's ValueTextWatcher already marks the text that is not a number.
                    return;
                }
                // Filled only after the calculation succeeds. DBTResultFragment is created without
                // arguments, so this static list is the only data this handler leaves for it.
                DataProvider.gainedResult.addAll(calculatedResult);
                DBTResultFragment calcFragment = new DBTResultFragment();

                FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();

                // The four animations are, in order, for the new fragment entering and this one
                // leaving, and for the two reversed moves when the back stack entry is popped.
                transaction.setCustomAnimations(
                        R.anim.enter,
                        R.anim.exit,
                        R.anim.pop_enter,
                        R.anim.pop_exit);

                // In two-pane mode the result replaces the detail pane and the list stays visible.
                // On a single pane it replaces the list container itself. Either way, the back
                // stack entry lets Back undo the replace and return to this input screen.
                if (ItemListActivity.mTwoPane) {
                    transaction.replace(R.id.item_detail_container, calcFragment)
                            .addToBackStack("DBTResultFragment")
                            .commit();
                } else {
                    transaction.replace(R.id.item_list, calcFragment)
                            .addToBackStack("DBTResultFragment")
                            .commit();
                }
            }
        });
    }
}
