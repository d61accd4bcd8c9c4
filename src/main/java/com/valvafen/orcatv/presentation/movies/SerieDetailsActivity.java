/*
 * Shows a TV series: its poster, its title and description, a list of seasons, and for the chosen
 * season a numbered list of episodes with a detail pane. The series arrives through AppState's
 * payload, not through the intent, and it is cleared as soon as it is read. bindSerie fills the
 * season list and shows the first season. showEpisode rebuilds the episode adapter and listeners
 * each time a season is clicked, and then fills the detail pane. showNoItems reuses that pane to
 * show an empty-state message.
 */
package com.valvafen.orcatv.presentation.movies;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.esp.technology.orca.vpn.R;
import com.valvafen.orcatv.presentation.base.BaseActivity;

import com.bumptech.glide.Glide;
import app.model.base.BaseMedia;
import app.model.base.MediaInfo;
import app.model.api.Group;
import app.model.api.Node;
import app.store.AppState;

import java.util.ArrayList;
import java.util.List;

/**
 * Series Details Activity
 * Description: Show detailed information about a TV series including seasons and episodes
 */
public class SerieDetailsActivity extends BaseActivity {
    // UI Components
    public ImageView posterView, episodeImage;
    public TextView titleView, descView, episodeTitle, episodeDesc;
    public ListView seasonList, episodeList;
    
    // Data
    public BaseMedia serie;
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_serie_deails);
        
        // Get series from app state
        serie = (BaseMedia) AppState.INSTANCE.getPayload();
        AppState.INSTANCE.setPayload(null);
        
        // Initialize views
        bindViews();
        
        // Bind data to views if available
        if (serie != null) {
            bindSerie();
        }
    }
    
    @Override
    public void onResume() {
        super.onResume();
        sendChannel("sc_vod_serie");
    }
    
    /**
     * Bind series details to UI components
     */
    public final void bindSerie() {
        // Load series poster
        Glide.with(this)
            .load(serie.getUrl())
            .into(posterView);
        
        // Set title and description
        titleView.setText(serie.getName());
        descView.setText(serie.getTitle());
        
        // Setup seasons list
        final List<String> seasonsList = new ArrayList<>();
        // seasonsList is built in the same order as seasons, so a click position in the season
        // list is also the index into seasons.
        final List<Group> seasons = serie.getGroups();
        for (Group season : seasons) {
            seasonsList.add(season.getName());
        }
        
        ArrayAdapter<String> adapter = new ArrayAdapter<>(this, R.layout.layout_saison, R.id.serie_text, seasonsList);
        seasonList.setAdapter(adapter);
        seasonList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                showEpisode(seasons, i);
            }
        });
        
        // Show first season episodes
        if (seasons.size() == 0) return;
        showEpisode(seasons, 0);
    }
    
    /**
     * Show the episodes of the selected season and the details of its first episode
     * @param seasons List of seasons
     * @param selectedIndex Index of selected season
     */
    public final void showEpisode(final List<Group> seasons, int selectedIndex) {
        // selectedIndex must be a valid index into seasons. A null entry shows the empty message
        // instead of episodes.
        final Group season = seasons.get(selectedIndex);
        if (season == null) {
            showNoItems();
            return;
        }
        
        final List<Node> episodes = season.getItems();
        final List<String> episodesList = new ArrayList<>();
        for (int x = 0; x < episodes.size(); x++) {
            // Labels are numbered from 1 by position, for example "1- Pilot", "2- Second".
            episodesList.add((x + 1) + "- " + episodes.get(x).getName());
        }
        
        ArrayAdapter<String> adapter = new ArrayAdapter<>(this, R.layout.layout_saison, R.id.serie_text, episodesList);
        episodeList.setAdapter(adapter);
        // Selection changes as D-pad focus moves through the list, so the detail pane follows the
        // highlighted episode without a click. The position indexes episodes directly, and each
        // episode must be a MediaInfo for the cast to work.
        episodeList.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                MediaInfo episode = (MediaInfo) episodes.get(i);
                // All three detail views are made visible again, because showNoItems may have
                // hidden the image and description earlier.
                episodeImage.setVisibility(View.VISIBLE);
                episodeTitle.setVisibility(View.VISIBLE);
                episodeDesc.setVisibility(View.VISIBLE);
                Glide.with(SerieDetailsActivity.this)
                        .load(episode.getUrl())
                        .into(episodeImage);
                episodeTitle.setText(episode.getName());
                episodeDesc.setText(episode.getLogo());
            }
            
            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        });
        
        episodeList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, final int i, long l) {
                final MediaInfo episode = (MediaInfo) episodes.get(i);
            }
        });
        
        // Show first episode details
        if (episodes == null || episodes.size() == 0) {
            showNoItems();
            return;
        }
        
        // The first episode is shown right away, so the pane is not blank before the list reports
        // a selection.
        MediaInfo episode = (MediaInfo) episodes.get(0);
        if (episode == null) {
            showNoItems();
            return;
        }
        
        episodeImage.setVisibility(View.VISIBLE);
        episodeTitle.setVisibility(View.VISIBLE);
        episodeDesc.setVisibility(View.VISIBLE);
        Glide.with(SerieDetailsActivity.this)
                .load(episode.getUrl())
                .into(episodeImage);
        episodeTitle.setText(episode.getName());
        episodeDesc.setText(episode.getLogo());
    }
    
    /**
     * Show no items message
     */
    public final void showNoItems() {
        // Only the title stays visible and holds the no_items string. The next episode selection
        // makes all three views visible again.
        episodeImage.setVisibility(View.GONE);
        episodeTitle.setVisibility(View.VISIBLE);
        episodeTitle.setText(R.string.no_items);
        episodeDesc.setVisibility(View.GONE);
    }
    
    /**
     * Bind views from layout
     */
    public final void bindViews() {
        posterView = findViewById(R.id.imageSerie);
        titleView = findViewById(R.id.title);
        descView = findViewById(R.id.desc);
        episodeImage = findViewById(R.id.imageEpisode);
        episodeTitle = findViewById(R.id.titleEpisode);
        episodeDesc = findViewById(R.id.descEpisode);
        seasonList = findViewById(R.id.list_saisons);
        episodeList = findViewById(R.id.list_episodes);
    }
}
