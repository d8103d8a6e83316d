/*
 * Shows the user-protocol dialog on first launch and remembers acceptance in preferences. Once
 * accepted, at that moment or on a later launch, it opens the activity class named by the
 * Protocol_Next_Activity metadata and finishes itself. Refusing only finishes this activity.
 */
package com.melsalia.mixsdk.protocol;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.melsalia.mixsdk.JoySDK;
import com.melsalia.mixsdk.utils.PreferenceUtils;

public class ProtocolActivity extends Activity {
    /**
     * Preference key holding whether the user has already accepted the protocol.
     */
    private static final String PreferenceHasAgreeProtocol = "has_agree_joy_protocol";
    private final UserProtocolDialog.OnTwoButtonListener twoButtonListener = new UserProtocolDialog.OnTwoButtonListener() {

        @Override
        public void onRefuse() {
            ProtocolActivity.this.finish();
        }

        @Override
        public void onAccept() {
            // The flag is saved before moving on, so onCreate skips the dialog on later launches.
            PreferenceUtils.instance().putBoolean(PreferenceHasAgreeProtocol, true);
            startGameActivity();
        }
    };


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        boolean agree = PreferenceUtils.instance().getBoolean(PreferenceHasAgreeProtocol, false);
        if (!agree) {
            showProtocol();
        } else {
            startGameActivity();
        }
    }

    private void showProtocol() {
        UserProtocolDialog dialog = new UserProtocolDialog(this);
        dialog.setTwoButtonListener(twoButtonListener);
        dialog.show(true);
    }

    private void startGameActivity() {
        try {
            // The metadata value must be a fully qualified class name; on ClassNotFoundException
            // the trace is printed and this activity stays open.
            String next = JoySDK.getInstance().getMetaData().getString("Protocol_Next_Activity");
            Intent intent = new Intent(this, Class.forName(next));
            startActivity(intent);
            finish();
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void finish() {
        super.finish();
        // Zero animation resources remove the exit transition when this activity closes.
        overridePendingTransition(0, 0);
    }

}
