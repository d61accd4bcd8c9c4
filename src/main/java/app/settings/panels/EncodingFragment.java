/*
 * Builds a read-only view of the stored stream encoding and player choice: it inflates the layout
 * and checks the radio button that matches each AppState value. No listener is attached here, so
 * toggling the buttons writes nothing back.
 */
package app.settings.panels;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import app.store.AppState;

import com.esp.technology.orca.vpn.R;

public class EncodingFragment extends Fragment {

    @NonNull
    public static EncodingFragment newInstance() {
        return new EncodingFragment();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
                             @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_encoding, container, false);
        RadioButton defaultEncoding = view.findViewById(R.id.encoding_default);
        RadioButton hlsEncoding = view.findViewById(R.id.encoding_hls);
        RadioButton mpegEncoding = view.findViewById(R.id.encoding_mpeg);
        RadioButton defaultPlayer = view.findViewById(R.id.player_default);
        RadioButton exoPlayer = view.findViewById(R.id.player_exo);
        RadioButton vlcPlayer = view.findViewById(R.id.player_vlc);
        RadioButton ijkPlayer = view.findViewById(R.id.player_ijk);
        RadioButton easyPlayer = view.findViewById(R.id.player_easy);
        RadioButton nativePlayer = view.findViewById(R.id.player_native);
        // getEncoding must not return null, because equals is called on it; a value other than the
        // three literals leaves every encoding button unchecked.
        String encoding = AppState.INSTANCE.getEncoding();
        // Player codes run from -1 to 4: -1 player_default, 0 player_exo, 1 player_vlc, 2
        // player_ijk, 3 player_easy, 4 player_native; any other number checks no player button.
        int player = AppState.INSTANCE.getPlayer();
        defaultEncoding.setChecked(encoding.equals("default"));
        hlsEncoding.setChecked(encoding.equals("hls"));
        mpegEncoding.setChecked(encoding.equals("mpeg"));
        defaultPlayer.setChecked(player == -1);
        exoPlayer.setChecked(player == 0);
        vlcPlayer.setChecked(player == 1);
        ijkPlayer.setChecked(player == 2);
        easyPlayer.setChecked(player == 3);
        nativePlayer.setChecked(player == 4);
        return view;
    }
}
