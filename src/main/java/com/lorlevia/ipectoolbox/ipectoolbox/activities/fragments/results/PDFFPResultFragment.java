/*
 * Presents the pressure drop results for fluid flow in pipelines, taking every row from the static
 * list DataProvider.gainedResult at view creation. Rows alternate background and show a value
 * rounded to three decimals or the text NaN. Each row has a spinner whose choice reconverts the
 * stored value into the selected unit. A header image, title and fixed notes frame the rows, and
 * the share icon passes the scrolling root view to Tools.viewOrSharePdf.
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

public class PDFFPResultFragment extends Fragment {

    private LayoutInflater mInflater;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set once per fragment instance from the activity and reused for the root layout and for
        // every row.
        mInflater = LayoutInflater.from(getActivity());
    }

    @Nullable
    @Override
    public View onCreateView(final LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        final View rootView = mInflater.inflate(R.layout.fragment_result, container, false);

        // Load and add share icon to the results fragment

        final ImageView share_icon = rootView.findViewById(R.id.iv_share_icon);
        share_icon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // INVISIBLE rather than GONE, so the header keeps its layout space while the view
                // is handed to Tools.viewOrSharePdf; visibility is restored after the call.
                share_icon.setVisibility(View.INVISIBLE);
                // Throws ClassCastException at click time if the root of fragment_result is not a
                // ScrollView.
                Tools.viewOrSharePdf(getActivity(), (ScrollView) rootView, "Results");
                share_icon.setVisibility(View.VISIBLE);
            }
        });

        // Load and add image for the result fragment

        ImageView imageView_result = rootView.findViewById(R.id.iv_result_image);
        imageView_result.setImageResource(R.drawable.pdfffip);

        // Add result title

        TextView textView_title = rootView.findViewById(R.id.tv_result_title);
        textView_title.setText("PRESSURE DROP FOR FLUID FLOW IN PIPELINES CALCULATIONS");

        // Load results to result fragment

        LinearLayout ll_outputsContainer = rootView.findViewById(R.id.ll_outputs_container);

        int outputCounter = 0;

        // An empty list leaves the outputs container empty, so only the header and the notes are
        // shown.
        for(final Output output: DataProvider.gainedResult) {

            final View outputView = mInflater.inflate(R.layout.numerical_output_item, ll_outputsContainer, false);

            // Only odd counter values, the second, fourth and later rows, get the light gray
            // stripe.
            if (outputCounter++ % 2 == 1)
                outputView.setBackgroundColor(Color.LTGRAY);

            // Add value title

            TextView textView_title_value = outputView.findViewById(R.id.tv_input_title);
            textView_title_value.setText(output.getTitle());

            // Add value itself

            final EditText inputValue = outputView.findViewById(R.id.et_input_value);
            // Values below 0.0005 in magnitude display as zero; for example 0.0004999 becomes
            // 0.4999, rounds to 0 and shows 0.0.
            inputValue.setText(Double.isNaN(output.getValue())? "NaN": Math.round(output.getValue() * 1000.0) / 1000.0 +"");

            // Adding unit to the input
            Spinner spinner = outputView.findViewById(R.id.sp_input_unit);
            ArrayList<String> units = new ArrayList<>();
            for(Unit unit: output.getUnits())
                units.add(unit.display());
            ArrayAdapter<String> spinnerArrayAdapter = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_spinner_item, units);
            spinnerArrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            spinner.setAdapter(spinnerArrayAdapter);
            // The preselected index must lie within getUnits(), since the adapter holds exactly
            // one entry per unit.
            spinner.setSelection(output.getUnitIndex());
            spinner.setOnItemSelectedListener( new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    // Each selection converts the unchanged stored value into the chosen unit and
                    // overwrites the field, rounding again to three decimals.
                    double newValue = output.getUnits()[position].deconvert(output.getValue());
                    inputValue.setText(Double.isNaN(newValue)? "NaN":Math.round(newValue * 1000)/1000.0 + "");
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {

                }
            });

            // Rows are appended in list order, so the screen shows the outputs in the order of
            // DataProvider.gainedResult.
            ll_outputsContainer.addView(outputView);

        }

        // Add result notes

        TextView textView_notes = rootView.findViewById(R.id.tv_results_notes);
        textView_notes.setText("The friction coefficient is calculated using the so-called implicit Colebrook equation. \nFor non-circular pipelines, the equivalent hydraulic diameter must be used. \nOnly the difference between pipeline inlet and outlet is used in the calculations. \nSince the viscosity is a function of fluid temperature, reference tables should be checked for an accurate calculation. \nMinor head loses are not calculated and included in the reported total head loss.");

        return rootView;

    }
}
