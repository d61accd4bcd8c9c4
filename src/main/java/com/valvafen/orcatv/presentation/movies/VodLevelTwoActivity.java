/*
 * Second browsing level: shows the groups of one section through a TvMenuFragment and turns a
 * chosen group into a VodLevelThreeActivity launch. The section is found by its position in
 * AppState's shows, using the "Key_SECTION_INDEX" extra. That same position is passed on as
 * ID_SECTION, alongside the group's id as ID_GROUP.
 */
package com.valvafen.orcatv.presentation.movies;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.esp.technology.orca.vpn.R;
import com.valvafen.orcatv.presentation.base.BaseActivity;

import app.model.api.Group;
import app.model.api.Tree;
import app.movies.fragment.TvMenuFragment;
import app.store.AppState;

/**
 * Category movies activity level 2
 * This activity displays the groups of a section
 */
public class VodLevelTwoActivity extends BaseActivity {
    public int sectionIndex;
    public Tree section;
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_vod_level_two);
        
        sectionIndex = getIntent().getIntExtra("Key_SECTION_INDEX", -1);
        // The extra must be a valid position; the -1 default fails the lookup.
        section = (Tree) AppState.INSTANCE.getShows().get(sectionIndex);
        TextView path = findViewById(R.id.txt_path);
        // For example, a section named "Drama" gives the vod string followed by " > Drama".
        path.setText(getString(R.string.vod) + " > " + section.getName());
        // After a recreation the restored fragment is already in the container.
        if (savedInstanceState == null) getSupportFragmentManager().beginTransaction()
                .add(R.id.container , TvMenuFragment.newInstance(sectionIndex),"Vod_Section")
                .commit();
    }
    
    @Override
    public void onResume() {
        super.onResume();
        sendChannel("sc_vod_2");
    }
    
    /**
     * Open selected group
     * @param group Group to open
     */
    public void openGroup(Group group) {
        // The level-three screen uses ID_SECTION as a list position and ID_GROUP as a group id,
        // matching the values passed here.
        Intent intent = new Intent(this, VodLevelThreeActivity.class);
        intent.putExtra("ID_SECTION",sectionIndex);
        intent.putExtra("ID_GROUP",group.getId());
        startActivity(intent);
    }
}
