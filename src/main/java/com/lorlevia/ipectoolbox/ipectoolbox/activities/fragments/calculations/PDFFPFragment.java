/*
 * Collects nine pipeline inputs, each a number with a unit, and passes the converted values to
 * Calculations.pressureDropForFluidFlowInPipelines. onCreateView inflates the shared input layout
 * and calls onResumeView, which fills the inputs container with one row per quantity. Each row has
 * a default value, a ValueTextWatcher and a spinner listing one unit enum's constants. The compute
 * button converts each value through the enum constant picked in its spinner and stores the
 * outputs in the static DataProvider.gainedResult list. It then shows PDFFPResultFragment in the
 * pane chosen by ItemListActivity.mTwoPane and adds that change to the back stack.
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
import com.lorlevia.ipectoolbox.ipectoolbox.activities.fragments.results.PDFFPResultFragment;
import com.lorlevia.ipectoolbox.ipectoolbox.data.CalculationItem;
import com.lorlevia.ipectoolbox.ipectoolbox.data.DataProvider;
import com.lorlevia.ipectoolbox.ipectoolbox.data.Output;
import com.lorlevia.ipectoolbox.ipectoolbox.data.Unit;
import com.lorlevia.ipectoolbox.ipectoolbox.data.units.Density;
import com.lorlevia.ipectoolbox.ipectoolbox.data.units.FlowRate;
import com.lorlevia.ipectoolbox.ipectoolbox.data.units.Length;
import com.lorlevia.ipectoolbox.ipectoolbox.data.units.Viscosity;
import com.lorlevia.ipectoolbox.ipectoolbox.dialogs.InfoDialog;
import com.lorlevia.ipectoolbox.ipectoolbox.utilities.Calculations;
import com.lorlevia.ipectoolbox.ipectoolbox.utilities.ValueTextWatcher;

import java.util.ArrayList;

/**
 * Each rebuild replaces the EditText fields and the compute listener together, so a click always
 * reads rows from the same build.
 */
public class PDFFPFragment extends Fragment
{
	/**
	 * Set in onCreateView; onResumeView looks up the containers, icons and compute button inside
	 * it, so it must not run before onCreateView.
	 */
	private View rootView;
	/**
	 * Used for every inflation in place of the inflater passed to onCreateView.
	 */
	private LayoutInflater mInflater;
	/**
	 * Value fields for the nine rows, numbered in the order the rows are added to the container;
	 * each is reassigned on every rebuild.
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
	/**
	 * Stays true while the current rows came from onCreateView, so the onResume that follows a
	 * first creation does not build them a second time.
	 */
	private boolean firstTime = true;

	@Override
	public void onResume ()
	{
		super.onResume ();
		// Once a view has been destroyed, the next resume rebuilds every row. That puts all fields
		// and spinners back to their default values and units.
		if (!firstTime) {
			this.onResumeView ();
			// Resetting keeps later resumes that had no view teardown in between from rebuilding
			// the form and losing the user's entries.
			firstTime = true;
		}
	}

	@Override
	public void onDestroyView ()
	{
		super.onDestroyView ();
		// Marks that the next resume must rebuild the rows itself.
		firstTime = false;
	}

	@Override
	public void onCreate ( @Nullable Bundle savedInstanceState )
	{
		super.onCreate (savedInstanceState);
		// Created here because onCreate runs before onCreateView, which depends on this inflater
		// through onResumeView.
		mInflater = LayoutInflater.from (this.getActivity ());
	}

	@Nullable
	@Override
	public View onCreateView ( LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState )
	{
		( (AppCompatActivity) getActivity ()).getSupportActionBar ().setTitle (
				"Pressure Drop for Fluid Flow in Pipelines");
		// Inflated with attachToRoot false, so the view is returned unattached and the fragment
		// manager adds it to container.
		rootView = mInflater.inflate (R.layout.fragment_input, container, false);
		// Builds the rows for this new view. After a view teardown, onResume runs this again, and
		// the container clearing below keeps the rows from doubling.
		this.onResumeView ();
		return rootView;
	}

	/**
	 * Rebuilds the whole form from scratch: info listener, help listener, nine input rows and the
	 * compute listener. Any text or unit the user entered is discarded.
	 */
	public void onResumeView ()
	{
		super.onResume ();

		ImageView ivInfo = rootView.findViewById (R.id.iv_info);
		// Read from the fragment arguments under this exact key and cast to CalculationItem; it is
		// used only by the info dialog.
		final CalculationItem calculationItem = (CalculationItem) getArguments ().get ("target calculation item");
		ivInfo.setOnClickListener (new View.OnClickListener ()
		{
			@Override
			public void onClick ( View v )
			{
				// A new dialog is built on every tap from the item's title, image and description.
				InfoDialog infoDialog = new InfoDialog (getActivity (), calculationItem.getTitle (),
						calculationItem.getImageId (), calculationItem.getDescription ());
				infoDialog.show ();
			}
		});

		final LinearLayout inputsContainer = rootView.findViewById (R.id.ll_inputs_container);
		// Without this, a second call for the same view would append nine more rows under the old
		// ones.
		inputsContainer.removeAllViews ();

		//Fluid density
		View iputView1 = mInflater.inflate (R.layout.numerical_input_item, inputsContainer, false);

		TextView inputTitle = iputView1.findViewById (R.id.tv_input_title);
		inputTitle.setText ("Fluid Density");

		inputValue1 = iputView1.findViewById (R.id.et_input_value);
		inputValue1.setText ("998.2");
		// The watcher is added after the default text is set, so it only sees the user's edits,
		// not the default.
		inputValue1.addTextChangedListener (new ValueTextWatcher (inputValue1));

		final Spinner unitSpinner1 = iputView1.findViewById (R.id.sp_input_unit);
		// Built in Density.values() order, so a spinner position is the same index the compute
		// listener uses to pick the Density constant.
		ArrayList<String> densityUnits = new ArrayList<> ();
		for (Unit unit : Density.values ()) {
			densityUnits.add (unit.display ());
		}
		final ArrayAdapter<String> unitAdapter = new ArrayAdapter<> (this.getActivity (),
				android.R.layout.simple_spinner_item, densityUnits);
		unitAdapter.setDropDownViewResource (android.R.layout.simple_spinner_dropdown_item);
		unitSpinner1.setAdapter (unitAdapter);

		// Rows are added in the same order as the calculation's arguments, top to bottom.
		inputsContainer.addView (iputView1);

		//Fluid Dynamic Viscosity
		final View iputView2 = mInflater.inflate (R.layout.numerical_input_item, inputsContainer, false);

		TextView inputTitle1 = iputView2.findViewById (R.id.tv_input_title);
		inputTitle1.setText ("Fluid Dynamic Viscosity");

		inputValue2 = iputView2.findViewById (R.id.et_input_value);
		inputValue2.setText ("0.001002");
		inputValue2.addTextChangedListener (new ValueTextWatcher (inputValue2));

		final Spinner unitSpinner2 = iputView2.findViewById (R.id.sp_input_unit);
		ArrayList<String> viscosityUnits = new ArrayList<> ();
		for (Unit unit : Viscosity.values ()) {
			viscosityUnits.add (unit.display ());
		}
		ArrayAdapter<String> unitAdapter1 = new ArrayAdapter<> (this.getActivity (),
				android.R.layout.simple_spinner_item, viscosityUnits);
		unitAdapter1.setDropDownViewResource (android.R.layout.simple_spinner_dropdown_item);
		unitSpinner2.setAdapter (unitAdapter1);

		inputsContainer.addView (iputView2);

		// The help tooltips are attached only to the viscosity row, as an example of how the value
		// field and the unit spinner are used.
		ImageView ivHelp = rootView.findViewById (R.id.iv_help);
		ivHelp.setOnClickListener (new View.OnClickListener ()
		{
			@Override
			public void onClick ( View v )
			{
				// Looked up inside the viscosity row, so the tooltips appear over that row.
				final ToolTipRelativeLayout toolTipRelativeLayout =
						iputView2.findViewById (R.id.input_tooltipRelativeLayout);
				ToolTip valueToolTip = new ToolTip ()
						.withText ("Value: \nTap to enter data. If ignored,\ndefault value will be used.")
						.withColor (getResources ().getColor (R.color.colorPrimary)).withShadow ()
						.withAnimationType (ToolTip.AnimationType.FROM_TOP);
				// The layout must be visible before tooltips are shown in it.
				toolTipRelativeLayout.setVisibility (View.VISIBLE);
				ToolTipView valueToolTipView = toolTipRelativeLayout.
						showToolTipForView (valueToolTip, iputView2.findViewById (R.id.et_input_value));
				// Tapping the value tooltip hides the whole tooltip layout, which also hides the
				// unit tooltip.
				valueToolTipView.setOnToolTipViewClickedListener (new ToolTipView.OnToolTipViewClickedListener ()
				{
					@Override
					public void onToolTipViewClicked ( final ToolTipView toolTipView )
					{
						toolTipRelativeLayout.setVisibility (View.GONE);
					}
				});

				ToolTip unitToolTip = new ToolTip ()
						.withText ("Unit: \nTap to choose a \ndifferent unit.")
						.withColor (getResources ().getColor (R.color.colorPrimaryDark)).withShadow ()
						.withAnimationType (ToolTip.AnimationType.FROM_TOP);
				final ToolTipView unitToolTipView = toolTipRelativeLayout.
						showToolTipForView (unitToolTip, iputView2.findViewById (R.id.sp_input_unit));
				// Tapping the unit tooltip hides only that tooltip, leaving the value tooltip in
				// place.
				unitToolTipView.setOnToolTipViewClickedListener (new ToolTipView.OnToolTipViewClickedListener ()
				{
					@Override
					public void onToolTipViewClicked ( final ToolTipView toolTipView )
					{
						unitToolTipView.setVisibility (View.GONE);
					}
				});
			}
		});

		//Pipeline Inlet Elevation
		View iputView3 = mInflater.inflate (R.layout.numerical_input_item, inputsContainer, false);

		TextView inputTitle2 = iputView3.findViewById (R.id.tv_input_title);
		inputTitle2.setText ("Pipeline Inlet Elevation");

		inputValue3 = iputView3.findViewById (R.id.et_input_value);
		inputValue3.setText ("10.0");
		inputValue3.addTextChangedListener (new ValueTextWatcher (inputValue3));

		Spinner unitSpinner3 = iputView3.findViewById (R.id.sp_input_unit);
		// This one list backs the spinners of all six length rows, so each offers the same units
		// in Length.values() order.
		ArrayList<String> lengthUnits = new ArrayList<> ();
		for (Unit unit : Length.values ()) {
			lengthUnits.add (unit.display ());
		}
		ArrayAdapter<String> unitAdapter2 = new ArrayAdapter<> (this.getActivity (),
				android.R.layout.simple_spinner_item, lengthUnits);
		unitAdapter2.setDropDownViewResource (android.R.layout.simple_spinner_dropdown_item);
		unitSpinner3.setAdapter (unitAdapter2);

		inputsContainer.addView (iputView3);

		//Pipeline Length
		View iputView4 = mInflater.inflate (R.layout.numerical_input_item, inputsContainer, false);

		TextView inputTitle3 = iputView4.findViewById (R.id.tv_input_title);
		inputTitle3.setText ("Pipeline Length");

		inputValue4 = iputView4.findViewById (R.id.et_input_value);
		inputValue4.setText ("3500.0");
		inputValue4.addTextChangedListener (new ValueTextWatcher (inputValue4));

		Spinner unitSpinner4 = iputView4.findViewById (R.id.sp_input_unit);
		ArrayAdapter<String> unitAdapter3 = new ArrayAdapter<> (this.getActivity (),
				android.R.layout.simple_spinner_item, lengthUnits);
		unitAdapter3.setDropDownViewResource (android.R.layout.simple_spinner_dropdown_item);
		unitSpinner4.setAdapter (unitAdapter3);

		inputsContainer.addView (iputView4);

		//Pipeline Outlet Elevation
		View iputView5 = mInflater.inflate (R.layout.numerical_input_item, inputsContainer, false);

		TextView inputTitle4 = iputView5.findViewById (R.id.tv_input_title);
		inputTitle4.setText ("Pipeline Outlet Elevation");

		inputValue5 = iputView5.findViewById (R.id.et_input_value);
		inputValue5.setText ("10.0");
		inputValue5.addTextChangedListener (new ValueTextWatcher (inputValue5));

		Spinner unitSpinner5 = iputView5.findViewById (R.id.sp_input_unit);
		ArrayAdapter<String> unitAdapter4 = new ArrayAdapter<> (this.getActivity (),
				android.R.layout.simple_spinner_item, lengthUnits);
		unitAdapter4.setDropDownViewResource (android.R.layout.simple_spinner_dropdown_item);
		unitSpinner5.setAdapter (unitAdapter4);

		inputsContainer.addView (iputView5);

		//Pipeleline Outside Diameter
		View iputView6 = mInflater.inflate (R.layout.numerical_input_item, inputsContainer, false);

		TextView inputTitle5 = iputView6.findViewById (R.id.tv_input_title);
		inputTitle5.setText ("Pipleline Outside Diameter");

		inputValue6 = iputView6.findViewById (R.id.et_input_value);
		inputValue6.setText ("32.0");
		inputValue6.addTextChangedListener (new ValueTextWatcher (inputValue6));

		Spinner unitSpinner6 = iputView6.findViewById (R.id.sp_input_unit);
		ArrayAdapter<String> unitAdapter5 = new ArrayAdapter<> (this.getActivity (),
				android.R.layout.simple_spinner_item, lengthUnits);
		unitAdapter5.setDropDownViewResource (android.R.layout.simple_spinner_dropdown_item);
		unitSpinner6.setAdapter (unitAdapter5);
		// Position 4 selects Length.values()[4], so the default 32.0 is read in that unit. The
		// wall thickness row below uses the same index.
		unitSpinner6.setSelection (4);

		inputsContainer.addView (iputView6);

		//Pipeline Wall Thickness
		View iputView7 = mInflater.inflate (R.layout.numerical_input_item, inputsContainer, false);

		TextView inputTitle6 = iputView7.findViewById (R.id.tv_input_title);
		inputTitle6.setText ("Pipeline Wall Thickness");

		inputValue7 = iputView7.findViewById (R.id.et_input_value);
		inputValue7.setText ("0.5");
		inputValue7.addTextChangedListener (new ValueTextWatcher (inputValue7));

		Spinner unitSpinner7 = iputView7.findViewById (R.id.sp_input_unit);
		ArrayAdapter<String> unitAdapter6 = new ArrayAdapter<> (this.getActivity (),
				android.R.layout.simple_spinner_item, lengthUnits);
		unitAdapter6.setDropDownViewResource (android.R.layout.simple_spinner_dropdown_item);
		unitSpinner7.setAdapter (unitAdapter6);
		unitSpinner7.setSelection (4);

		inputsContainer.addView (iputView7);

		//Surface Roughness
		View iputView8 = mInflater.inflate (R.layout.numerical_input_item, inputsContainer, false);

		TextView inputTitle7 = iputView8.findViewById (R.id.tv_input_title);
		inputTitle7.setText ("Surface Roughness");

		inputValue8 = iputView8.findViewById (R.id.et_input_value);
		inputValue8.setText ("0.1");
		inputValue8.addTextChangedListener (new ValueTextWatcher (inputValue8));

		Spinner unitSpinner8 = iputView8.findViewById (R.id.sp_input_unit);
		ArrayAdapter<String> unitAdapter7 = new ArrayAdapter<> (this.getActivity (),
				android.R.layout.simple_spinner_item, lengthUnits);
		unitAdapter7.setDropDownViewResource (android.R.layout.simple_spinner_dropdown_item);
		unitSpinner8.setAdapter (unitAdapter7);
		// The default 0.1 is read in Length.values()[2]. The inlet elevation, length and outlet
		// elevation rows set no selection and start at index 0.
		unitSpinner8.setSelection (2);

		inputsContainer.addView (iputView8);

		//Flow Rate
		View iputView9 = mInflater.inflate (R.layout.numerical_input_item, inputsContainer, false);

		TextView inputTitle8 = iputView9.findViewById (R.id.tv_input_title);
		inputTitle8.setText ("Volumetric Flow Rate");

		inputValue9 = iputView9.findViewById (R.id.et_input_value);
		inputValue9.setText ("500.0");
		inputValue9.addTextChangedListener (new ValueTextWatcher (inputValue9));

		Spinner unitSpinner9 = iputView9.findViewById (R.id.sp_input_unit);
		ArrayList<String> flowRateUnits = new ArrayList<> ();
		for (Unit unit : FlowRate.values ()) {
			flowRateUnits.add (unit.display ());
		}
		ArrayAdapter<String> unitAdapter8 = new ArrayAdapter<> (this.getActivity (),
				android.R.layout.simple_spinner_item, flowRateUnits);
		unitAdapter8.setDropDownViewResource (android.R.layout.simple_spinner_dropdown_item);
		unitSpinner9.setAdapter (unitAdapter8);
		// Example: if the user changes nothing, the flow rate passed on is
		// FlowRate.values()[2].convert(500.0).
		unitSpinner9.setSelection (2);

		inputsContainer.addView (iputView9);

		TextView compute = rootView.findViewById (R.id.tv_compute);
		// The listener captures the spinners created in this build, so it must be set up again on
		// each rebuild, as it is here.
		compute.setOnClickListener (new View.OnClickListener ()
		{
			@Override
			public void onClick ( View v )
			{
				// Cleared before parsing, so after a failed parse the list is empty rather than
				// holding the previous run's outputs.
				DataProvider.gainedResult.clear ();
				// The arguments must keep this order: density, viscosity, inlet elevation, length,
				// outlet elevation, outside diameter, wall thickness, roughness, flow rate. Each
				// value is passed through the convert of the unit picked in its spinner.
				// Double.parseDouble throws NumberFormatException on empty or non-numeric text, and no
				// result opens.
				ArrayList<Output> calculatedResult;
				try
				{
					// Example with no user edits: the inlet elevation argument is
					// Length.values()[0].convert(10.0), and the outside diameter argument is
					// Length.values()[4].convert(32.0).
					calculatedResult = Calculations.pressureDropForFluidFlowInPipelines (
						Density.values ()[unitSpinner1.getSelectedItemPosition ()].
								convert (Double.parseDouble (inputValue1.getText ().toString ())),
						Viscosity.values ()[unitSpinner2.getSelectedItemPosition ()].
								convert (Double.parseDouble (inputValue2.getText ().toString ())),
						Length.values ()[unitSpinner3.getSelectedItemPosition ()].
								convert (Double.parseDouble (inputValue3.getText ().toString ())),
						Length.values ()[unitSpinner4.getSelectedItemPosition ()].
								convert (Double.parseDouble (inputValue4.getText ().toString ())),
						Length.values ()[unitSpinner5.getSelectedItemPosition ()].
								convert (Double.parseDouble (inputValue5.getText ().toString ())),
						Length.values ()[unitSpinner6.getSelectedItemPosition ()].
								convert (Double.parseDouble (inputValue6.getText ().toString ())),
						Length.values ()[unitSpinner7.getSelectedItemPosition ()].
								convert (Double.parseDouble (inputValue7.getText ().toString ())),
						Length.values ()[unitSpinner8.getSelectedItemPosition ()].
								convert (Double.parseDouble (inputValue8.getText ().toString ())),
						FlowRate.values ()[unitSpinner9.getSelectedItemPosition ()].
								convert (Double.parseDouble (inputValue9.getText ().toString ()))
					);
				}
				catch ( NumberFormatException e )
				{
					// The field's ValueTextWatcher already marks the text that is not a number.
					return;
				}
				// Reached only after every value parsed and the calculation returned.
				DataProvider.gainedResult.addAll (calculatedResult);
				// The result fragment is given no arguments; the outputs are left in
				// DataProvider.gainedResult.
				PDFFPResultFragment
						calcFragment = new PDFFPResultFragment ();
				FragmentTransaction transaction = getActivity ().getSupportFragmentManager ().beginTransaction ();
				transaction.setCustomAnimations (R.anim.enter, R.anim.exit, R.anim.pop_enter, R.anim.pop_exit);
				// In two-pane mode the result replaces the detail pane; otherwise it replaces the
				// list. Adding the change to the back stack lets Back return to these inputs.
				transaction.replace (ItemListActivity.mTwoPane ? R.id.item_detail_container : R.id.item_list, calcFragment)
						.addToBackStack ("DBTResultFragment").commit ();
			}
		});
	}
}
