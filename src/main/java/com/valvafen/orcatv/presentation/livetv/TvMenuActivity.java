/*
 * Shows the selected show's groups as a four-column grid of logos and, on a click, starts
 * LiveTvActivity with the group's id and its index in the list. The list is read from AppState
 * once in onCreate, so the index in the extras matches the order shown.
 */
package com.valvafen.orcatv.presentation.livetv;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.esp.technology.orca.vpn.R;
import com.valvafen.orcatv.presentation.base.BaseActivity;

import app.channels.ui.ChannelLogoAdapter;
import app.model.api.Group;
import app.store.AppState;

import java.util.List;

/**
 * The live groups as a grid of logos; choosing one opens live TV on that group.
 */
public class TvMenuActivity extends BaseActivity {

    public List<Group> groups;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tv_menu);
        // Kept in a field so openGroup can look up the id from the clicked position.
        groups = AppState.INSTANCE.getSelectedShow().getGroups();
        RecyclerView groupList = findViewById(R.id.group_list);
        groupList.setLayoutManager(new GridLayoutManager(this, 4));
        groupList.setAdapter(new ChannelLogoAdapter(this, groups, R.layout.layout_group_logo) {
            @Override
            public void onBindViewHolder(ChannelLogoAdapter.LogoViewHolder holder, final int position) {
                super.onBindViewHolder(holder, position);
                // The listener is set on each bind, so a recycled row opens the group it now
                // shows.
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        openGroup(position);
                    }
                });
            }
        });
    }

    public void openGroup(int index) {
        Intent intent = new Intent(this, LiveTvActivity.class);
        intent.putExtra("ID_GROUP", groups.get(index).getId());
        // The index refers to this list's order and is sent along with the id.
        intent.putExtra("INDEX_GROUP", index);
        startActivity(intent);
    }
}
