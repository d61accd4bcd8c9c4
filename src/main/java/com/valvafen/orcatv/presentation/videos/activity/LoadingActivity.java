/*
 * Picks a loading job from the LOADING_CODE extra and runs it on a new background thread. Code 1
 * loads the details of a Program item, code 2 loads a trailer by its YouTube code, and anything
 * else, including a missing code, finishes the screen. Each job hands a fetcher a callback built
 * from a task object, whose activity field is the way back to this screen. The static accessors
 * let such callbacks read the item, store the fetched Section, and start a subtitle load with a
 * given link and language.
 */
package com.valvafen.orcatv.presentation.videos.activity;

import android.content.Intent;
import android.os.Bundle;

import com.esp.technology.orca.vpn.R;
import com.valvafen.orcatv.presentation.base.BaseActivity;

import app.model.data.Program;
import app.model.data.Section;
import app.details.MovieDetailsFetcher;
import app.details.SerieDetailsFetcher;
import app.details.SubtitleFetcher;
import app.details.TrailerFetcher;
import app.loading.callbacks.MovieLoadCallback;
import app.loading.callbacks.SerieDetailsCallback;
import app.loading.callbacks.SerieLoadCallback;
import app.loading.callbacks.TrailerCallback;

public class LoadingActivity extends BaseActivity {

    public Program program;
    /**
     * Written only through setDetails and read only through getDetails within this class.
     */
    public Section section;

    /**
     * These static accessors take the activity as an argument. setDetails returns the section it
     * stored.
     */
    public static Program getItem(LoadingActivity activity) {
        return activity.program;
    }

    public static Section getDetails(LoadingActivity activity) {
        return activity.section;
    }

    public static Section setDetails(LoadingActivity activity, Section section) {
        activity.section = section;
        return section;
    }

    public static void loadLinks(LoadingActivity activity, String link, String language) {
        activity.loadSubtitles(link, language);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_loading);

        Intent intent = getIntent();
        // -1 marks a missing extra. For example, ErrorVodActivity's retry sends 1 and
        // MovieVodActivity's trailer button sends 2.
        int code = intent.getIntExtra("LOADING_CODE", -1);
        if (code == -1) {
            finish();
            return;
        }
        switch (code) {
            case 1:
                loadItem(intent);
                break;

            case 2:
                loadYoutubeTrailer(intent);
                break;
            default:
                finish();
                break;
        }

    }

    public final void loadSubtitles(final String link,final String language) {

        new Thread(new LinksTask() {
            @Override
            public void run() {
                // Here this is the LinksTask, not the activity, so the callback reaches the screen
                // through the task's activity field.
                new SubtitleFetcher(new MovieLoadCallback(this))
                        .fetch(link,language);
            }
        }).start();

    }

    public final void loadYoutubeTrailer(final Intent intent) {
        final String code = intent.getStringExtra("CODE_YOUTUBE");
        // Without a code there is nothing to fetch, so the screen closes.
        if (code == null) {
            finish();
            return;
        }
        new Thread(new TrailerTask() {
            @Override
            public void run() {
                new TrailerFetcher(
                        new TrailerCallback(this)
                ).fetch("movie/EN", code);
            }
        }).start();
    }

    public final void loadItem(Intent intent) {
        program =
                (Program) intent.getSerializableExtra("item");
        final String route = intent.getStringExtra("route");
        if (program == null || route == null) {
            finish();
            return;
        }
        // isActive() chooses the fetcher: true loads movie details by route and title, false loads
        // serie details by route and the program's title.
        if (program.isActive()) {
            loadMovieDetails(route, program.getTitle());
        } else {
            loadSerieDetails(route, program);
        }

    }

    public final void loadMovieDetails(final String route, final String title) {
        // DetailsTask stores the route beside the activity for the callback built from it.
        new Thread(new DetailsTask(route) {
            @Override
            public void run() {
                new MovieDetailsFetcher(
                        new SerieLoadCallback(this))
                        .fetch(route, title);
            }
        }).start();
    }

    public final void loadSerieDetails(final String route, final Program program) {
        // SerieTask stores both the route and the item beside the activity for the callback built
        // from it.
        new Thread(new SerieTask(route, program) {
            @Override
            public void run() {
                new SerieDetailsFetcher(
                        new SerieDetailsCallback(this)).fetch(route, program.getTitle());
            }
        }).start();


    }

    /** The tasks run off the main thread; their callbacks reach the screen and the request through them. */
    public abstract class LinksTask implements Runnable {
        public final LoadingActivity activity = LoadingActivity.this;
    }

    public abstract class TrailerTask implements Runnable {
        public final LoadingActivity activity = LoadingActivity.this;
    }

    public abstract class DetailsTask implements Runnable {
        public final LoadingActivity activity = LoadingActivity.this;
        public final String route;

        public DetailsTask(String route) {
            this.route = route;
        }
    }

    public abstract class SerieTask implements Runnable {
        public final LoadingActivity activity = LoadingActivity.this;
        public final String route;
        public final Program item;

        public SerieTask(String route, Program item) {
            this.route = route;
            this.item = item;
        }
    }
}
