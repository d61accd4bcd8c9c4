package com.valvafen.orcatv.presentation.livetv;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.esp.technology.orca.vpn.R;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import app.livetv.parse.ChannelParser;
import app.model.api.Tree;
import app.store.AppState;
import app.util.ApiClient;
import app.util.ApiEndpoints;
import io.paperdb.Paper;
import server.ApiServer;

/** Live TV started behind the licence check, with the channel tree of the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public abstract class LiveTvScreen {
    static ApiServer server;
    LiveTvActivity activity;

    @Before
    public void login() throws Exception {
        if (server == null) {
            server = ApiServer.start();
        }
        ApiEndpoints.baseUrl = server.baseUrl();
        Paper.book().destroy();
        loadChannels();
    }

    /** What the start-up chain does after a login: the parsed channel tree becomes the show. */
    void loadChannels() throws Exception {
        Tree tree = ChannelParser.parseCategories(new ApiClient().postJson(ApiEndpoints.liveTvUrl(), "{}"));
        AppState.INSTANCE.clear();
        AppState.INSTANCE.setSelectedShow(tree);
        tree.getItems();
    }

    LiveTvActivity open(int groupId) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LiveTvActivity.class).putExtra("ID_GROUP", groupId);
        activity = Robolectric.buildActivity(LiveTvActivity.class, intent).setup().get();
        idle(100);
        return activity;
    }

    void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /** Runs the main looper until the worker threads' answers make the condition true. */
    void waitFor(BooleanSupplier condition) {
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(condition.getAsBoolean());
    }

    void press(int keyCode) {
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, keyCode));
        shadowOf(Looper.getMainLooper()).idle();
    }

    Fragment player() {
        return activity.getSupportFragmentManager().findFragmentById(R.id.container);
    }

    String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    boolean shown(int id) {
        return activity.findViewById(id).getVisibility() == View.VISIBLE;
    }

}
