/*
 * Shows the mean flow velocity results from the static list DataProvider.gainedResult. The list is
 * read once when the view is built, so it must hold this calculation's outputs by then, and later
 * changes appear only on a rebuilt view. Each Output becomes one row of title, rounded value and
 * unit spinner in the outputs container, under a fixed image, title and notes. The share icon
 * exports the root view through Tools.viewOrSharePdf.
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

public class MFVResultFragment extends Fragment {

    private LayoutInflater mInflater;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mInflater = LayoutInflater.from(getActivity());
    }

    @Nullable
    @Override
    public View onCreateView(final LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Inflated with the inflater from onCreate and not attached here; the fragment framework
        // adds the returned view to the container itself.
        final View rootView = mInflater.inflate(R.layout.fragment_result, container, false);

        // Load and add share icon to the results fragment

        final ImageView share_icon = rootView.findViewById(R.id.iv_share_icon);
        share_icon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The icon is made invisible while Tools.viewOrSharePdf works on the root view and
                // restored once the call returns.
                share_icon.setVisibility(View.INVISIBLE);
                Tools.viewOrSharePdf(getActivity(), (ScrollView) rootView, "Results");
                share_icon.setVisibility(View.VISIBLE);
            }
        });

        // Load and add image for the result fragment

        ImageView imageView_result = rootView.findViewById(R.id.iv_result_image);
        imageView_result.setImageResource(R.drawable.mfv);

        // Add result title

        TextView textView_title = rootView.findViewById(R.id.tv_result_title);
        textView_title.setText("MEAN FLOW VELOCITY CALCULATIONS");

        // Load results to result fragment

        LinearLayout ll_outputsContainer = rootView.findViewById(R.id.ll_outputs_container);

        int outputCounter = 0;

        for(final Output output: DataProvider.gainedResult) {

            // attachToRoot is false so each row can be filled and styled before it joins the
            // container; the explicit addView at the end of the loop attaches it.
            final View outputView = mInflater.inflate(R.layout.numerical_output_item, ll_outputsContainer, false);

            // Because of the post-increment, the first row is tested with 0, so only the second,
            // fourth and later even-numbered rows get the gray stripe.
            if (outputCounter++ % 2 == 1)
                outputView.setBackgroundColor(Color.LTGRAY);

            // Add value title

            TextView textView_title_value = outputView.findViewById(R.id.tv_input_title);
            textView_title_value.setText(output.getTitle());

            // Add value itself

            final EditText inputValue = outputView.findViewById(R.id.et_input_value);
            // Math.round returns 0 for NaN, hence the separate check. Other values keep three
            // decimals; for example 2.0004 gives 2000.4, rounds to 2000 and shows as 2.0.
            inputValue.setText(Double.isNaN(output.getValue())? "NaN": Math.round(output.getValue() * 1000.0) / 1000.0 +"");

            // Adding unit to the input
            Spinner spinner = outputView.findViewById(R.id.sp_input_unit);
            ArrayList<String> units = new ArrayList<>();
            for(Unit unit: output.getUnits())
                units.add(unit.display());
            ArrayAdapter<String> spinnerArrayAdapter = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_spinner_item, units);
            spinnerArrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            spinner.setAdapter(spinnerArrayAdapter);
            // Starts the spinner on the Output's current unit so it matches the value written into
            // the field above.
            spinner.setSelection(output.getUnitIndex());
            spinner.setOnItemSelectedListener( new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    // position indexes getUnits() directly because the labels were added in that
                    // array's order; deconvert always starts from the stored value, so the
                    // displayed text is never fed back in.
                    double newValue = output.getUnits()[position].deconvert(output.getValue());
                    inputValue.setText(Double.isNaN(newValue)? "NaN":Math.round(newValue * 1000)/1000.0 + "");
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {

                }
            });

            ll_outputsContainer.addView(outputView);

        }

        // Add result notes

        TextView textView_notes = rootView.findViewById(R.id.tv_results_notes);
        textView_notes.setText("The internal area of the pipeline is calculated without considering the pipe roughness \nIt is assumed the fluid is in a single phase, either liquid or gas.");

        return rootView;

    }

}
