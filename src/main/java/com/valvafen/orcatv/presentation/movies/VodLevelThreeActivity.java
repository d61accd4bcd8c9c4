/*
 * Third browsing level: shows the items of one group in a six-column grid, with a search box that
 * filters it. The section index and group id come from intent extras. loadItems turns the group's
 * nodes into ContentItem entries and stores the group in currentGroup, which openItem later uses
 * to resolve a chosen id. A Tree item is treated as a series and handed to SerieDetailsActivity
 * through AppState's payload. Any other item goes to MovieDetailsActivity as the "VOD_ITEM" extra.
 */
package com.valvafen.orcatv.presentation.movies;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.esp.technology.orca.vpn.R;
import com.valvafen.orcatv.presentation.base.BaseActivity;

import app.model.api.Group;
import app.model.api.Node;
import app.model.api.Tree;
import app.movies.adapter.ContentAdapter;
import app.movies.adapter.ContentItem;
import app.movies.level.ContentLevel;
import app.store.AppState;

import java.util.ArrayList;
import java.util.List;

/**
 * Category movies activity level 3
 * This activity display Movie list as grid
 */

public class VodLevelThreeActivity extends BaseActivity {
        // UI Components
        public RecyclerView recyclerView;
        public ContentAdapter gridAdapter;
        /**
         * Set only by loadItems. It stays null until onCreate has loaded the items, and openItem
         * does nothing while it is null.
         */
        public Group currentGroup;
        
        // Parameters
        public int groupId, sectionId;
        
        @Override
        public void onCreate(Bundle savedInstanceState) {
                super.onCreate(savedInstanceState);
                // Both ids default to -1 when missing. sectionId is later used as a list position,
                // so a missing extra fails the lookup.
                sectionId = getIntent().getIntExtra("ID_SECTION", -1);
                groupId = getIntent().getIntExtra("ID_GROUP", -1);
                setContentView(R.layout.activity_vod_level_three);

                recyclerView = findViewById(R.id.recycler_view);
                // The grid always has 6 columns, so 14 items fill two full rows plus two items in
                // a third row.
                GridLayoutManager layoutManager = new GridLayoutManager(this, 6);
                recyclerView.setLayoutManager(layoutManager);

                // Load content items from data source
                final List<ContentItem> items = loadItems(sectionId,groupId);

                gridAdapter = new ContentAdapter(this, items,R.layout.layout_movie_grid_item);
                recyclerView.setAdapter(gridAdapter);
                
                // Hide keyboard
                recyclerView.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                                InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                                imm.hideSoftInputFromWindow(recyclerView.getWindowToken(), 0);
                        }
                }, 100);

                EditText searchEdt = findViewById(R.id.search_movie);
                searchEdt.addTextChangedListener(new TextWatcher() {
                        @Override
                        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                        }

                        @Override
                        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {


                        }

                        @Override
                        public void afterTextChanged(Editable editable) {
                                // gridAdapter is assigned earlier in onCreate, before this watcher
                                // can fire.
                                gridAdapter.filter(editable.toString());
                        }
                });
        }

        @Override
        public void onResume() {
                super.onResume();
                sendChannel("sc_vod_3");
        }
        
        /**
         * Load movies items for a specific section and group
         * @param sectionId Section index
         * @param groupId Group ID
         * @return List of content items
         */
        public final List<ContentItem> loadItems(int sectionId, int groupId) {
                List<ContentItem> items = new ArrayList<>();
                // sectionId is a position in getShows(), not an id; VodLevelTwoActivity passes its
                // section index under this key. groupId, by contrast, is looked up as a group id.
                Tree section = (Tree) AppState.INSTANCE.getShows().get(sectionId);
                currentGroup = section.getGroup(groupId);
                
                for (Node media : currentGroup.getItems()) {
                        ContentItem.ContentItemBuilder builder = new ContentItem.ContentItemBuilder();
                        builder.setItemId(media.getId());
                        builder.setName(media.getName());
                        // Every entry is tagged ContentLevel.ITEM, whether the node is a movie or
                        // a series.
                        builder.setLevel(ContentLevel.ITEM);
                        builder.setImageUrl(media.getUrl());
                        items.add(builder.build());
                }

                return items;
        }
        
        /**
         * Open details of the selected item
         * @param itemId Item ID
         */
        public void openItem(int itemId) {
                if (currentGroup != null) {
                        Node media = currentGroup.getItem(itemId);
                        if (media == null) return;
                        
                        // A Tree is opened as a series. It goes through the shared payload, which
                        // SerieDetailsActivity reads once and then clears.
                        if (media instanceof Tree) {
                                Intent intent = new Intent(this, SerieDetailsActivity.class);
                                AppState.INSTANCE.setPayload(media);
                                startActivity(intent);
                        } else {
                                Intent intent = new Intent(this, MovieDetailsActivity.class);
                                // MovieDetailsActivity reads this extra back with
                                // getSerializableExtra and casts it to MediaInfo.
                                intent.putExtra("VOD_ITEM",media);
                                startActivity(intent);
                        }
                }
        }
}
