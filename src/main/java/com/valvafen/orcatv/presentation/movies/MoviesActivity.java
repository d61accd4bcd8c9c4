/*
 * Hosts the movie browser as a stack of MovieGridFragment screens: all content, then a section,
 * then a group. The fields section and group are the shared navigation state. openSection sets
 * section, openGroup reads section to find the group, and updatePath turns both into the
 * breadcrumb text. Each level replaces the fragment in R.id.fragment_container and is pushed on
 * the back stack under its name. currentFragment always points at the grid most recently opened,
 * so the search box filters that grid.
 */
package com.valvafen.orcatv.presentation.movies;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.FragmentManager;

import com.esp.technology.orca.vpn.R;
import com.valvafen.orcatv.presentation.base.BaseActivity;

import app.model.api.Group;
import app.model.api.Node;
import app.model.api.Tree;
import app.movies.fragment.MovieGridFragment;
import app.movies.level.ContentLevel;
import app.store.AppState;

public class MoviesActivity extends BaseActivity {

    public FragmentManager fm;
    public Tree section;
    public Group group;
    public TextView path;
    public EditText searchEdt;

    /**
     * A static accessor that the anonymous TextWatcher uses to reach the grid shown at the moment
     * the text changes, not the grid shown when the listener was created.
     */
    public static MovieGridFragment currentFragmentOf(MoviesActivity activity) {
        return activity.currentFragment;
    }

    public MovieGridFragment currentFragment;

    public void setGroup(Group group) {
        this.group = group;
    }

    public void setSection(Tree section) {
        this.section = section;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // When the app state is enabled the activity closes before setContentView, so no views or
        // fragments are ever created.
        if (AppState.INSTANCE.isEnabled()) {
            Toast.makeText(getApplicationContext(),"Settings is not available, You should restart the application", Toast.LENGTH_LONG).show();
            finish();
            return;
        }
        setContentView(R.layout.activity_movies);
        fm = getSupportFragmentManager();
        path = findViewById(R.id.path);
        searchEdt = findViewById(R.id.search_movie);

        // The -1 id together with ContentLevel.ALL requests the top-level grid, which is not tied
        // to any section.
        MovieGridFragment fragment = MovieGridFragment.newInstance(-1, ContentLevel.ALL);
        fm.beginTransaction()
                .replace(R.id.fragment_container,fragment, "Main")
                .addToBackStack("Main")
                .commit();
        currentFragment=fragment;
        // commit() is asynchronous, so the fragment's view is usually still null here; the null
        // check keeps requestFocus from throwing.
        View view = fragment.getView();
        if (view != null) {
            view.requestFocus();
        }
        path.setText("Movies");


        //Search movies
        searchEdt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {


            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Every edit re-filters the current grid with the full text. For example, typing
                // "ab" calls filter("a") and then filter("ab").
                currentFragmentOf(MoviesActivity.this).getAdapter().filter(editable.toString());
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        hideKeyboard();
    }

    public Tree getSection() {
        return section;
    }

    public final void hideKeyboard(){
        // Hide soft keyboard
        path.postDelayed(new Runnable() {
            @Override
            public void run() {
                InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(path.getWindowToken(), 0);
            }
        },100);
    }

    @Override
    public void onBackPressed() {
        Log.d("TAG_BACK", "onBackPressed: " + fm.getBackStackEntryCount());
        // popBackStack only queues the pop, so the count read below still holds the value from
        // before the pop. With only "Main" on the stack the count stays 1, and super.onBackPressed
        // then closes the activity.
        if (fm.getBackStackEntryCount() > 0) {
            fm.popBackStack();
            // updatePath rebuilds the text from section and group, and popping a fragment does not
            // reset those fields. Only openSection(-1) and openGroup(-1) clear them.
            updatePath();
        }

        if (fm.getBackStackEntryCount()==1){
            super.onBackPressed();
        }
    }

    public void openSection(int id) {
        // An id of -1 only clears the state and opens no fragment.
        if (id == -1) {
            section=null;
            return;
        }
        // If no show matches the id, section keeps its previous value and the grid is built from
        // that one.
        for (Tree topic : AppState.INSTANCE.getShows()) {
            if (topic.getId()== id) {
                section =  topic;
                break;
            }
        }
        MovieGridFragment fragment = MovieGridFragment.newInstance(section.getId(), ContentLevel.SECTION);
        fm.beginTransaction()
                .replace(R.id.fragment_container,fragment, section.getName())
                .addToBackStack(section.getName())
                .commit();
        currentFragment=fragment;
        updatePath();
    }

    /**
     * openSection must run first, because the group is looked up inside the current section.
     */
    public void openGroup(int id) {
        if (id == -1) {
            group=null;
            return;
        }
        group = section.getGroup(id);
        MovieGridFragment fragment = MovieGridFragment.newInstance(group.getId(), ContentLevel.GROUP);
        fm.beginTransaction()
                .replace(R.id.fragment_container,fragment, group.getName())
                .addToBackStack(group.getName())
                .commit();
        currentFragment=fragment;
        updatePath();
    }

    public void updatePath() {
        // For example, a section "Action" and a group "2020" give "Movies > Action > 2020".
        String pathString = "Movies";
        if (section != null) {
            pathString+=" > "+section.getName();
        }
        if (group != null) {
            pathString+=" > "+group.getName();
        }
        path.setText(pathString);
    }

    public void openMovieDetails(int id) {

        // Details open only at group level, and an id the group cannot resolve is ignored.
        if (group != null) {
            Node media = group.getItem(id);
            if (media == null) return;
            Intent intent = new Intent(this, MovieDetailsActivity.class);
            intent.putExtra("VOD_ITEM",media);
            startActivity(intent);
        }
    }
}
