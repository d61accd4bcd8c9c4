package com.valvafen.orcatv.presentation;

import android.app.Activity;

/**
 * An empty screen, opened when the remote peer leaves the app's screens.
 */
public class EmptyActivity extends Activity {
}
