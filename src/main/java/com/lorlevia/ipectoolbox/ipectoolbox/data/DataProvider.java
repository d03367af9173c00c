package com.lorlevia.ipectoolbox.ipectoolbox.data;

import android.content.Context;

import com.lorlevia.ipectoolbox.ipectoolbox.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Helper class for providing sample content and the calculation items
 * shown in the user interface.
 */
public class DataProvider {

    /**
     * An array of sample (dummy) items.
     */
    public static final List<DummyItem> ITEMS = new ArrayList<DummyItem>();

    /**
     * Static and mutable, so the contents last as long as the loaded class and are shared by every
     * caller that touches the list.
     */
    public static ArrayList<Output> gainedResult = new ArrayList<Output>();
    public static ArrayList<Output2> gainedResult2 = new ArrayList<Output2>();


    /**
     * A map of sample (dummy) items, by ID.
     */
    public static final Map<String, DummyItem> ITEM_MAP = new HashMap<String, DummyItem>();

    /**
     * Number of sample items built at class load, with ids "1" through "25".
     */
    private static final int COUNT = 25;

    static {
        // Add some sample items.
        for (int i = 1; i <= COUNT; i++) {
            // ITEMS and ITEM_MAP are declared above this block on purpose. Static initializers run
            // in textual order, so moving the block higher would make addItem see null
            // collections.
            addItem(createDummyItem(i));
        }
    }

    private static void addItem(DummyItem item) {
        ITEMS.add(item);
        // A repeated id would replace the map entry but still add a second list entry. The ids
        // here are unique because each one comes from the loop counter.
        ITEM_MAP.put(item.id, item);
    }

    private static DummyItem createDummyItem(int position) {
        // The id is the position as text, so ITEM_MAP lookups need keys such as "7", not the int
        // 7.
        return new DummyItem(String.valueOf(position), "Item " + position, makeDetails(position));
    }

    private static String makeDetails(int position) {
        StringBuilder builder = new StringBuilder();
        builder.append("Details about Item: ").append(position);
        // Adds one extra line per position, so item 3 gets the header plus three repeated lines.
        for (int i = 0; i < position; i++) {
            builder.append("\nMore details information here.");
        }
        return builder.toString();
    }

    /**
     * A dummy item representing a piece of content.
     */
    public static class DummyItem {
        public final String id;
        public final String content;
        public final String details;

        public DummyItem(String id, String content, String details) {
            this.id = id;
            this.content = content;
            this.details = details;
        }

        @Override
        public String toString() {
            return content;
        }
    }

    /**
     * Builds the calculation items of the design section.
     * @param context context used to resolve the string resources
     * @return actual items
     */
    public static ArrayList<CalculationItem> getDesignItems(Context context){

        // Callers get the items in insertion order. Each entry pairs the title and description
        // resources that share a prefix with one icon.
        ArrayList<CalculationItem> items = new ArrayList<CalculationItem>();
        // Strings are resolved against the given context on every call, so each call builds fresh
        // items in that context's language.
        items.add(new CalculationItem(context.getString(R.string.psw_title),
                R.drawable.icon_f1,context.getString(R.string.psw_description)));
        items.add(new CalculationItem(context.getString(R.string.mawp_title),
                R.drawable.icon_f2,context.getString(R.string.mawp_description)));
        items.add(new CalculationItem(context.getString(R.string.tdapw_title),
                R.drawable.icon_f3,context.getString(R.string.tdapw_description)));
        items.add(new CalculationItem(context.getString(R.string.pwt_title),
                R.drawable.icon_f4,context.getString(R.string.pwt_description)));

        return items;
    }

    /**
     * Builds the calculation items of the precommissioning section.
     * @param context context used to resolve the string resources
     * @return actual items
     */
    public static ArrayList<CalculationItem> getPrecommissioningItems(Context context){

        // Icon numbering continues from icon_f5, after the four design items.
        ArrayList<CalculationItem> items = new ArrayList<CalculationItem>();
        items.add(new CalculationItem(context.getString(R.string.pdffp_title),
                R.drawable.icon_f5,context.getString(R.string.pdffp_description)));
        items.add(new CalculationItem(context.getString(R.string.icsdir_title),
                R.drawable.icon_f6,context.getString(R.string.icsdir_description)));
        items.add(new CalculationItem(context.getString(R.string.piv_title),
                R.drawable.icon_f7,context.getString(R.string.piv_description)));
        items.add(new CalculationItem(context.getString(R.string.dpt_title),
                R.drawable.icon_f8,context.getString(R.string.dpt_description)));
        items.add(new CalculationItem(context.getString(R.string.mfv_title),
                R.drawable.icon_f9,context.getString(R.string.mfv_description)));
        items.add(new CalculationItem(context.getString(R.string.plrtp_title),
                R.drawable.icon_f10,context.getString(R.string.plrtp_description)));

        return items;
    }
}
