/*
 * Shows the groups of one show from AppState as a horizontal row of VodCardAdapter cards. The show
 * is picked by its position in AppState's show list, which is passed in through newInstance and
 * read back when the view is created.
 */
package app.movies.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.esp.technology.orca.vpn.R;

import app.model.api.Group;
import app.model.api.Tree;
import app.store.AppState;
import app.vod.adapter.VodCardAdapter;

import java.util.List;

public class TvMenuFragment extends Fragment {
    public static final String KEY_INDEX = "KEY_INDEX";

    /**
     * param1 is an index into the show list, not a show id.
     */
    public static TvMenuFragment newInstance(int param1) {
        TvMenuFragment fragment = new TvMenuFragment();
        Bundle args = new Bundle();
        args.putInt(KEY_INDEX, param1);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_tv_menu, container, false);
        LinearLayoutManager layoutManager =
                new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false);
        RecyclerView menuRV = view.findViewById(R.id.recycler_view);
        menuRV.setLayoutManager(layoutManager);
        // The arguments must be set, which newInstance ensures. An index outside the show list
        // makes get() throw IndexOutOfBoundsException.
        int position = getArguments().getInt(KEY_INDEX);
        Tree show = AppState.INSTANCE.getShows().get(position);
        List<Group> groups = show.getGroups();
        VodCardAdapter cardAdapter = new VodCardAdapter(getActivity(), groups, R.layout.layout_grid_item);
        menuRV.setAdapter(cardAdapter);
        return view;
    }
}
