/*
 * Drives ProtocolActivity under Robolectric and inspects the agreement dialog it shows: which page
 * the web view loads, what accept and refuse do, how the tabs restyle, and how the dialog is sized
 * for each orientation. The tests steer the activity by writing into JoySDK's meta-data Bundle and
 * settings. getMetaData and getSDKParams hand these out directly, so changes made here are what
 * the activity reads.
 */
package com.melsalia.mixsdk.protocol;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;

import com.melsalia.mixsdk.JoySDK;
import com.melsalia.mixsdk.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class ProtocolActivityTest {
    private static final String USER_URL = "https://protocol.example/agreement/agreement.html";

    /**
     * An empty target that resolves under Robolectric, giving accept a class to start.
     */
    public static class GameActivity extends Activity {
    }

    @Before
    public void setUp() {
        // Names the activity that accept should open; one test overwrites it with a class that
        // does not exist.
        JoySDK.getInstance().getMetaData().putString("Protocol_Next_Activity", GameActivity.class.getName());
    }

    private static ProtocolActivity launch() {
        return Robolectric.setupActivity(ProtocolActivity.class);
    }

    private static void click(int id) {
        // Acts on the newest dialog Robolectric recorded.
        ShadowDialog.getLatestDialog().findViewById(id).performClick();
    }

    @Test
    public void acceptOpensTheGameAndLaterLaunchesSkipTheDialog() {
        ProtocolActivity activity = launch();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals(USER_URL, shadowOf((WebView) dialog.findViewById(R.id.joy_layout_protocol_web)).getLastLoadedUrl());

        click(R.id.joy_layout_protocol_accept);
        assertFalse(dialog.isShowing());
        assertTrue(activity.isFinishing());
        assertEquals(GameActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        // A second launch shows no new dialog and finishes straight away, so the acceptance
        // outlived the first activity.
        ProtocolActivity again = launch();
        assertSame(dialog, ShadowDialog.getLatestDialog());
        assertTrue(again.isFinishing());
        assertEquals(GameActivity.class.getName(), shadowOf(again).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void refuseFinishesAndTheDialogReturns() {
        ProtocolActivity activity = launch();
        Dialog dialog = ShadowDialog.getLatestDialog();
        click(R.id.joy_layout_protocol_refuse);
        assertFalse(dialog.isShowing());
        assertTrue(activity.isFinishing());
        assertNull(shadowOf(activity).getNextStartedActivity());

        // After a refusal the next launch shows a fresh dialog, so refusing is not remembered.
        launch();
        assertNotSame(dialog, ShadowDialog.getLatestDialog());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void unknownNextActivityKeepsTheEntryScreen() {
        JoySDK.getInstance().getMetaData().putString("Protocol_Next_Activity", "com.example.Missing");
        ProtocolActivity activity = launch();
        click(R.id.joy_layout_protocol_accept);
        // With no such class, accept leaves the activity running instead of finishing it.
        assertFalse(activity.isFinishing());
    }

    @Test
    public void tabsSwitchPageAndColours() {
        JoySDK.getInstance().getMetaData().putString("Joy_Privacy_Policy", "https://game.example/privacy.html");
        launch();
        Dialog dialog = ShadowDialog.getLatestDialog();
        Button user = dialog.findViewById(R.id.joy_layout_button_user_protocol);
        Button privacy = dialog.findViewById(R.id.joy_layout_button_privacy_policy);
        WebView web = dialog.findViewById(R.id.joy_layout_protocol_web);

        // The privacy tab loads the URL from the Joy_Privacy_Policy meta-data.
        privacy.performClick();
        assertEquals("https://game.example/privacy.html", shadowOf(web).getLastLoadedUrl());
        assertSelected(privacy, user);

        user.performClick();
        assertEquals(USER_URL, shadowOf(web).getLastLoadedUrl());
        assertSelected(user, privacy);
    }

    /**
     * The selected tab has the button text colour and the button background; the other has the
     * main text colour and the edit-text background.
     */
    private static void assertSelected(Button selected, Button other) {
        assertEquals(selected.getResources().getColor(R.color.joy_protocol_button_text), selected.getCurrentTextColor());
        assertEquals(other.getResources().getColor(R.color.joy_protocol_text_main), other.getCurrentTextColor());
        assertEquals(R.drawable.joy_protocol_button_bg, shadowOf(selected.getBackground()).getCreatedFromResId());
        assertEquals(R.drawable.joy_protocol_edittext_bg, shadowOf(other.getBackground()).getCreatedFromResId());
    }

    private static ViewGroup.LayoutParams dialogSize() {
        launch();
        // Reads the layout params of the content view's first child, which is the dialog's root
        // layout.
        return ((ViewGroup) ShadowDialog.getLatestDialog().findViewById(android.R.id.content)).getChildAt(0).getLayoutParams();
    }

    @Test
    public void dialogSizeFollowsOrientationSetting() {
        // On Robolectric's default 320x470 px screen.
        ViewGroup.LayoutParams landscape = dialogSize();
        // These equal 0.8 of the 470 px side by 0.85 of the 320 px side. Portrait below is 0.9 of
        // each side, giving 288 by 423.
        assertEquals(376, landscape.width);
        assertEquals(272, landscape.height);

        // Changes the shared settings in place, so isHorizontal reads false for every later
        // launch.
        JoySDK.getInstance().getSDKParams().setProperty("orientation", "portrait");
        ViewGroup.LayoutParams portrait = dialogSize();
        assertEquals(288, portrait.width);
        assertEquals(423, portrait.height);
    }
}
