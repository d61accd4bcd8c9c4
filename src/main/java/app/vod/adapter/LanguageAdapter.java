/*
 * Shows the languages string array as list rows and puts a flag image beside each row. The flag is
 * chosen by the language code at the same index in a parallel codes array. The constructor passes
 * the names to ArrayAdapter and then loads the codes, so the two arrays must have the same length
 * and order.
 */
package app.vod.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.esp.technology.orca.vpn.R;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

public class LanguageAdapter extends ArrayAdapter<String> {

    public String[] languageCodes;
    /**
     * Filled by loadLanguages with entries for the "en" and "fr" codes, each keyed by code and
     * pointing to a flag drawable.
     */
    public Map<String, Integer> flagMap = new HashMap<>();
    public final int flagViewId;

    public LanguageAdapter(Context context, int resourceId, int textViewId, int flagViewId) {
        super(context, resourceId, textViewId, context.getResources().getStringArray(R.array.languages));
        this.flagViewId = flagViewId;
        loadLanguages(context);
    }

    public final void loadLanguages(Context context) {
        flagMap.put("en", R.drawable.ic_flag_en); // English
        flagMap.put("fr", R.drawable.ic_flag_fr); // French
        Resources res = context.getResources();

        String[] languages = res.getStringArray(R.array.languages);
        languageCodes = res.getStringArray(R.array.laguages_values);
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        View rowView = super.getDropDownView(position, convertView, parent);
        ImageView flagImage = rowView.findViewById(flagViewId);
        if (flagImage != null) {
            // Maps the row index to its language code, then the code to a drawable. The flag view
            // may be absent from the row layout, which is why it is null-checked.
            flagImage.setImageResource(flagMap.get(languageCodes[position]));
        }

        return rowView;
    }

    @NonNull
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View rowView = super.getView(position, convertView, parent);
        ImageView flagImage = rowView.findViewById(flagViewId);
        if (flagImage != null) {
            flagImage.setImageResource(flagMap.get(languageCodes[position]));
        }

        return rowView;
    }

    public String[] getLanguageCodes() {
        return languageCodes;
    }

    public int indexOfLanguage(String languageCode) {
        // Returns -1 when the code is not in the array, as List.indexOf does.
        return Arrays.asList(languageCodes).indexOf(languageCode);

    }
}
