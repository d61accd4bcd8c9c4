/*
 * Shows one level of the movie hierarchy as a six-column grid of ContentAdapter cells. newInstance
 * stores the id and ContentLevel in the arguments, onCreate reads them back, and onCreateView
 * builds the item list with loadItems from the shared AppState shows before attaching the adapter.
 * While loading, the fragment also clears the hosting MoviesActivity's selected section or group
 * and refreshes its path, so the activity's state matches the level shown. getAdapter returns null
 * until the view has been created.
 */
package app.movies.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.esp.technology.orca.vpn.R;
import com.valvafen.orcatv.presentation.movies.MoviesActivity;

import app.model.api.Group;
import app.model.api.Node;
import app.model.api.Tree;
import app.movies.adapter.ContentAdapter;
import app.movies.adapter.ContentItem;
import app.movies.level.ContentLevel;
import app.store.AppState;

import java.util.ArrayList;
import java.util.List;

public class MovieGridFragment extends Fragment {
    /**
     * These are the argument keys. The level is stored with putSerializable because ContentLevel
     * is an enum that implements Serializable.
     */
    private static final String KEY_ID = "ID";
    private static final String KEY_TYPE = "TYPE";
    private int sectionId;
    private ContentLevel level;
    private RecyclerView recyclerView;
    private ContentAdapter adapter;

    public MovieGridFragment(){

    }


    /**
     * For SECTION the id is a section id, and for GROUP it is a group id. It is ignored for ALL
     * and ITEM.
     */
    public static MovieGridFragment newInstance(int id, ContentLevel level){
        MovieGridFragment fragment = new MovieGridFragment();
        Bundle args = new Bundle();
        args.putInt(KEY_ID, id);
        args.putSerializable(KEY_TYPE, level);
        fragment.setArguments(args);
        return fragment;
    }

    public ContentAdapter getAdapter(){
        return this.adapter;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The arguments are expected to come from newInstance. Without them level stays null,
        // which the switch in loadItems cannot handle.
        if(getArguments() != null){
            this.sectionId = getArguments().getInt(KEY_ID);
            this.level = (ContentLevel) getArguments().getSerializable(KEY_TYPE);
        }
    }

    /**
     * Turns one level into the child entries to display, each tagged with the next level down so a
     * click opens it. All sections become SECTION items, a section's groups become GROUP items,
     * and a group's nodes become ITEM items. The ITEM level itself yields an empty list.
     */
    private List<ContentItem> loadItems(final int id, final ContentLevel level) {
        List<ContentItem> items = new ArrayList<>();
        List<Tree> sections = AppState.INSTANCE.getShows();
        Tree section = null;
        Group group = null;
        switch (level){
            case ALL:
                for(Tree section_ : sections) {
                    ContentItem.ContentItemBuilder builder = new ContentItem.ContentItemBuilder();
                    builder.setItemId(section_.getId());
                    builder.setName(section_.getName());
                    builder.setLevel(ContentLevel.SECTION);
                    builder.setImageUrl(section_.getUrl());
                    items.add(builder.build());
                }
                // At the top level no section or group is selected, so both are cleared before the
                // path is redrawn.
                if(getActivity() instanceof MoviesActivity){
                    ((MoviesActivity)getActivity()).setSection(null);
                    ((MoviesActivity)getActivity()).setGroup(null);
                    ((MoviesActivity)getActivity()).updatePath();
                }
                break;
            case ITEM:
                break;
            case GROUP:
                if(getActivity() instanceof MoviesActivity){
                    // The group is looked up in the section the activity currently holds, not in
                    // AppState, so a section must already be selected before a GROUP grid is
                    // shown.
                    section = ((MoviesActivity)getActivity()).getSection();
                    group = section.getGroup(id);
                    for(Node item : group.getItems()){
                        ContentItem.ContentItemBuilder builder = new ContentItem.ContentItemBuilder();
                        builder.setItemId(item.getId());
                        builder.setName(item.getName());
                        builder.setLevel(ContentLevel.ITEM);
                        builder.setImageUrl(item.getUrl());
                        items.add(builder.build());
                    }
                }
                break;
            case SECTION:
                section = null;
                // This is a linear search by id. With no match the grid stays empty, but the
                // activity's group is still cleared below.
                for(Tree section_ : sections) {
                    if (section_.getId() == id) {
                        section = section_;
                        break;
                    }
                }
                if(section != null){
                    for(Group section_ : section.getGroups()) {
                        ContentItem.ContentItemBuilder builder = new ContentItem.ContentItemBuilder();
                        builder.setItemId(section_.getId());
                        builder.setName(section_.getName());
                        builder.setLevel(ContentLevel.GROUP);
                        // The group's description field supplies the image URL for its cell.
                        builder.setImageUrl(section_.getDescription());
                        items.add(builder.build());
                    }
                }
                if(getActivity() instanceof MoviesActivity){
                    ((MoviesActivity)getActivity()).setGroup(null);
                    ((MoviesActivity)getActivity()).updatePath();
                }
                break;
        }
        return items;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_movie_grid, container, false);
        recyclerView = view.findViewById(R.id.grid);
        GridLayoutManager manager = new GridLayoutManager(getContext(), 6);
        recyclerView.setLayoutManager(manager);
        List<ContentItem> items = loadItems(this.sectionId, this.level);
        this.adapter = new ContentAdapter(getActivity(), items, R.layout.layout_movie_grid_item);
        recyclerView.setAdapter(this.adapter);
        return view;
    }
}
