/*
 * Wires the startup flow: connectivity check, authentication, TV list download, VOD options, an
 * optional update check, storing the raw TV data, and finally applying the settings. If
 * authentication fails, the flow switches to a restore path that loads saved TV data and goes
 * straight to the apply step. Steps share data through named results such as TV, RESTORE and tkn.
 * createSteps must run before linkSteps, because linkSteps uses the objects that createSteps
 * builds.
 */
package app.login.presenter;

import app.flow.StepPresenter;
import app.hub.action.Action;
import app.login.step.ApplySettingsStep;
import app.login.step.AuthenticationStep;
import app.login.step.ConnectivityStep;
import app.login.step.LoadSettingsStep;
import app.login.step.StoreSettingsStep;
import app.login.step.TvListUpdateStep;
import app.login.step.UpdateCheckStep;
import app.login.step.VodOptionsParser;

public class MainLoadPresenter extends StepPresenter {

    public Action connectionStep;
    public Action loginStep;
    public Action tvListStep;
    public Action moviesStep;
    public Action updateCheckStep;
    public Action applySettingsStep;
    public Action storeSettingsStep;
    public Action loadSettingsStep;


    @Override
    public void createSteps() {

        ConnectivityStep connectionCheck = new ConnectivityStep(this);
        connectionCheck.setMaxAttempts(2);
        connectionCheck.setNextId(10);
        connectionStep = connectionCheck;

        AuthenticationStep login = new AuthenticationStep(this);
        login.setMaxAttempts(2);
        login.setNextId(20);
        loginStep = login;


        TvListUpdateStep tvList = new TvListUpdateStep(this);
        tvList.setMaxAttempts(2);
        tvList.setNextId(50);
        tvListStep = tvList;

        VodOptionsParser moviesList = new VodOptionsParser(this);
        moviesList.setMaxAttempts(2);
        moviesList.setNextId(70);
        moviesStep = moviesList;

        UpdateCheckStep updateStep = new UpdateCheckStep(this);
        updateStep.setMaxAttempts(2);
        updateStep.setNextId(80);
        updateCheckStep = updateStep;

        storeSettingsStep = new StoreSettingsStep(this);
        storeSettingsStep.setNextId(90);

        loadSettingsStep = new LoadSettingsStep(this);
        loadSettingsStep.setNextId(50);

        // The apply step is the final step of both the online path and the restore path.
        applySettingsStep = new ApplySettingsStep(this);
        applySettingsStep.setNextId(100);


    }

    @Override
    public void linkSteps() {

        connectionStep.failWith("Please check your internet Connection");
        // A connectivity failure ends the flow with a message, while success continues to
        // authentication.
        connectionStep.setNext(loginStep);

        // A failed login does not end the flow. It diverts to loadSettingsStep, which rebuilds the
        // TV tree from saved data.
        loginStep.setFailure(loadSettingsStep);
        loginStep.setNext(tvListStep);


        loadSettingsStep.failWith("Error Login");
        loadSettingsStep.setNext(applySettingsStep);


        tvListStep.failWith("Error updating TV list!");
        tvListStep.setNext(moviesStep);


        moviesStep.failWith("Error updating Movies list!");
        moviesStep.setNext(updateCheckStep);

        // Success and failure of the update check both lead to storeSettingsStep, so its outcome
        // never stops the flow.
        updateCheckStep.setFailure(storeSettingsStep);
        updateCheckStep.setNext(storeSettingsStep);

        storeSettingsStep.failWith("Failed to load user data");
        storeSettingsStep.setNext(applySettingsStep);

        applySettingsStep.failWith("Internal Error");

        applySettingsStep.withProgress();
    }


    public void startConnectionCheck() {
        start(connectionStep);
    }

}
