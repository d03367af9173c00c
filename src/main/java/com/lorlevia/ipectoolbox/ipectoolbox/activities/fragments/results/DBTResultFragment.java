/*
 * Shows the outputs left in the static DataProvider.gainedResult list as dew point temperature
 * results. onCreateView builds one row per Output with its title, its value rounded to three
 * decimals and a spinner of that output's units; choosing a unit recomputes the shown value from
 * the stored one with deconvert. The list is read once, when the view is created, so it must be
 * filled before this fragment is shown. The share icon passes the whole result view to
 * Tools.viewOrSharePdf.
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

public class DBTResultFragment extends Fragment {

    private LayoutInflater mInflater;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created from the activity in onCreate and used for all inflation in onCreateView.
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
                // The icon is invisible only while viewOrSharePdf runs and is shown again as soon
                // as the call returns. The cast requires the root of fragment_result to be a
                // ScrollView.
                shareIcon.setVisibility(View.INVISIBLE);
                Tools.viewOrSharePdf(getActivity(), (ScrollView)rootView, "Results");
                shareIcon.setVisibility(View.VISIBLE);
            }
        });

        ImageView ivImage  = rootView.findViewById(R.id.iv_result_image);
        ivImage.setImageResource(R.drawable.dpt);

        TextView tvTitle = rootView.findViewById(R.id.tv_result_title);
        tvTitle.setText("DEW POINT TEMPERATURE CALCULATIONS");

        LinearLayout outputsContainer = rootView.findViewById(R.id.ll_outputs_container);

        int i = 0;
        // An empty list gives a result screen with no rows, only the title, image and notes.
        for (final Output output : DataProvider.gainedResult) {
            View outputToAdd = mInflater.inflate(R.layout.numerical_output_item, outputsContainer, false);
            // Alternate row shading
            if(i++ % 2 == 1){
                // i is tested before its increment takes effect, so rows at index 1, 3, 5 and so
                // on turn gray while the first row keeps the layout's background.
                outputToAdd.setBackgroundColor(Color.LTGRAY);
            }

            TextView outputTitle = outputToAdd.findViewById(R.id.tv_input_title);
            outputTitle.setText(output.getTitle());




            final EditText outputValue = outputToAdd.findViewById(R.id.et_input_value);
            // Rounds to three decimals, e.g. 12.34567 gives 12346 / 1000.0 = 12.346. Math.rint keeps
            // values too large for a long, such as molecules per m³, and NaN is shown as "NaN".
            outputValue.setText(Double.isNaN(output.getValue())? "NaN": Math.rint(output.getValue() * 1000.0)/1000.0 + "");





            final Spinner outputSpinner = outputToAdd.findViewById(R.id.sp_input_unit);

            final ArrayList<String> units = new ArrayList<>();
            // Labels follow the order of output.getUnits(), so the position the listener receives
            // indexes the same array.
            for(Unit unit: output.getUnits()){
                units.add(unit.display());
            }

            ArrayAdapter<String> unitSpinnerAdapter = new ArrayAdapter<>(getActivity(),
                    android.R.layout.simple_spinner_item, units);
            unitSpinnerAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            outputSpinner.setAdapter(unitSpinnerAdapter);
            outputSpinner.setSelection(output.getUnitIndex());
            outputSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    // Always deconverts from the stored value, not from the text on screen, so
                    // switching units back and forth never compounds the three-decimal rounding.
                    double newValue = output.getUnits()[position].deconvert(output.getValue());
                    outputValue.setText(Double.isNaN(newValue)? "NaN": "" + Math.rint(newValue * 1000.0)/1000.0);
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {

                }
            });

            outputsContainer.addView(outputToAdd);

        }

        TextView resultNotes = rootView.findViewById(R.id.tv_results_notes) ;
        resultNotes.setText("This calculation is more accurate when the ambient temperature is between -45 and 60 C. " +
                "\nThe dew point temperature is obtained from the well-known Arden Buck equation.");

        return rootView;
    }

}
