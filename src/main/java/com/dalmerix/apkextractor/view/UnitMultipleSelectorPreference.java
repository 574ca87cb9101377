/*
 * Stores a set of string values chosen from a multi-choice dialog under this preference's key.
 * Labels and values come from two resource arrays matched by index, and a third array gives the
 * default set. A click builds an OK/Cancel dialog, marks the rows whose value is in
 * selectedValues, and tracks each toggle in checkedItems. OK rebuilds selectedValues from
 * checkedItems and saves it, while Cancel saves nothing. At least one row always stays checked
 * while the dialog is open.
 */
package com.dalmerix.apkextractor.view;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.annotation.Nullable;
import androidx.preference.Preference;

import com.dalmerix.apkextractor.R;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

public class UnitMultipleSelectorPreference extends Preference implements DialogInterface.OnClickListener, Preference.OnPreferenceClickListener {

    /**
     * Labels shown in the dialog. Index i pairs with entryValues[i].
     */
    private final String[] entries;
    private final String[] entryValues;
    private Set<String> selectedValues;
    /**
     * One flag per row for the dialog now open. It is rebuilt from selectedValues each time the
     * dialog opens, so toggles made before a Cancel are dropped.
     */
    private boolean[] checkedItems = new boolean[0];
    /**
     * May be null at construction. onSetInitialValue reads it again, and the dialog is not shown
     * while it is null.
     */
    private SharedPreferences sharedPreferences = getSharedPreferences();

    public UnitMultipleSelectorPreference(Context context, AttributeSet attributeSet) {

        super(context, attributeSet);
        entries = context.getResources().getStringArray(R.array.pref_default_entries);
        entryValues = context.getResources().getStringArray(R.array.pref_values);
        String[] defaultValues = context.getResources().getStringArray(R.array.pref_default_values);
        Set<String> defaultSet = new HashSet<>(Arrays.asList(defaultValues));
        // The default is a HashSet, which onSetInitialValue casts back to Set<String>.
        setDefaultValue(defaultSet);
        setOnPreferenceClickListener(this);
    }

    /**
     * Keeps at least one row checked. With a single checked row, tapping it unchecks it and the
     * count drops to 0. The first branch is then skipped, so checkedItems keeps true for it, and
     * the second branch re-checks the row, leaving the view and the array in agreement.
     */
    private void onEntryItemClick(AdapterView adapterView, View view, int position, long id) {

        ListView listView = (ListView) adapterView;
        if (listView.getCheckedItemCount() >= 1) {
            checkedItems[position] = listView.isItemChecked(position);
        }
        if (listView.getCheckedItemCount() == 0) {
            listView.setItemChecked(position, true);
        }
    }

    private void showMultiChoiceDialog(AlertDialog.Builder builder) {

        if (sharedPreferences == null) {
            return;
        }
        if (entries == null || entryValues == null || entries.length != entryValues.length) {
            throw new IllegalStateException("ListPreference requires an preEntries array and an entryValues array which are both the same length");
        }

        // Once set, selectedValues is not read again from storage here, so it holds the last saved
        // or initial set.
        if (selectedValues == null) { // might already be set via onSetInitialValue
            selectedValues = sharedPreferences.getStringSet(getKey(), new HashSet<String>());
        }

        checkedItems = new boolean[entries.length];
        for (int i = 0; i < entries.length; i++) {
            checkedItems[i] = selectedValues.contains(entryValues[i]);
        }

        String[] itemArray = new String[entries.length];

        int i = 0;
        for (CharSequence entry : entries) {
            itemArray[i++] = entry.toString();
        }

        // The callback is a no-op. Row taps are handled by the list view listener set below, which
        // replaces the one the dialog attaches for this adapter.
        builder.setAdapter(new MultiChoiceAdapter(getContext(), itemArray), (dialog, which) -> {

        });

        AlertDialog alertDialog = builder.create();
        alertDialog.getListView().setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
        alertDialog.getListView().setItemsCanFocus(false);
        alertDialog.getListView().setOnItemClickListener((adapterView, view, position, id) -> onEntryItemClick(adapterView, view, position, id));
        alertDialog.show();

        // Restores the checks from checkedItems after the dialog is shown.
        int j = 0;
        for (boolean checkedItem : checkedItems) {
            alertDialog.getListView().setItemChecked(j++, checkedItem);
        }
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {

        // Only OK on a persistent preference saves. Cancel leaves selectedValues and the stored
        // set unchanged.
        if (which == DialogInterface.BUTTON_POSITIVE && isPersistent()) {

            selectedValues = new HashSet<>();
            // If the labels and values arrays are {A,B,C} and {a,b,c} and rows 0 and 2 are
            // checked, the saved set is {a,c}.
            for (int i = 0; i < checkedItems.length; i++) {
                if (checkedItems[i]) {
                    selectedValues.add(entryValues[i]);
                }
            }
            getSharedPreferences().edit().putStringSet(getKey(), selectedValues).apply();
        }
    }

    @Override
    public boolean onPreferenceClick(Preference preference) {

        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        builder.setTitle(getTitle())
                .setPositiveButton(android.R.string.ok, this)
                .setNegativeButton(android.R.string.cancel, this);
        showMultiChoiceDialog(builder);
        return true;
    }

    /**
     * Loads the stored set, then, if a default is given, replaces it with that default and writes
     * it back when persistent.
     */
    @Override
    protected void onSetInitialValue(@Nullable Object defaultValue) {

        super.onSetInitialValue(defaultValue);
        sharedPreferences = getSharedPreferences();
        selectedValues = sharedPreferences.getStringSet(getKey(), new HashSet<String>());
        if (defaultValue != null) {
            try {
                selectedValues = (Set<String>) defaultValue;
                if (isPersistent()) {
                    getSharedPreferences().edit().putStringSet(getKey(), selectedValues).apply();
                }
            } catch (ClassCastException e) {
                // On a failed cast, selectedValues keeps the stored set.
                Log.e("ERROR_CAST", "Error casting the default value to Set<String>.");
            }
        }
    }

    class MultiChoiceAdapter extends ArrayAdapter<String> {

        MultiChoiceAdapter(Context context, String[] strings) {
            super(context, android.R.layout.simple_list_item_multiple_choice, strings);
        }

        @Override
        public boolean isEnabled(int position) {
            // Every row reports enabled, so every row can be tapped.
            return true;
        }
    }

}
