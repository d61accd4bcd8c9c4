package testsupport;

import app.hub.result.Result;
import app.login.presenter.MainLoadPresenter;
import app.store.RequestBuilder;
import app.util.ApiEndpoints;
import app.util.MacAddressUtils;
import server.ApiServer;

/**
 * Tests start behind the licence check: the server stand-in always refuses the login, so the
 * state a login leaves is made by the app's own start-up chain from the TV list step on, fed with
 * what the login step would have stored.
 */
public final class Login {
    private static ApiServer server;

    private Login() {
    }

    /** The server stand-in, started once, with the app's server and time-shift host pointed at it. */
    public static synchronized ApiServer server() {
        if (server == null) {
            server = ApiServer.start();
        }
        ApiEndpoints.baseUrl = server.baseUrl();
        ApiEndpoints.timeshiftHost = server.baseUrl().replaceAll("(http://[^/]+).*", "$1");
        return server;
    }

    /** Runs the chain after a login: TV list, VOD options, VPN, store and apply. */
    public static MainLoadPresenter afterLogin() {
        server();
        MainLoadPresenter presenter = new MainLoadPresenter();
        presenter.addResult(new Result<>("tkn", "access-token"));
        presenter.addResult(new Result<>("refresh_tkn", "refresh-token"));
        presenter.addResult(new Result<>("OPTIONS", new RequestBuilder().setTitle("viewer")
                .setUrl("Welcome").setQuality("2030-12-31")
                .setLanguage(MacAddressUtils.getLocalMacAddress()).build()));
        presenter.start(presenter.tvListStep);
        return presenter;
    }
}
