/*
 * Robolectric tests that drive the real activity through the Screens helpers and check the list,
 * the info and About dialogs, the help tooltips, number validation, the two-pane layout and PDF
 * sharing. Each test starts a fresh activity, so the static mTwoPane is recomputed for the
 * qualifiers in use. Rows are given as child indexes of the list, headings included.
 */
package com.lorlevia.ipectoolbox.ipectoolbox;

import static com.lorlevia.ipectoolbox.ipectoolbox.Screens.compute;
import static com.lorlevia.ipectoolbox.ipectoolbox.Screens.inputRow;
import static com.lorlevia.ipectoolbox.ipectoolbox.Screens.open;
import static com.lorlevia.ipectoolbox.ipectoolbox.Screens.start;
import static com.lorlevia.ipectoolbox.ipectoolbox.Screens.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorlevia.ipectoolbox.ipectoolbox.activities.ItemListActivity;
import com.lorlevia.ipectoolbox.ipectoolbox.data.CalculationItem;
import com.lorlevia.ipectoolbox.ipectoolbox.data.DataProvider;
import com.lorlevia.ipectoolbox.ipectoolbox.dialogs.AboutUsDialog;
import com.lorlevia.ipectoolbox.ipectoolbox.dialogs.InfoDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

@RunWith(RobolectricTestRunner.class)
public class AppTest {

    /**
     * Reads the text of the TextView with that id inside view; a missing id ends in a
     * NullPointerException.
     */
    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    @Test
    public void startShowsTheCalculationsUnderTheirHeadings() {
        ItemListActivity activity = start();
        // The default qualifiers give the layout without the detail container.
        assertEquals(false, ItemListActivity.mTwoPane);
        List<CalculationItem> items = new ArrayList<>(DataProvider.getDesignItems(activity));
        // The design list holds four items, so index 4 appends the precommissioning items after
        // them, in screen order.
        items.addAll(4, DataProvider.getPrecommissioningItems(activity));
        ViewGroup list = activity.findViewById(R.id.ll_items);
        // Two headings plus four and six rows.
        assertEquals(12, list.getChildCount());
        assertEquals("Design", ((TextView) list.getChildAt(0)).getText().toString());
        assertEquals("Precommissioning", ((TextView) list.getChildAt(5)).getText().toString());
        int item = 0;
        // row walks the children while item walks the expected items; skipping child 5, the second
        // heading, keeps them aligned, so child 6 is compared with item 4.
        for (int row = 1; row < 12; row++) {
            if (row == 5) {
                continue;
            }
            View view = list.getChildAt(row);
            assertEquals(items.get(item).getTitle(), text(view, R.id.tv_item_title));
            ImageView icon = view.findViewById(R.id.iv_item_icon);
            // The shadow reports the drawable resource the icon was created from.
            assertEquals(items.get(item).getImageId(), shadowOf(icon.getDrawable()).getCreatedFromResId());
            item++;
        }
        // Item 8 sits at list child 10, the row other tests open for this calculation.
        assertEquals("Mean Flow Velocity", items.get(8).getTitle());
    }

    @Test
    public void infoIconShowsTheItemsTitleIconAndDescription() {
        ItemListActivity activity = start();
        // List child 9 is the Dew Point Temperature row.
        open(activity, 9);
        tap(activity.findViewById(R.id.iv_info));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof InfoDialog);
        assertTrue(dialog.isShowing());
        assertEquals("Dew Point Temperature", text(dialog.getWindow().getDecorView(), R.id.tv_title_info));
        assertEquals(activity.getString(R.string.dpt_description),
                text(dialog.getWindow().getDecorView(), R.id.tv_info_description));
        ImageView icon = dialog.findViewById(R.id.iv_subject_icon);
        assertEquals(R.drawable.icon_f8, shadowOf(icon.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void helpShowsTooltipsThatHideWhenTapped() {
        ItemListActivity activity = start();
        open(activity, 1);
        tap(activity.findViewById(R.id.iv_help));
        // Input row 1 of the calculation at list child 1.
        ViewGroup tooltips = inputRow(activity, 1).findViewById(R.id.input_tooltipRelativeLayout);
        assertEquals(View.VISIBLE, tooltips.getVisibility());
        assertEquals(2, tooltips.getChildCount());
        View valueTip = tooltips.getChildAt(0);
        View unitTip = tooltips.getChildAt(1);
        assertTrue(text(valueTip, com.nhaarman.supertooltips.R.id.tooltip_contenttv).startsWith("Value:"));
        assertTrue(text(unitTip, com.nhaarman.supertooltips.R.id.tooltip_contenttv).startsWith("Unit:"));

        // Tapping the unit tip hides only that tip; tapping the value tip hides the whole
        // container.
        tap(unitTip);
        assertEquals(View.GONE, unitTip.getVisibility());
        assertEquals(View.VISIBLE, tooltips.getVisibility());
        tap(valueTip);
        assertEquals(View.GONE, tooltips.getVisibility());
    }

    @Test
    public void numericFieldIsFlaggedUntilItHoldsANumber() {
        ItemListActivity activity = start();
        open(activity, 8);
        EditText field = inputRow(activity, 0).findViewById(R.id.et_input_value);
        // setText from code also runs the watcher, so each value is checked at once.
        field.setText("12a");
        assertNotNull(field.getError());
        field.setText("");
        assertNotNull(field.getError());
        // A sign and an exponent still parse as a double, so the error clears.
        field.setText("-1.5e3");
        assertNull(field.getError());
    }

    @Test
    @Config(qualifiers = "w900dp")
    public void wideScreenShowsTheListBesideTheCalculation() {
        ItemListActivity activity = start();
        // The w900dp qualifier selects the layout with item_detail_container, so the flag is true.
        assertTrue(ItemListActivity.mTwoPane);
        open(activity, 10);
        View list = activity.findViewById(R.id.item_list);
        View detail = activity.findViewById(R.id.item_detail_container);
        assertNotNull(list.findViewById(R.id.ll_items));
        // The calculation went into the detail pane and the list stayed in place.
        assertNotNull(detail.findViewById(R.id.tv_compute));
        compute(activity);
        assertNotNull(list.findViewById(R.id.ll_items));
        // After Compute the list is still there and the detail pane holds this calculation's
        // single output row.
        assertEquals(1, ((ViewGroup) detail.findViewById(R.id.ll_outputs_container)).getChildCount());
    }

    @Test
    public void aboutMenuItemShowsTheAboutDialog() {
        ItemListActivity activity = start();
        // The support Toolbar serving as action bar holds the inflated options menu.
        Toolbar actionBar = activity.findViewById(android.support.v7.appcompat.R.id.action_bar);
        MenuItem about = actionBar.getMenu().findItem(R.id.action_about);
        assertEquals("About", about.getTitle().toString());
        // The click goes through onOptionsItemSelected.
        shadowOf(activity).clickMenuItem(R.id.action_about);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof AboutUsDialog);
        assertTrue(dialog.isShowing());
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.tv_ipec_web_label).getVisibility());
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.tv_lorlevia_web_label).getVisibility());
    }

    @Test
    public void shareIconOffersTheResultsAsAPdf() throws Exception {
        ItemListActivity activity = start();
        open(activity, 3);
        compute(activity);
        View shareIcon = activity.findViewById(R.id.iv_share_icon);
        tap(shareIcon);
        assertEquals(View.VISIBLE, shareIcon.getVisibility());

        // The file is read back from the files directory under the name Tools gives it, the name
        // plus .pdf.
        File file = new File(activity.getFilesDir(), "Results.pdf");
        // ISO-8859-1 maps each byte to one char, so the bytes can be searched as text and compared
        // exactly.
        String pdf = new String(Files.readAllBytes(file.toPath()), StandardCharsets.ISO_8859_1);
        assertTrue(pdf.startsWith("%PDF"));
        Matcher mediaBox = Pattern.compile("/MediaBox \\[0 0 (\\d+) (\\d+)\\]").matcher(pdf);
        assertTrue(mediaBox.find());
        View content = (View) activity.findViewById(R.id.tv_result_title).getParent();
        // The page height equals the content's full height, which exceeds the ScrollView's own, so
        // the part scrolled out of view was drawn too.
        assertEquals(content.getHeight(), Integer.parseInt(mediaBox.group(2)));
        assertTrue(content.getHeight() > ((View) content.getParent()).getHeight());
        // A second MediaBox would mean a second page.
        assertTrue(!mediaBox.find());

        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser wraps the ACTION_SEND intent, which carries the file's URI as its stream.
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("application/pdf", share.getType());
        Uri uri = share.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("content", uri.getScheme());
        // The content resolver returns the same bytes as the file, so the URI points at the
        // written PDF.
        try (InputStream in = activity.getContentResolver().openInputStream(uri)) {
            assertEquals(pdf, new String(in.readAllBytes(), StandardCharsets.ISO_8859_1));
        }
    }
}
