/*
 * Shows the details screen for one video-on-demand item passed in through the launching intent.
 * onCreate runs four steps in a fixed order: set the layout, read the MediaInfo from the
 * "VOD_ITEM" extra, look up the views, then copy the item's getters into the text views and load
 * its image with Glide. The order matters because bindViews needs the inflated layout and
 * bindDetails needs both the views and vodItem. The play button is made focusable so it can be
 * reached with D-pad navigation.
 */
package com.valvafen.orcatv.presentation.movies;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.esp.technology.orca.vpn.R;
import com.valvafen.orcatv.presentation.base.BaseActivity;

import com.bumptech.glide.Glide;
import app.model.base.MediaInfo;

/**
 * Movie details activity
 * Description: Show detailed information about a VOD media item
 */
public class MovieDetailsActivity extends BaseActivity {
    // UI Components
    public TextView titleView, yearView, genreView, ratingView, castView, plotView,directorView;
    public ImageView posterView;
    public Button playButton;
    
    // Data
    public MediaInfo vodItem;
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before bindViews, or every findViewById call returns null.
        setContentView(R.layout.activity_movie_details);
        
        // Get VOD item from intent
        loadVodItem();
        
        // Initialize views
        bindViews();
        
        // Bind data to views
        bindDetails();
        
        // Setup play button
        setupPlayButton();
    }
    
    @Override
    public void onResume() {
        super.onResume();
        // Runs on every return to the foreground, not only the first time, so the screen key is
        // sent again after each resume.
        sendChannel("sc_vod_movie_details");
    }
    
    /**
     * Bind movie details to UI components
     */
    public final void bindDetails() {
        // Requires vodItem to be non-null; loadVodItem stores whatever the extra holds, so an
        // intent without "VOD_ITEM" fails here.
        titleView.setText(vodItem.getName());
        yearView.setText(vodItem.getPoster());

        // The genre view is always cleared and never filled from the item.
        genreView.setText("");
        ratingView.setText(vodItem.getBanner());
        castView.setText(vodItem.getTitle());
        plotView.setText(vodItem.getLogo());

        // Glide.with(this) ties the request to this activity's lifecycle, so the load is cancelled
        // when the activity is destroyed.
        Glide.with(this).load(vodItem.getUrl()).into(posterView);
        directorView.setText(vodItem.getThumbnail());
    }
    
    public final void setupPlayButton() {
        playButton.setFocusable(true);
        playButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });
    }
    
    /**
     * Load VOD item from intent
     */
    public final void loadVodItem() {
        // The cast succeeds only if the sender stored a MediaInfo under this key, as
        // MoviesActivity.openMovieDetails and VodLevelThreeActivity.openItem do.
        vodItem = (MediaInfo)getIntent().getSerializableExtra("VOD_ITEM");
    }
    
    /**
     * Bind views from layout
     */
    public final void bindViews() {
        titleView = findViewById(R.id.title);
        yearView = findViewById(R.id.year);
        genreView = findViewById(R.id.genre);
        ratingView = findViewById(R.id.rating);
        castView = findViewById(R.id.cast);
        plotView = findViewById(R.id.plot);
        playButton = findViewById(R.id.play);
        posterView = findViewById(R.id.image);
        directorView = findViewById(R.id.director);
    }
}
