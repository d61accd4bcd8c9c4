/*
 * Builds the remote list from AppState's remotes map, with one button per entry labelled by the
 * entry's value and an empty notice when the map has none. A click removes that entry by key from
 * AppState and its button from the layout, without rebuilding the list.
 */
package app.core.tv.ui.settings.panels;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;

import app.store.AppState;

import com.esp.technology.orca.vpn.R;

import java.util.Map;

/**
 * Panel listing the paired remotes; clicking one removes it.
 */
public class RemoteFragment extends Fragment {
    public LinearLayout remoteList;

    public static RemoteFragment newInstance() {
        return new RemoteFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_remote, container, false);
        // The inflated root is itself the LinearLayout the buttons are appended to.
        remoteList = (LinearLayout) view;
        Map<String, String> remotes = AppState.INSTANCE.getRemotes();
        // Visibility is decided once, so removing the last remote by click does not bring the
        // empty notice back until the view is made again.
        view.findViewById(R.id.remote_empty).setVisibility(remotes.isEmpty() ? View.VISIBLE : View.GONE);
        // Buttons follow the iteration order of the map AppState returns.
        for (final Map.Entry<String, String> remote : remotes.entrySet()) {
            Button button = new Button(getActivity());
            button.setText(getString(R.string.remote_remove, remote.getValue()));
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AppState.INSTANCE.removeRemote(remote.getKey());
                    remoteList.removeView(v);
                }
            });
            remoteList.addView(button);
        }
        return view;
    }
}
