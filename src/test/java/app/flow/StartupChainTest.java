/*
 * Drives the start-up presenter end to end under Robolectric and checks what it reports through
 * its listener: the code and message of each response, the progress values, which step classes it
 * dispatches, and the app state it leaves behind. Recorder turns every report into a
 * "code:message" string or a progress integer. CountingPresenter records each dispatched step's
 * simple class name before passing the step on, so the order of steps can be asserted. Each test
 * sets its server, saved data or network state before it builds a presenter, because the chain
 * reads that state while it runs.
 */
package app.flow;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.net.ConnectivityManager;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

import java.util.ArrayList;
import java.util.List;

import app.hub.Hub;
import app.hub.HubResponse;
import app.hub.action.Step;
import app.login.presenter.MainLoadPresenter;
import app.settings.SettingsStore;
import app.store.AppState;
import app.util.ApiEndpoints;
import testsupport.Login;

/** The start-up chain's rules: codes, progress numbers, the retried check and a restore that fails. */
@RunWith(RobolectricTestRunner.class)
public class StartupChainTest {

    /** Records what the chain reports and which steps it runs. */
    static class Recorder implements Hub.HubListener, Hub.Callback {
        /**
         * Each entry is the code, a colon and the message, so a response with code 1 and no
         * message is recorded as "1:null".
         */
        final List<String> responses = new ArrayList<>();
        final List<Integer> progress = new ArrayList<>();

        @Override
        public void onResponse(HubResponse response) {
            responses.add(response.getCode() + ":" + response.getMessage());
        }

        @Override
        public void onProgress(int value) {
            progress.add(value);
        }

        @Override
        public void onError(int code) {
        }

        /**
         * Throws IndexOutOfBoundsException when nothing was reported, so a chain that ends without
         * any response fails the test here.
         */
        String last() {
            return responses.get(responses.size() - 1);
        }
    }

    static class CountingPresenter extends MainLoadPresenter {
        final List<String> steps = new ArrayList<>();

        @Override
        public void dispatch(Step step) {
            // The step is recorded before it is delegated, so steps that dispatch further steps
            // still appear in call order.
            steps.add(step.getClass().getSimpleName());
            super.dispatch(step);
        }
    }

    @Test
    public void afterLoginTheChainFillsTheAppStateAndEndsOnCodeOne() {
        Login.server();
        MainLoadPresenter presenter = new MainLoadPresenter();
        Recorder recorder = new Recorder();
        presenter.setListener(recorder);
        // Adds a token result first, because the chain is entered at the TV list step rather than
        // at the connection check.
        presenter.addResult(new app.hub.result.Result<>("tkn", "access-token"));
        presenter.start(presenter.tvListStep);

        assertEquals("1:null", recorder.last());
        // The first value is 50, not a lower one, because the chain starts at the TV list step;
        // after that, five reports arrive in rising order.
        assertEquals(List.of(50, 70, 80, 90, 100), recorder.progress);
        assertTrue(recorder.responses.contains("402:Updating TV list"));
        assertEquals(5, AppState.INSTANCE.getSelectedShow().getGroups().size());
        assertEquals("FAVORITE", AppState.INSTANCE.getSelectedShow().getGroupById(-3200).getName());
        assertEquals(2, AppState.INSTANCE.getVodOptions().size());
        // False means the offline restore mode stays off after a successful live load; Settings
        // refuses to open when that mode is on.
        assertFalse(AppState.INSTANCE.isEnabled());
        assertNotNull(SettingsStore.getTvData());
    }

    @Test
    public void withoutNetworkTheCheckIsTriedTwiceThenFails() {
        ConnectivityManager manager = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network makes every connectivity check fail.
        Shadows.shadowOf(manager).setActiveNetworkInfo(null);
        CountingPresenter presenter = new CountingPresenter();
        Recorder recorder = new Recorder();
        presenter.setListener(recorder);
        presenter.startConnectionCheck();

        // The check is dispatched twice, which is one retry, before the chain gives up with
        // ErrorAction.
        assertEquals(List.of("ConnectivityStep", "ConnectivityStep", "ErrorAction"), presenter.steps);
    }

    @Test
    public void anUnreachableServerWithUnreadableSavedTvDataFails() {
        Login.afterLogin();
        // Makes the server unreachable, and the next step makes the saved TV data unparseable, so
        // neither source can fill the app state.
        ApiEndpoints.baseUrl = "http://127.0.0.1:9/api/";
        SettingsStore.saveTvData("not json");
        MainLoadPresenter presenter = new MainLoadPresenter();
        Recorder recorder = new Recorder();
        presenter.setListener(recorder);
        presenter.startConnectionCheck();
        // Code 2 with "Error Login" is the failure ending, as opposed to code 1 with no message on
        // success.
        assertEquals("2:Error Login", recorder.last());
    }
}
