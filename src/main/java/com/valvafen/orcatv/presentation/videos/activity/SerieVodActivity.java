/*
 * Shows one series from the Catalog passed in the "details" extra as a season list and an episode
 * list, and plays the chosen episode. onCreate binds the views and button listeners, then
 * initSeasons fills the season list, and populateSeason rebinds the episode list whenever a season
 * is clicked or focused. A click on an episode stores it in currentEpisode, which the play, resume
 * and restart buttons all read to build a SeriesEntry and start a player. Starting playback marks
 * the episode watched, and onResume recounts which seasons are fully watched. An event-bus Options
 * message with an "exit" key set to "true" shows a shutdown notice and starts a CloseSerieTimer.
 */
package com.valvafen.orcatv.presentation.videos.activity;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.esp.technology.orca.vpn.R;
import com.valvafen.orcatv.presentation.base.BaseActivity;
import com.valvafen.orcatv.presentation.movies.players.ExoMoviePlayer;
import com.valvafen.orcatv.presentation.movies.players.nativeplayer.NativePlayer;

import app.store.AppState;
import app.model.data.Catalog;
import app.model.data.Episode;
import app.model.data.Season;
import app.model.data.Selectable;
import app.epg.model.Options;
import app.listing.ui.SeasonAdapter;
import app.videos.progress.SeriesProgress;
import app.loading.callbacks.CloseSerieTimer;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import org.greenrobot.eventbus.Subscribe;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class SerieVodActivity extends BaseActivity {
    public TextView episodeTitle;
    public TextView seasonNumber;
    public TextView episodeNumber;
    public TextView episodeDesc;
    public Button playButton;
    public ListView seasonList;
    public ListView episodeList;
    public Episode currentEpisode;
    public List<SeriesProgress.SeriesEntry> episodes;
    public SeriesProgress.SeriesEntry selectedEpisode;
    public String seasonName;
    public RelativeLayout resumeContainer;
    public Button restartButton;
    public Button resumeButton;
    public SeasonAdapter seasonAdapter;
    public SeasonAdapter episodeAdapter;
    public Catalog serie;
    public RelativeLayout shutdownContainer;
    public TextView shutdownMessage;

    /**
     * Marks the current episode watched in the shared AppState, keyed by its getThumbnail value
     * (the same value sent to the player as "link"), and flags the Episode object so the adapters
     * show it. Needs currentEpisode to be non-null; every caller runs only after an episode has
     * been chosen.
     */
    public final void saveProgress(){
        AppState.INSTANCE.markWatched(currentEpisode.getThumbnail());
        currentEpisode.setMarked(true);
    }
    /**
     * Recomputes each season's marked flag from its episodes and redraws both lists. It does
     * nothing to the seasons until initSeasons has created seasonAdapter.
     */
    public final void updateWatchedState() {
        if (seasonAdapter != null) {
            for (Season season : serie.getSeasons()) {
                if (season.getEpisodes() == null) continue;
                int watchedEpCount = 0;
                for (Episode ep : season.getEpisodes()) {
                    if(ep.isMarked()){
                        watchedEpCount++;
                    }
                }
                // A season is marked only when every episode is marked: 2 of 3 gives false, 3 of 3
                // gives true. An empty episode list gives 0 == 0, so it counts as watched.
                season.setMarked((watchedEpCount == season.getEpisodes().size()));
            }
            seasonAdapter.notifyDataSetChanged();
        }
        if (episodeAdapter != null) {
            episodeAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.serie_details);
        final ImageView image;
        TextView title;
        TextView year;
        ImageButton close;

        Intent intent = getIntent();
        // Without a Catalog the screen closes at once, before any view is bound, so
        // shutdownMessage and the other view fields stay null.
        serie = (Catalog) intent.getSerializableExtra("details");
        // serieId keys the saved progress; getStringExtra returns null when the extra is missing.
        final String serieId = intent.getStringExtra("serieID");
        if (serie == null) {
            finish();
            return;
        }

        image = (ImageView) findViewById(R.id.serie_descriptions_movie_cover);
        close = (ImageButton) findViewById(R.id.close);
        title = (TextView) findViewById(R.id.serie_title);
            title.setSelected(true);
        year = (TextView) findViewById(R.id.serie_year);
        shutdownContainer = (RelativeLayout) findViewById(R.id.serie_details_shutdown_message_container);
        shutdownMessage = (TextView) findViewById(R.id.serie_details_shutdown_message);
        // The year view shows the catalog's count, turned into a string.
        year.setText(serie.getCount()+"");
        episodeTitle = (TextView) findViewById(R.id.episode_title);
            episodeTitle.setSelected(true);
        seasonNumber = (TextView) findViewById(R.id.season_nbr);
        episodeNumber = (TextView) findViewById(R.id.episode_nbr);
        episodeDesc = (TextView) findViewById(R.id.episode_desc);
        resumeContainer = (RelativeLayout) findViewById(R.id.resumeSerieEpisode_container);
        restartButton = (Button) findViewById(R.id.ep_btn_restart);
        resumeButton = (Button) findViewById(R.id.ep_btn_resume);
        playButton = (Button) findViewById(R.id.serie_btn_play);
        playButton.setFocusable(true);
        playButton.setFocusableInTouchMode(true);

        playButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Progress is reloaded from SeriesProgress on every press, so a position saved by
                // the player since the last press is picked up. The lookup key is series id,
                // season name and episode code.
                if(currentEpisode != null){
                    episodes = SeriesProgress.load();
                    selectedEpisode = SeriesProgress.find(serieId, seasonName, currentEpisode.getCode(), episodes);
                    // With no saved entry, the episode starts at position 0 without asking. A
                    // found entry stays in selectedEpisode so the resume button can read its
                    // position.
                    if(selectedEpisode == null) {
                        selectedEpisode = new SeriesProgress.SeriesEntry(serieId, seasonName, currentEpisode.getCode(), 0L);
                        // The ExoPlayer screen is used on API 18 and above unless the manufacturer
                        // string is exactly "amlogic"; every other case goes to NativePlayer. The
                        // resume and restart buttons repeat this same check.
                        if (!Build.MANUFACTURER.equals("amlogic") && Build.VERSION.SDK_INT > Build.VERSION_CODES.JELLY_BEAN_MR1) {
                            Intent intent = new Intent(SerieVodActivity.this, ExoMoviePlayer.class);
                            intent.putExtra("link", currentEpisode.getThumbnail());
                            intent.putExtra("title", currentEpisode.getName());
                            intent.putExtra("episode", selectedEpisode);
                            saveProgress();
                            startActivity(intent);
                        } else {
                            Intent intent = new Intent(SerieVodActivity.this, NativePlayer.class);
                            intent.putExtra("link", currentEpisode.getThumbnail());
                            intent.putExtra("title", currentEpisode.getName());
                            intent.putExtra("episode", selectedEpisode);
                            saveProgress();
                            startActivity(intent);
                        }
                    }
                    else{
                        // Ask For resume or restart

                        resumeContainer.setVisibility(View.VISIBLE);
                        // Focus moves to resume so a remote's OK key resumes by default.
                        resumeButton.setFocusable(true);
                        resumeButton.setFocusableInTouchMode(true);
                        resumeButton.requestFocus();
                    }
                }
                else{
                    Toast.makeText(SerieVodActivity.this, R.string.should_select_episode, Toast.LENGTH_SHORT).show();
                }
            }
        });


        ((RequestBuilder) ((RequestBuilder) Glide.with(this).load(serie.getDescription()).placeholder(R.drawable.logo_big)).error(R.drawable.logo_big)).into(image);
        title.setText(serie.getName());
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        resumeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Uses the position from the entry found by the last play press; a season change
                // since then has put the question away.
                SeriesProgress.SeriesEntry entry = new SeriesProgress.SeriesEntry(serieId, seasonName, currentEpisode.getCode(), selectedEpisode.getPosition());
                // The container is hidden before the player starts, so the question is not still
                // open on return.
                if (!Build.MANUFACTURER.equals("amlogic") && Build.VERSION.SDK_INT > Build.VERSION_CODES.JELLY_BEAN_MR1) {
                    Intent intent = new Intent(SerieVodActivity.this, ExoMoviePlayer.class);
                    intent.putExtra("link", currentEpisode.getThumbnail());
                    intent.putExtra("title", currentEpisode.getName());
                    intent.putExtra("episode", entry);
                    resumeContainer.setVisibility(View.GONE);
                    saveProgress();
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(SerieVodActivity.this, NativePlayer.class);
                    intent.putExtra("link", currentEpisode.getThumbnail());
                    intent.putExtra("title", currentEpisode.getName());
                    intent.putExtra("episode", entry);
                    resumeContainer.setVisibility(View.GONE);
                    saveProgress();
                    startActivity(intent);
                }
            }
        });

        restartButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Restart builds a fresh entry at position 0 and ignores the saved position.
                SeriesProgress.SeriesEntry entry = new SeriesProgress.SeriesEntry(serieId, seasonName, currentEpisode.getCode(), 0L);
                if (!Build.MANUFACTURER.equals("amlogic") && Build.VERSION.SDK_INT > Build.VERSION_CODES.JELLY_BEAN_MR1) {
                    Intent intent = new Intent(SerieVodActivity.this, ExoMoviePlayer.class);
                    intent.putExtra("link", currentEpisode.getThumbnail());
                    intent.putExtra("title", currentEpisode.getName());
                    intent.putExtra("episode", entry);
                    resumeContainer.setVisibility(View.GONE);
                    saveProgress();
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(SerieVodActivity.this, NativePlayer.class);
                    intent.putExtra("link", currentEpisode.getThumbnail());
                    intent.putExtra("title", currentEpisode.getName());
                    intent.putExtra("episode", entry);
                    resumeContainer.setVisibility(View.GONE);
                    saveProgress();
                    startActivity(intent);
                }
            }
        });

        // Runs last because the season listeners and populateSeason use views and containers bound
        // above.
        initSeasons(serie);
    }

    @Override
    public void onResume() {
        super.onResume();
        try {
            // Any exception from the recount is caught and dropped, so resuming the screen goes on
            // regardless.
            updateWatchedState();
        } catch (Exception e) {
        }
    }

    /**
     * Builds the season adapter from the catalog's seasons and shows the first season. Click and
     * selection listeners do the same work, so both touch and D-pad focus changes switch the
     * episode list.
     */
    public final void initSeasons(final Catalog serie) {
        seasonList = (ListView) findViewById(R.id.serie_list_saisons);
        episodeList = (ListView) findViewById(R.id.serie_list_episodes);
        List<Selectable> items = new ArrayList<>();
        items.addAll(serie.getSeasons());
        seasonAdapter = new SeasonAdapter(this, items);
        seasonList.setAdapter(seasonAdapter);

        seasonList.setOnItemClickListener(new AdapterView.OnItemClickListener(){
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int pos, long l) {
                seasonAdapter.setSelectedPosition(pos);
                populateSeason(serie.getSeasons(), pos);
                seasonList.setSelection(pos);
                seasonAdapter.notifyDataSetChanged();
            }
        });

        seasonList.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener(){

            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                seasonAdapter.setSelectedPosition(position);
                populateSeason(serie.getSeasons(), position);
                seasonList.setSelection(position);
                seasonAdapter.notifyDataSetChanged();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        // With no seasons, the episode list is never bound and no episode can be chosen.
        if (serie.getSeasons() != null && serie.getSeasons().size() > 0) {
            populateSeason(serie.getSeasons(), 0);
        }
    }

    /**
     * Rebinds the episode list to the season at idx. currentEpisode is reset and an open resume
     * question put away, so an episode of this season must be clicked before one plays.
     */
    public final void populateSeason(List<Season> seasons, int idx) {
        currentEpisode = null;
        resumeContainer.setVisibility(View.GONE);

        // idx must be a valid index into seasons; the listeners pass the adapter position, and
        // initSeasons passes 0 only when the list is non-empty.
        final Season ses = seasons.get(idx);
        seasonNumber.setText(ses.getName() + "  -  ");
        // seasonName is kept for the SeriesEntry key, so progress is stored per season name.
        seasonName = ses.getName();
        List<Episode> seasonEpisodes = new ArrayList<>();
        final
        List<Episode> episodes = ses.getEpisodes();
        if (episodes != null && episodes.size() > 0) {
            // Only fills the detail texts for the first episode; currentEpisode stays null.
            showEpisode(0, episodes.get(0));

            List<Selectable> items = new ArrayList<>();
            items.addAll(ses.getEpisodes());
            // A new adapter is made per season, replacing the one updateWatchedState notifies.
            episodeAdapter = new SeasonAdapter(this, items);
            episodeList.setAdapter(episodeAdapter);
            episodeList.setFocusable(true);


            episodeList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int pos, long l) {
                    // pos indexes the same list handed to the adapter, so the row and the Episode
                    // match.
                    Episode episode = episodes.get(pos);
                    showEpisode(pos, episode);
                    currentEpisode = episode;
                    episodeAdapter.setSelectedPosition(pos);
                    episodeAdapter.notifyDataSetChanged();

                }
            });

            // Focus only moves the highlight; unlike a click it does not set currentEpisode or the
            // detail texts.
            episodeList.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener(){

                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    episodeAdapter.setSelectedPosition(position);
                    episodeAdapter.notifyDataSetChanged();
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {

                }
            });
        }

    }

    public void showEpisode(int idx, Episode ep) {
        episodeTitle.setText(ep.getName());
        episodeDesc.setText(ep.getSummary());
        // Numbers are 1-based by position in the list, e.g. idx 0 shows "Episode 1", not taken
        // from the episode's own code.
        episodeNumber.setText("Episode " + (idx + 1));
    }


    /** A task of this screen; the exit countdown reaches the screen through it. */
    public abstract class ShutdownTask implements Runnable {
        /**
         * Lets the closing timer, which gets the task rather than the activity, reach this screen.
         */
        public final SerieVodActivity activity = SerieVodActivity.this;
    }

    /**
     * Returns the shutdown message view; it is null if onCreate finished early for a missing
     * Catalog.
     */
    public static TextView getShutdownMessage(SerieVodActivity activity) {
        return activity.shutdownMessage;
    }

    /**
     * Runs for every Options event; the UI work is posted with runOnUiThread because the event can
     * arrive on the posting thread.
     */
    @Subscribe
    public void getNotificationData(Options options) {
        Map<String, String> values = options.getValues();
        for (String key : values.keySet()) {
            // Any key containing "exit" counts, and each matching key posts its own task and
            // timer.
            if (key.contains("exit") && values.get(key).equals("true")) {
                // Show the shutdown notice and start the closing countdown
                runOnUiThread(new ShutdownTask() {
                    @Override
                    public void run() {
                        shutdownContainer.setVisibility(View.VISIBLE);
                        // Here this is the ShutdownTask, not the activity; the timer reaches the
                        // screen through its activity field.
                        new CloseSerieTimer(this, 5000L, 1000L).start();
                    }
                });
            }
        }
    }
}
