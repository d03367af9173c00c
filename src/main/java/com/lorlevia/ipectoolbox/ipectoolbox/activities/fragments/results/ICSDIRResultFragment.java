/*
 * Shows the outputs in the static DataProvider.gainedResult list as inhibitor chemical and sea dye
 * injection rate results, one row per Output with a title, a value and a unit spinner. Choosing a
 * unit recomputes the value from the stored one with that unit's deconvert. The list is read only
 * when the view is created, so it must be filled before the fragment is shown.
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

public class ICSDIRResultFragment extends Fragment {

    private LayoutInflater mInflater;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set in onCreate, before onCreateView inflates anything with it.
        mInflater = LayoutInflater.from(getActivity());
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        final View rootView  = mInflater.inflate(R.layout.fragment_result, container, false);

        final ImageView shareIcon = rootView.findViewById(R.id.iv_share_icon);
        shareIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Made invisible only for the duration of the viewOrSharePdf call; the cast needs
                // the root of fragment_result to be a ScrollView.
                shareIcon.setVisibility(View.INVISIBLE);
                Tools.viewOrSharePdf(getActivity(), (ScrollView)rootView, "Results");
                shareIcon.setVisibility(View.VISIBLE);
            }
        });

        ImageView ivImage  = rootView.findViewById(R.id.iv_result_image);
        ivImage.setImageResource(R.drawable.icasdir);

        TextView tvTitle = rootView.findViewById(R.id.tv_result_title);
        tvTitle.setText("INHIBITOR CHEMICAL AND SEA DYE " +
                "INJECTION RATE CALCULATIONS");

        LinearLayout outputsContainer = rootView.findViewById(R.id.ll_outputs_container);

        int i = 0;
        for (final Output output : DataProvider.gainedResult) {
            View outputToAdd = mInflater.inflate(R.layout.numerical_output_item, outputsContainer, false);
            // Alternate row shading
            if(i++ % 2 == 1){
                // i is tested before its increment takes effect, so rows at index 1, 3, 5 and so
                // on get the gray background.
                outputToAdd.setBackgroundColor(Color.LTGRAY);
            }

            TextView outputTitle = outputToAdd.findViewById(R.id.tv_input_title);
            outputTitle.setText(output.getTitle());




            final EditText outputValue = outputToAdd.findViewById(R.id.et_input_value);
            // Rounds to three decimals through a long: 12.34567 gives Math.round(12345.67) =
            // 12346, then 12346 / 1000.0 = 12.346. NaN is checked first because Math.round(NaN) is
            // 0; a product beyond the long range comes out as Long.MAX_VALUE / 1000.0.
            outputValue.setText(Double.isNaN(output.getValue())? "NaN": Math.round(output.getValue() * 1000.0)/1000.0 + "");





            final Spinner outputSpinner = outputToAdd.findViewById(R.id.sp_input_unit);

            final ArrayList<String> units = new ArrayList<>();
            for(Unit unit: output.getUnits()){
                units.add(unit.display());
            }

            ArrayAdapter<String> unitSpinnerAdapter = new ArrayAdapter<>(getActivity(),
                    android.R.layout.simple_spinner_item, units);
            unitSpinnerAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            outputSpinner.setAdapter(unitSpinnerAdapter);
            // Preselects the output's own unit index; the labels follow output.getUnits() order,
            // so positions index that array directly.
            outputSpinner.setSelection(output.getUnitIndex());
            outputSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    double newValue = output.getUnits()[position].deconvert(output.getValue());
                    // Recomputed from the stored value each time, so repeated unit switches do not
                    // accumulate rounding; NaN is shown as text for the same reason as above.
                    outputValue.setText(Double.isNaN(newValue)? "NaN": "" + Math.round(newValue * 1000.0)/1000.0);
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {

                }
            });

            outputsContainer.addView(outputToAdd);

        }

        TextView resultNotes = rootView.findViewById(R.id.tv_results_notes) ;
        resultNotes.setText("The most common way of describing dosage (ppm) is used in this calculation. " +
                "\n This calculation is useful when performing water treatment for pipeline operations such as filling, flooding, " +
                "cleaning, etc.");

        return rootView;
    }

}
