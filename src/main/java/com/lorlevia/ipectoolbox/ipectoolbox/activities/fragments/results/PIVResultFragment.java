/*
 * Displays the pipeline internal volume results, one row per Output in the static list
 * DataProvider.gainedResult, beneath an image, a title and a single note. Each row's unit spinner
 * lists the Output's units. On selection it converts the stored value into that unit and rewrites
 * the row's text field. The share icon sends the root view to Tools.viewOrSharePdf, hiding itself
 * for the duration of the call.
 */
package com.lorlevia.ipectoolbox.ipectoolbox.activities.fragments.results;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;

import com.lorlevia.ipectoolbox.ipectoolbox.R;
import com.lorlevia.ipectoolbox.ipectoolbox.data.DataProvider;
import com.lorlevia.ipectoolbox.ipectoolbox.data.Output;
import com.lorlevia.ipectoolbox.ipectoolbox.data.Unit;
import com.lorlevia.ipectoolbox.ipectoolbox.utilities.Tools;

import java.util.ArrayList;

public class PIVResultFragment extends Fragment {

    private LayoutInflater mInflater;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mInflater = LayoutInflater.from(getActivity());
    }

    @Nullable
    @Override
    public View onCreateView(final LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Uses the inflater made in onCreate; the returned view is attached to the container by
        // the framework, not here.
        final View rootView = mInflater.inflate(R.layout.fragment_result, container, false);

        // Load and add share icon to the results fragment

        final ImageView share_icon = rootView.findViewById(R.id.iv_share_icon);
        share_icon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                share_icon.setVisibility(View.INVISIBLE);
                Tools.viewOrSharePdf(getActivity(), (ScrollView) rootView, "Results");
                share_icon.setVisibility(View.VISIBLE);
            }
        });

        // Load and add image for the result fragment

        ImageView imageView_result = rootView.findViewById(R.id.iv_result_image);
        imageView_result.setImageResource(R.drawable.pwt);

        // Add result title

        TextView textView_title = rootView.findViewById(R.id.tv_result_title);
        textView_title.setText("PIPELINE INTERNAL VOLUME CALCULATIONS");

        // Load results to result fragment

        LinearLayout ll_outputsContainer = rootView.findViewById(R.id.ll_outputs_container);

        int outputCounter = 0;

        for(final Output output: DataProvider.gainedResult) {

            // Inflated against the container for its layout parameters but left detached until
            // addView at the end of the loop.
            final View outputView = mInflater.inflate(R.layout.numerical_output_item, ll_outputsContainer, false);

            // Row 0 keeps the default background; every odd-numbered row after it is light gray.
            if (outputCounter++ % 2 == 1)
                outputView.setBackgroundColor(Color.LTGRAY);

            // Add value title

            TextView textView_title_value = outputView.findViewById(R.id.tv_input_title);
            textView_title_value.setText(output.getTitle());

            // Add value itself

            final EditText inputValue = outputView.findViewById(R.id.et_input_value);
            // The stored value is multiplied by 1000, rounded to the nearest whole number and
            // divided back, so 3.14159 shows as 3.142; NaN is written as text because Math.round
            // would turn it into 0.
            inputValue.setText(Double.isNaN(output.getValue())? "NaN": Math.round(output.getValue() * 1000.0) / 1000.0 +"");

            // Adding unit to the input
            Spinner spinner = outputView.findViewById(R.id.sp_input_unit);
            ArrayList<String> units = new ArrayList<>();
            // The adapter list follows getUnits() order, which keeps spinner positions and array
            // indexes aligned.
            for(Unit unit: output.getUnits())
                units.add(unit.display());
            ArrayAdapter<String> spinnerArrayAdapter = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_spinner_item, units);
            spinnerArrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            spinner.setAdapter(spinnerArrayAdapter);
            // Sets the spinner to the Output's own unit index so the initial text and the selected
            // label agree.
            spinner.setSelection(output.getUnitIndex());
            spinner.setOnItemSelectedListener( new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    // Always converts from output.getValue(), the value as computed, so the result
                    // does not depend on which unit was shown before.
                    double newValue = output.getUnits()[position].deconvert(output.getValue());
                    inputValue.setText(Double.isNaN(newValue)? "NaN":Math.round(newValue * 1000)/1000.0 + "");
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {

                }
            });

            // Attaches the finished row so rows appear in list order.
            ll_outputsContainer.addView(outputView);

        }

        // Add result notes

        TextView textView_notes = rootView.findViewById(R.id.tv_results_notes);
        textView_notes.setText("The module can only calculate the internal volume of circular pipelines.");

        return rootView;

    }

}
