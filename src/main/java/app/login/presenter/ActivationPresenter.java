/*
 * Runs a two-step activation flow: a connectivity check, then a login that sends the activation
 * code stored as the CODE result. Each step is set to two attempts. The connectivity step fails
 * with a no-connection message, and on success it hands on to the login step.
 */
package app.login.presenter;

import app.flow.StepPresenter;
import app.hub.action.Action;
import app.hub.action.RetryAction;
import app.hub.result.Result;
import app.login.step.ConnectivityStep;
import app.login.step.SessionLoginStep;

public class ActivationPresenter extends StepPresenter {

    public Action loginStep;
    public Action connectionStep;

    public ActivationPresenter(String activationCode) {
        // SessionLoginStep reads this value back with getResult("CODE") when it builds its request
        // body.
        addResult(new Result<String>("CODE", activationCode)
        );
    }

    @Override
    public void createSteps() {

        RetryAction connection = new ConnectivityStep(this);
        connection.setMaxAttempts(2);
        connectionStep = connection;

        RetryAction login = new SessionLoginStep(this);
        login.setMaxAttempts(2);
        loginStep = login;

    }

    @Override
    public void linkSteps() {

        Action connectionCheck = connectionStep;

        connectionCheck.failWith("No internet connection");
        connectionCheck.setNext(loginStep);

        Action loginStep = this.loginStep;
        loginStep.failWith("Can not access server, would you please try again later");

        loginStep.withProgress();
    }


    public void startConnectionCheck() {
        start(connectionStep);
    }

}
