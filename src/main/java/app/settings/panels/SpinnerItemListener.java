/*
 * Turns a spinner selection into a subtitle setting: the position indexes values, that element is
 * looked up in the owner's colorValues, and the result goes to setSubtitlePosition.
 */
package app.settings.panels;

import android.view.View;
import android.widget.AdapterView;

import java.util.List;

public class SpinnerItemListener implements AdapterView.OnItemSelectedListener {
    public final SubtitlesConfigFragment owner;
    public final List values;

    public SpinnerItemListener(SubtitlesConfigFragment fragment, List values) {
        this.owner = fragment;
        this.values = values;
    }

    public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
        SubtitlesConfigFragment.setSubtitlePosition(owner, owner.colorValues.get(values.get(position)));
    }

    /**
     * An empty selection keeps the last applied value.
     */
    public void onNothingSelected(AdapterView<?> adapterView) {
    }
}
