/*
 * Builds a horizontal row that holds, for each filter, a label inflated from the spinner item
 * layout and a Spinner listing the filter's key names in getKeys() order. Each Spinner's anonymous
 * listener remembers its last reported position. It forwards the filter's param and the picked
 * key's value to the shared listener field, so that field must be set, through setListener or
 * directly, before any pick is reported.
 */
package com.valvafen.orcatv.presentation.videos.views;

import android.content.Context;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.esp.technology.orca.vpn.R;

import app.callback.PairCallback;
import app.model.data.VodFilter;
import app.model.data.VodKey;

import java.util.ArrayList;
import java.util.List;

/**
 * The filter bar of a tab: one chooser per filter, showing the filter's name and its keys' names.
 * Picking another key reports the filter's param and the key to the listener.
 */
public class FilterView extends LinearLayout {

    public PairCallback listener;

    public FilterView(Context context, List<VodFilter> filters) {
        super(context);
        setOrientation(HORIZONTAL);
        // Null filters leave an empty row instead of failing.
        if (filters == null) return;
        for (final VodFilter filter : filters) {
            // Both this cast and the ArrayAdapter below need the layout's root view to be a
            // TextView.
            TextView name = (TextView) View.inflate(context, R.layout.premium_layout_subtitles_spinner, null);
            name.setText(filter.getName());
            addView(name);
            List<String> keyNames = new ArrayList<>();
            for (VodKey key : filter.getKeys()) {
                keyNames.add(key.getName());
            }
            Spinner chooser = new Spinner(context);
            chooser.setAdapter(new ArrayAdapter<>(context, R.layout.premium_layout_subtitles_spinner, keyNames));
            chooser.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                // the first key stands until another is picked
                int chosen = 0;

                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    // Spinner reports its first selection, position 0, when it is first laid out,
                    // and starting chosen at 0 keeps that call from reaching the listener.
                    // Example: picking position 2 reports key 2 once, and picking 2 again reports
                    // nothing.
                    if (position != chosen && listener != null) {
                        chosen = position;
                        // A position indexes getKeys() directly because keyNames was filled from
                        // it in the same order.
                        listener.onResult(filter.getParam(), filter.getKeys().get(position).getKey());
                    }
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {
                }
            });
            addView(chooser);
        }
    }

    public void setListener(PairCallback listener) {
        this.listener = listener;
    }
}
