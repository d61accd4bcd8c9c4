/*
 * Shows a movie's detail page from the Section and Program passed in the intent, and launches
 * playback, a trailer or a resume choice from it. The Section fills the cover, title, rating,
 * description, year, running time, categories and a subtitle spinner whose first entry means none.
 * The play button checks saved progress for the movie ID. With none, it opens a player at once;
 * otherwise it shows a resume panel whose buttons restart at 0 or resume at the saved position.
 * The player class is chosen by device maker and API level. An EventBus notification with a true
 * exit key shows a shutdown message and starts a countdown timer.
 */
package com.valvafen.orcatv.presentation.videos.activity;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.LayerDrawable;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.esp.technology.orca.vpn.R;
import com.valvafen.orcatv.presentation.base.BaseActivity;
import com.valvafen.orcatv.presentation.movies.players.ExoMoviePlayer;
import com.valvafen.orcatv.presentation.movies.players.nativeplayer.NativePlayer;

import com.bumptech.glide.Glide;
import org.greenrobot.eventbus.Subscribe;

import app.model.data.Link;
import app.model.data.Program;
import app.model.data.Section;
import app.epg.model.Options;
import app.loading.callbacks.CloseMovieTimer;
import app.videos.progress.MovieProgress;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class MovieVodActivity extends BaseActivity {
    /**
     * Reloaded from MovieProgress on each play press; currentEntry is the match for this movie ID,
     * which the resume button reads.
     */
    public List<MovieProgress.MovieEntry> movieEntries;
    public MovieProgress.MovieEntry currentEntry;
    public RelativeLayout resumeContainer;

    public Button resumeButton;

    /**
     * Static and overwritten by each onCreate, so WatermarkSettings reads the item of the latest
     * screen to be created.
     */
    public static Program program;

    /**
     * The watermark box of the item on show (program), as the players read it: enabled when 1,
     * its place ("topLeft", ...), height, width and margin, in the order of
     * ScreenUtils.setViewPosition. userInfo is the same under the names of another version.
     */
    public static class WatermarkSettings {
        public int getWatermarkEnabled() { return program.getCount(); }
        public String getPositionX() { return program.getSummary(); }
        public int getPositionY() { return program.getRank(); }
        public int getWidth() { return program.getYear(); }
        public int getHeight() { return program.getDuration(); }
        public int getSubscriptionStatus() { return getWatermarkEnabled(); }
        public String getWatermarkX() { return getPositionX(); }
        public int getWatermarkY() { return getPositionY(); }
        public int getWatermarkWidth() { return getWidth(); }
        public int getWatermarkHeight() { return getHeight(); }
    }

    /**
     * One shared instance; userInfo is the same object under a second name, and both read program
     * at call time rather than holding values.
     */
    public static WatermarkSettings watermarkSettings = new WatermarkSettings();
    public static WatermarkSettings userInfo = watermarkSettings;
    public Button restartButton;

    public RelativeLayout shutdownMessageContainer;

    public TextView shutdownMessage;

    /**
     * -1 means no subtitle; any other value indexes section.getLinks(). It is 0 until the spinner
     * reports a selection.
     */
    public int selectedSubtitleIndex = 0;

    @Subscribe
    public void getNotificationData(Options options) {
        // Any key containing "exit" whose value equals "true" triggers the shutdown; other keys
        // are ignored.
        Map<String, String> map = options.getValues();
        Set<String> keys = map.keySet();
        for (String key : keys) {
            if (key.contains("exit")) {
                if (map.get(key).equals("true")) {
                    // The view change and the timer run on the UI thread, because EventBus
                    // delivers on the posting thread by default.
                    runOnUiThread(new ShutdownTask() {
                        @Override
                        public void run() {
                            shutdownMessageContainer.setVisibility(View.VISIBLE);
                            // The timer is handed the task rather than the activity; the task's
                            // activity field is its way back to this screen.
                            CloseMovieTimer timer = new CloseMovieTimer(
                                   this, 5000,
                                    1000);
                            timer.start();
                        }
                    });
                }
            }
        }
    }



    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.movie_details);

        Intent intent = getIntent();
        final Section section =
                (Section) intent.getSerializableExtra("details");
        final String movieId = intent.getStringExtra("movieID");
        // Without details nothing can be shown, so the screen closes before any view is touched.
        if (section == null) {
            finish();
            return;
        }
        // Stored in the static field that WatermarkSettings reads and that the play press puts
        // into the player intent.
        program = (Program)
                intent.getSerializableExtra("item");

        Log.d("Media name :", program.getName());
        ImageView cover = findViewById(R.id.movie_cover);
        Button firstLinkButton = findViewById(R.id.btn_play);
        RatingBar rating = findViewById(R.id.rating_star);
        TextView year = findViewById(R.id.movie_year);
        TextView timing = findViewById(R.id.movie_time);
        TextView description = findViewById(R.id.movie_description);
        TextView categories = findViewById(R.id.movie_categories);
        TextView titleCover = findViewById(R.id.movie_title);
        Button trailer = findViewById(R.id.btn_trailer);
        ImageButton close = findViewById(R.id.close);
        resumeContainer = findViewById(R.id.resumeMovie_container);
        restartButton = findViewById(R.id.btn_restart);
        resumeButton = findViewById(R.id.btn_resume);
        shutdownMessageContainer = findViewById(R.id.movie_details_shutdown_message_container);
        shutdownMessage = findViewById(R.id.movie_details_shutdown_message);


        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // The cover loads from the section's category only when it is non-null; the logo shows
        // while loading and on failure.
        if (section.getCategory() != null)
            Glide.with(this)
                    .load(section.getCategory())
                    .error(R.drawable.orca_logo)
                    .placeholder(R.drawable.orca_logo)

                    .into(cover);
        titleCover.setText(section.getNote());

        // Focus starts on play so that a D-pad remote can press it straight away.
        firstLinkButton.setFocusable(true);
        firstLinkButton.setFocusableInTouchMode(true);
        firstLinkButton.requestFocus();
        firstLinkButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Progress is read fresh on each press rather than once in onCreate.
                movieEntries = MovieProgress.load();
                currentEntry = MovieProgress
                        .find(movieId, movieEntries);
                if (currentEntry == null) {
                    // Devices from the maker "amlogic" and any device on API 17 or lower get
                    // NativePlayer; for example, an API 21 device from another maker gets
                    // ExoMoviePlayer. The same test picks the player in all three buttons.
                    if (Build.MANUFACTURER.equals("amlogic") || Build.VERSION.SDK_INT <= 17) {
                        Intent intent = new Intent(MovieVodActivity.this, NativePlayer.class);

                        // section.getLanguage() is the stream link the player opens.
                        intent.putExtra("link", section.getLanguage());
                        intent.putExtra("movieId", movieId);
                        intent.putExtra("item", program);
                        // For the subtitle, -1 sends an empty string, otherwise the URL of that
                        // link; for example, spinner position 2 gives index 1, the second link's
                        // URL.
                        if (selectedSubtitleIndex == -1) {
                            intent.putExtra("subtitle", "");
                            intent.putExtra("item",
                                    intent.getSerializableExtra("item"));
                        } else {
                            intent.putExtra("subtitle",
                                    section.getLinks().get(selectedSubtitleIndex).getUrl());
                            intent.putExtra("item",
                                    intent.getSerializableExtra("item"));
                        }
                        startActivity(intent);
                    } else {
                        Intent intent = new Intent(MovieVodActivity.this, ExoMoviePlayer.class);
                        intent.putExtra("link", section.getLanguage());
                        intent.putExtra("movieId", movieId);
                        intent.putExtra("item", program);
                        if (selectedSubtitleIndex == -1) {
                            intent.putExtra("subtitle", "");
                            intent.putExtra("item",
                                    intent.getSerializableExtra("item"));
                        } else {
                            intent.putExtra("subtitle",
                                    section.getLinks().get(selectedSubtitleIndex).getUrl());
                            intent.putExtra("item",
                                    intent.getSerializableExtra("item"));
                        }
                        startActivity(intent);
                    }

                } else {
                    // With saved progress, the choice moves to the resume panel, and focus goes to
                    // resume so the remote lands on it.
                    resumeContainer.setVisibility(View.VISIBLE);
                    resumeButton.setFocusable(true);
                    resumeButton.setFocusableInTouchMode(true);
                    resumeButton.requestFocus();
                }
            }
        });

        resumeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The entry copies this movie ID and the position of currentEntry, the match found
                // by the last play press.
                MovieProgress.MovieEntry entry = new MovieProgress
                        .MovieEntry(movieId, currentEntry.getPosition());
                if (Build.MANUFACTURER.equals("amlogic") || Build.VERSION.SDK_INT <= 17) {
                    Intent intent = new Intent(MovieVodActivity.this, NativePlayer.class);
                    intent.putExtra("link", section.getLanguage());
                    if (selectedSubtitleIndex == -1) {
                        intent.putExtra("subtitle", "");
                    } else {
                        intent.putExtra("subtitle",
                                section.getLinks().get(selectedSubtitleIndex).getUrl());
                    }
                    // Resume and restart send the link, the subtitle and a movieProgress entry in
                    // place of movieId and item.
                    intent.putExtra("movieProgress", entry);

                    // Hiding the panel first leaves the page in its plain state when the player
                    // returns.
                    resumeContainer.setVisibility(View.GONE);
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(MovieVodActivity.this, ExoMoviePlayer.class);
                    intent.putExtra("link", section.getLanguage());
                    if (selectedSubtitleIndex == -1) {
                        intent.putExtra("subtitle", "");
                    } else {
                        intent.putExtra("subtitle",
                                section.getLinks().get(selectedSubtitleIndex).getUrl());
                    }
                    intent.putExtra("movieProgress", entry);
                    resumeContainer.setVisibility(View.GONE);
                    startActivity(intent);

                }


            }
        });

        restartButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MovieProgress.MovieEntry entry;
                // The same kind of entry as resume, but with position 0L in place of the saved
                // one.
                entry = new MovieProgress
                        .MovieEntry(movieId, 0L);
                if (Build.MANUFACTURER.equals("amlogic") || Build.VERSION.SDK_INT <= 17) {
                    Intent intent = new Intent(MovieVodActivity.this, NativePlayer.class);
                    intent.putExtra("link", section.getLanguage());
                    if (selectedSubtitleIndex == -1) {
                        intent.putExtra("subtitle", "");
                    } else {
                        intent.putExtra("subtitle",
                                section.getLinks().get(selectedSubtitleIndex).getUrl());
                    }
                    intent.putExtra("movieProgress", entry);

                    resumeContainer.setVisibility(View.GONE);
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(MovieVodActivity.this, ExoMoviePlayer.class);
                    intent.putExtra("link", section.getLanguage());
                    if (selectedSubtitleIndex == -1) {
                        intent.putExtra("subtitle", "");
                    } else {
                        intent.putExtra("subtitle",
                                section.getLinks().get(selectedSubtitleIndex).getUrl());
                    }
                    intent.putExtra("movieProgress", entry);

                    resumeContainer.setVisibility(View.GONE);
                    startActivity(intent);

                }
            }
        });
        float startVal;
        try {
            // The rating string from getImageUrl is halved onto the bar; for example, "7.4" gives
            // 3.7 stars. A null or non-numeric value throws, and the catch then skips both the
            // rating and the star tint.
            startVal = (float) Double.parseDouble(section.getImageUrl()) / 2f;
            rating.setRating(startVal);
            // Layers 0, 1 and 2 of a RatingBar's drawable are the background, secondary progress
            // and progress: filled stars turn purple, empty ones white and the secondary layer
            // black.
            LayerDrawable stars = (LayerDrawable) rating.getProgressDrawable();
            stars.getDrawable(2).setColorFilter(
                    getResources().getColor(R.color.rating_star_purple), android.graphics.PorterDuff.Mode.SRC_ATOP);
            stars.getDrawable(0).setColorFilter(Color.WHITE, android.graphics.PorterDuff.Mode.SRC_ATOP);
            stars.getDrawable(1).setColorFilter(Color.BLACK, android.graphics.PorterDuff.Mode.SRC_ATOP);

        } catch (Exception ignored) {}
        description.setText(section.getTitle());
        year.setText(section.getAuthor());
        // getThumbnailUrl holds the running time, followed by the localised minutes suffix.
        timing.setText(section.getThumbnailUrl() + getString(R.string.minutes));
        // Tags are joined with commas; for example, [Drama, War] shows "Drama, War".
        categories.setText(TextUtils.join(", ", section.getTags()));
        trailer.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                Intent intent = new Intent(MovieVodActivity.this, LoadingActivity.class);
                // Code 2 makes LoadingActivity fetch the trailer; a null release date there closes
                // it at once.
                intent.putExtra("LOADING_CODE", 2);
                intent.putExtra("CODE_YOUTUBE", section.getReleaseDate());
                startActivity(intent);
            }
        });
        Spinner subtitleSpinner = findViewById(R.id.subtitle_spinner);
        List<String> subtitlesList = new ArrayList<>();
        // "None" sits at position 0, so each link's label is one place further on than its index
        // in getLinks().
        subtitlesList.add("None");
        for (Link subtitle : section.getLinks()) {
            subtitlesList.add(subtitle.getLabel());
        }
        // The adapter lists labels only; onItemSelected turns the chosen position back into a link
        // index.
        ArrayAdapter subtitlesAdapter =
                new ArrayAdapter(MovieVodActivity.this,
                        R.layout.premium_layout_subtitles_spinner, subtitlesList);


        subtitleSpinner.setAdapter(subtitlesAdapter);
        subtitleSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent,
                                       View view, int position, long id) {
                // position 0 is "None", which maps to -1
                selectedSubtitleIndex = position-1;

            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

    }

    /** A task of this screen; the exit countdown reaches the screen through it. */
    public abstract class ShutdownTask implements Runnable {
        public final MovieVodActivity activity = MovieVodActivity.this;
    }

    /**
     * Static getters and setters give code holding an instance of this screen its views and
     * progress state; each setter returns the value it stored.
     */
    public static RelativeLayout getShutdownMessageContainer(MovieVodActivity what) {
        return what.shutdownMessageContainer;
    }

    public static TextView getShutdownMessage(MovieVodActivity what) {
        return what.shutdownMessage;
    }

    public static List getMovieEntries(MovieVodActivity what) {
        return what.movieEntries;
    }

    public static List setMovieEntries(MovieVodActivity to, List movieEntries) {
        return to.movieEntries = movieEntries;
    }

    public static MovieProgress.MovieEntry getCurrentEntry(MovieVodActivity what) {
        return what.currentEntry;
    }

    public static MovieProgress.MovieEntry setCurrentEntry(MovieVodActivity to, MovieProgress.MovieEntry at) {
        return to.currentEntry = at;
    }

    public static RelativeLayout getResumeContainer(MovieVodActivity what) {
        return what.resumeContainer;
    }

    public static Button getResumeButton(MovieVodActivity what) {
        return what.resumeButton;
    }

}
