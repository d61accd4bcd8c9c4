/*
 * Forwards Firebase Cloud Messaging pushes that carry a data payload to the app's event bus as an
 * Options object, where subscribers such as the home screen's getNotificationData react to them.
 * New registration tokens are only written to the debug log.
 */
package com.valvafen.orcatv.presentation.livetv.service;

import android.util.Log;

import androidx.annotation.NonNull;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.valvafen.orcatv.presentation.OrcaTvApplication;

import app.epg.model.Options;

import java.util.Map;

public class FireBaseService extends FirebaseMessagingService {

    public Map<String, String> lastMessageData;

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        super.onMessageReceived(remoteMessage);
        // A message with an empty data map posts nothing.
        if (remoteMessage.getData().size() > 0) {
            this.lastMessageData = remoteMessage.getData();
            Options options = new Options(lastMessageData);
            OrcaTvApplication.eventBus.post(options);
        }
    }

    @Override
    public void onNewToken(@NonNull String token) {
        super.onNewToken(token);
        Log.d("FirebaseMsgService", "onNewToken: " + token);
    }
}
