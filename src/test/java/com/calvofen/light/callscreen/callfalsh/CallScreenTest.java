/*
 * Tests the call screen. makeCall builds a real Call wired to a proxy that records each request
 * sent to telephony. handIn passes the call to Service_PhoneOut as the system would and builds the
 * Act_PhoneOut it starts. The tests then drive the answer and decline buttons, the timer, the
 * theme read from ColorCallUtil and removal of the call. Each handIn makes a new service and keeps
 * it in the service field for onCallRemoved.
 */
package com.calvofen.light.callscreen.callfalsh;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Looper;
import android.telecom.Call;
import android.telecom.InCallAdapter;
import android.telecom.ParcelableCall;
import android.telecom.VideoProfile;
import android.view.View;

import com.android.internal.telecom.IInCallAdapter;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.calvofen.light.callscreen.callfalsh.activity.Act_Main;
import com.calvofen.light.callscreen.callfalsh.function.Act_PhoneOut;
import com.calvofen.light.callscreen.callfalsh.function.Service_PhoneOut;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import java.lang.reflect.Proxy;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import app.call.CallActionHelper;

public class CallScreenTest extends AppTestBase {
    final Application app = RuntimeEnvironment.getApplication();
    /** What the call asked of the telephony system. */
    final List<String> sent = new ArrayList<>();
    Service_PhoneOut service;

    /**
     * Every adapter method call is recorded as its name plus its second argument, if any. So
     * answerCall("call1", 0) is recorded as "answerCall 0" and disconnectCall("call1") as
     * "disconnectCall".
     */
    Call makeCall(int state) {
        IInCallAdapter telecom = (IInCallAdapter) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[]{IInCallAdapter.class}, (proxy, method, args) -> {
                    sent.add(method.getName() + (args != null && args.length > 1 ? " " + args[1] : ""));
                    return null;
                });
        // The constructor is called by reflection with no Phone, the id call1, the recording
        // adapter, the app's package and target SDK 29.
        Call call = ReflectionHelpers.callConstructor(Call.class,
                ClassParameter.from(android.telecom.Phone.class, null),
                ClassParameter.from(String.class, "call1"),
                ClassParameter.from(InCallAdapter.class, new InCallAdapter(telecom)),
                ClassParameter.from(String.class, app.getPackageName()),
                ClassParameter.from(int.class, 29));
        // The details carry the same id and state and the handle tel:5550123, whose number 5550123
        // the service passes to the screen.
        ParcelableCall parcel = new ParcelableCall.ParcelableCallBuilder().setId("call1").setState(state)
                .setHandle(Uri.fromParts("tel", "5550123", null)).setConferenceableCallIds(new ArrayList<>())
                .createParcelableCall();
        // This sets the state Service_PhoneOut reads when it picks the call direction.
        shadowOf(call).setState(state);
        shadowOf(call).setDetails(Call.Details.createFromParcelableCall(parcel));
        return call;
    }

    /** Hands the call to the in-call service as the system does; returns the screen it starts. */
    ActivityController<Act_PhoneOut> handIn(Call call) {
        service = Robolectric.buildService(Service_PhoneOut.class).create().get();
        service.onCallAdded(call);
        // The service must store this same Call object before the screen is started.
        assertTrue(CallActionHelper.activeCall == call);
        // The service's start request is recorded on the application's shadow, so the screen's
        // intent is read from there.
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(Act_PhoneOut.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(Act_PhoneOut.class, intent);
    }

    @Test
    public void ringingCallIsAnsweredTimedAndDeclined() throws Exception {
        Act_PhoneOut screen = handIn(makeCall(Call.STATE_RINGING)).setup().get();
        assertEquals("5550123", screen.phoneNumberView.getText().toString());
        assertEquals(View.VISIBLE, screen.acceptLayout.getVisibility());

        // Answering asks for an audio-only call, puts the audio system in call mode with the
        // speaker on, and hides the accept controls.
        screen.acceptButton.performClick();
        assertEquals("answerCall " + VideoProfile.STATE_AUDIO_ONLY, sent.get(0));
        AudioManager audio = app.getSystemService(AudioManager.class);
        assertEquals(AudioManager.MODE_IN_CALL, audio.getMode());
        assertTrue(audio.isSpeakerphoneOn());
        assertEquals(View.GONE, screen.acceptLayout.getVisibility());
        // Each await idles the main looper until the timer text shows one and then two elapsed
        // seconds, so the timer must keep ticking.
        await(() -> "Calling：00:01".equals(screen.callingTimeView.getText().toString()));
        await(() -> "Calling：00:02".equals(screen.callingTimeView.getText().toString()));

        screen.declineButton.performClick();
        // Declining sends disconnectCall, resets the count and finishes the screen. The count is
        // still zero after more than a second of real time and an idle looper, so the timer was
        // stopped, not just reset.
        assertEquals("disconnectCall", sent.get(1));
        assertEquals(0, screen.elapsedSeconds);
        assertTrue(screen.isFinishing());
        Thread.sleep(1200);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, screen.elapsedSeconds);
    }

    @Test
    public void outgoingCallStartsTimerAfterDelay() {
        // Not made visible: a visible window runs the accept button's animation, moving the clock on.
        Act_PhoneOut screen = handIn(makeCall(Call.STATE_DIALING)).create().start().resume().get();
        // An outgoing call shows the mask but no accept controls, and hides the timer until 250 ms
        // of looper time have passed.
        assertEquals(View.GONE, screen.acceptLayout.getVisibility());
        assertEquals(View.VISIBLE, screen.maskLayout.getVisibility());
        assertEquals(View.GONE, screen.callingTimeView.getVisibility());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250));
        assertEquals(View.VISIBLE, screen.callingTimeView.getVisibility());
        assertEquals(AudioManager.MODE_IN_CALL, app.getSystemService(AudioManager.class).getMode());
    }

    @Test
    public void appliedThemeIsShown() throws Exception {
        // A GIF theme stores a drawable id. The video view is hidden, and Glide loads a
        // GifDrawable into phoneImage off the main thread, hence the await.
        colorCallUtil().edit().putString("callTheme_isVideoType", "type_gif").putInt("callTheme_isVideoPath", R.drawable.photo5).commit();
        Act_PhoneOut gif = handIn(makeCall(Call.STATE_RINGING)).setup().get();
        assertEquals(View.GONE, gif.videoView.getVisibility());
        await(() -> gif.phoneImage.getDrawable() instanceof GifDrawable);

        // A local theme stores a raw resource id and is played through an android.resource URI
        // made of the package name and that id.
        colorCallUtil().edit().putString("callTheme_isVideoType", "type_local").putInt("callTheme_isVideoPath", R.raw.video4).commit();
        Act_PhoneOut local = handIn(makeCall(Call.STATE_RINGING)).setup().get();
        assertEquals("android.resource://" + app.getPackageName() + "/" + R.raw.video4, shadowOf(local.videoView).getVideoURIString());

        // A network theme stores a file path, which goes to the video view as a path rather than a
        // URI.
        colorCallUtil().edit().putString("callTheme_isVideoType", "type_network").putString("callTheme_isVideoPath", "/data/fullflash/x.mp4").commit();
        Act_PhoneOut network = handIn(makeCall(Call.STATE_RINGING)).setup().get();
        assertEquals("/data/fullflash/x.mp4", shadowOf(network.videoView).getVideoPath());

        // With no stored theme, the video view stays visible but has no source, and the number is
        // still shown.
        colorCallUtil().edit().clear().commit();
        Act_PhoneOut none = handIn(makeCall(Call.STATE_RINGING)).setup().get();
        assertEquals(View.VISIBLE, none.videoView.getVisibility());
        assertNull(shadowOf(none.videoView).getVideoURIString());
        assertNull(shadowOf(none.videoView).getVideoPath());
        assertEquals("5550123", none.phoneNumberView.getText().toString());
    }

    @Test
    public void removedCallClosesScreenAndNotifies() throws Exception {
        Call call = makeCall(Call.STATE_RINGING);
        ActivityController<Act_PhoneOut> controller = handIn(call).setup();
        Act_PhoneOut screen = controller.get();
        // The call is answered and the test waits for the first tick, so a running timer exists to
        // be stopped.
        screen.acceptButton.performClick();
        await(() -> screen.elapsedSeconds == 1);
        // Removal clears the stored call and finishes the screen, which must be the activity
        // CallState holds.
        service.onCallRemoved(call);
        assertNull(CallActionHelper.activeCall);
        assertTrue(screen.isFinishing());
        // Only destroying the screen ends the timer; after more than a second of real time the
        // count must still read one.
        controller.pause().stop().destroy();
        // The answered call's timer stops with the screen.
        Thread.sleep(1200);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, screen.elapsedSeconds);

        NotificationManager manager = app.getSystemService(NotificationManager.class);
        // When the call ends, notification id 1 must have been posted with this title, and its
        // pending intent opens Act_Main.
        Notification notification = shadowOf(manager).getNotification(1);
        assertEquals("Get More Beautiful Theme", notification.extras.getString(Notification.EXTRA_TITLE));
        Intent open = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(Act_Main.class.getName(), open.getComponent().getClassName());
    }
}
