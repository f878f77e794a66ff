/*
 * Shows a full-screen call screen for the number and call direction passed in the launching
 * intent, with a themed background video or image chosen from shared preferences. launch packs the
 * number and direction into the intent that onCreate reads back. onCreate also stores this
 * activity in the CallState singleton and passes it to the call helper, the button listeners and
 * the video listeners. startCallTimer switches the screen to its in-call state and updates a
 * per-second label on the UI thread. onDestroy cancels that timer and posts a notification that
 * opens the main activity.
 */
package com.calvofen.light.callscreen.callfalsh.function;

import app.prefs.PrefUtils;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.RotateAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.common.text.util.ResourceUriBuilder;
import app.call.AcceptClickListener;
import app.call.CallActionHelper;
import app.call.CallState;
import app.call.CompletionListener;
import app.call.DeclineClickListener;
import app.call.ErrorListener;
import app.call.PreparedListener;
import app.call.ShowCallRunnable;

import com.calvofen.light.callscreen.callfalsh.R;
import com.calvofen.light.callscreen.callfalsh.activity.Act_Main;
import com.calvofen.light.callscreen.callfalsh.util.ColorFlashVideoView;

import java.util.Timer;
import java.util.TimerTask;

@TargetApi(23)
public class Act_PhoneOut
        extends Activity {
    public CallActionHelper callController;
    public NotificationManager notificationManager;
    public RelativeLayout maskLayout;
    public TextView phoneNumberView;
    public TextView callingTimeView;
    public ImageView acceptButton;
    public LinearLayout acceptLayout;
    public ImageView declineButton;
    public Timer callTimer;
    /**
     * Seconds counted by the call timer; it starts at 0 for each new activity instance and is only
     * changed on the UI thread.
     */
    public int elapsedSeconds;
    public ColorFlashVideoView videoView;
    public Service_PhoneOut.CallDirection callDirection;
    public String phoneNumber;
    public ImageView phoneImage;

    /**
     * FLAG_ACTIVITY_NEW_TASK lets this start from a context that is not an activity; the direction
     * travels under the same extra key that onCreate reads with getSerializableExtra, so the two
     * keys must stay in step.
     */
    public static void launch(Context context, String number, Service_PhoneOut.CallDirection callDirection) {
        Intent intent = new Intent(context, Act_PhoneOut.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("android.intent.extra.MIME_TYPES", callDirection);
        intent.putExtra("android.intent.extra.PHONE_NUMBER", number);
        context.startActivity(intent);
    }

    public static void stopPlayback(Act_PhoneOut activity) {
        activity.stopVideo();
    }

    /**
     * Switches to the in-call layout: it pauses the video, covers it with the mask, hides the
     * accept controls and starts a repeating task with no initial delay, so the label shows 1
     * second at once. This must run before onDestroy cancels callTimer, because a cancelled Timer
     * rejects new tasks with IllegalStateException.
     */
    public final void startCallTimer() {
        // Pause errors are swallowed so that a video view which never prepared, or is hidden in
        // image mode, does not stop the timer from starting.
        try {
            this.videoView.pause();
        } catch (Exception ignored) {
        }
        this.maskLayout.setVisibility(View.VISIBLE);
        this.acceptLayout.setVisibility(View.GONE);
        this.callingTimeView.setVisibility(View.VISIBLE);
        // Updates the "Calling：mm:ss" label once per second
        this.callTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                // Timer tasks run on the timer's own thread, so the counter update and setText are
                // posted to the UI thread.
                Act_PhoneOut.this.runOnUiThread(new Runnable() {
                    @Override
                    @SuppressLint("SetTextI18n")
                    public void run() {
                        Act_PhoneOut.this.elapsedSeconds += 1;
                        TextView tvTime = Act_PhoneOut.this.callingTimeView;
                        StringBuilder stringBuilder = ResourceUriBuilder.create("Calling：");
                        int elapsedSeconds = Act_PhoneOut.this.elapsedSeconds;
                        // Example: 125 seconds gives 2 minutes and 5 seconds; values under 10 go
                        // through pad with "0", and larger ones are appended as plain numbers.
                        // Minutes are never wrapped into hours.
                        int elapsedMinutes = elapsedSeconds / 60;
                        elapsedSeconds %= 60;
                        stringBuilder.append((elapsedMinutes < 10 ? ResourceUriBuilder.pad("0", elapsedMinutes) : Integer.valueOf(elapsedMinutes)) + ":")
                                .append((elapsedSeconds < 10 ? ResourceUriBuilder.pad("0", elapsedSeconds) : Integer.valueOf(elapsedSeconds)));
                        tvTime.setText(stringBuilder.toString());
                    }
                });
            }
        }, 0L, 1000L);
    }

    /**
     * Any exception from stopping playback is printed rather than thrown, so callers such as
     * stopPlayback never fail on it.
     */
    public final void stopVideo() {
        try {
            this.videoView.stopPlayback();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_phoneout);
        // Draw behind a transparent status bar
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.TRANSPARENT);
        } else {
            // Before Lollipop setStatusBarColor does not exist, so the translucent-status flag is
            // set on the window attributes instead.
            WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
            layoutParams.flags |= WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
            getWindow().setAttributes(layoutParams);
        }
        this.callController = new CallActionHelper(this);
        this.callTimer = new Timer();
        // Without these extras phoneNumber and callDirection stay null, so the number view is
        // blank and neither direction branch below runs.
        if (getIntent() != null) {
            this.phoneNumber = getIntent().getStringExtra("android.intent.extra.PHONE_NUMBER");
            this.callDirection = ((Service_PhoneOut.CallDirection) getIntent().getSerializableExtra("android.intent.extra.MIME_TYPES"));
        }
        // Publishes this instance through the CallState singleton so that other classes can reach
        // the open call screen.
        CallState.getInstance().activity = this;
        this.videoView = ((ColorFlashVideoView) findViewById(R.id.phoneVideoView));
        this.phoneImage = ((ImageView) findViewById(R.id.phoneImage));
        this.phoneNumberView = ((TextView) findViewById(R.id.phoneNumber));
        this.callingTimeView = ((TextView) findViewById(R.id.callingTime));
        this.declineButton = ((ImageView) findViewById(R.id.phoneDecline));
        this.acceptButton = ((ImageView) findViewById(R.id.phoneAccept));
        this.acceptLayout = ((LinearLayout) findViewById(R.id.acceptLayout));
        this.maskLayout = ((RelativeLayout) findViewById(R.id.relativeMask));
        this.phoneNumberView.setText(this.phoneNumber);
        // The theme type picks the background: "type_gif" shows an image, "type_local" plays a raw
        // resource and "type_network" plays a path string. Any other value, including the empty
        // default, shows the video view with no source set.
        String type = getSharedPreferences("ColorCallUtil", Activity.MODE_PRIVATE).getString("callTheme_isVideoType", "");
        if ("type_gif".equals(type)) {
            this.videoView.setVisibility(View.GONE);
            this.phoneImage.setVisibility(View.VISIBLE);
            // For image themes callTheme_isVideoPath holds a drawable resource id, defaulting to
            // photo1, which Glide loads into phoneImage.
            int id = PrefUtils.getInt(this, "callTheme_isVideoPath", R.drawable.photo1);
            Glide.with(this).load(id).into(this.phoneImage);
        } else {
            this.videoView.setVisibility(View.VISIBLE);
            this.phoneImage.setVisibility(View.GONE);
            if ("type_local".equals(type)) {
                int path = PrefUtils.getInt(this, "callTheme_isVideoPath", R.raw.video1);
                // Builds an android.resource URI from this package name and the stored raw
                // resource id, defaulting to video1.
                this.videoView.setVideoURI(Uri.parse(ResourceUriBuilder.create("android.resource://").append(getPackageName()).append("/").append(path).toString()));
            } else if ("type_network".equals(type)) {
                String path = getSharedPreferences("ColorCallUtil", Activity.MODE_PRIVATE).getString("callTheme_isVideoPath", "");
                this.videoView.setVideoPath(path);
            }
            // The listeners are attached in every video mode, even when no source was set.
            this.videoView.setOnPreparedListener(new PreparedListener(this));
            this.videoView.setOnCompletionListener(new CompletionListener(this));
            this.videoView.setOnErrorListener(new ErrorListener(this));
        }
        // Wiggle the accept button
        if (this.acceptButton != null) {
            // The button moves up to 60 px right and 60 px up while rotating between -20 and 20
            // degrees about a point on its left edge, 60% of the way down. Each 150 ms leg repeats
            // 999 times in reverse, which gives about 150 seconds of motion.
            TranslateAnimation translateAnimation = new TranslateAnimation(0.0F, 60.0F, 0.0F, -60.0F);
            RotateAnimation rotateAnimation = new RotateAnimation(-20.0F, 20.0F, Animation.RELATIVE_TO_SELF, 0.0F, Animation.RELATIVE_TO_SELF, 0.6F);
            translateAnimation.setDuration(150L);
            translateAnimation.setRepeatCount(999);
            translateAnimation.setRepeatMode(Animation.REVERSE);
            rotateAnimation.setDuration(150L);
            rotateAnimation.setRepeatCount(999);
            rotateAnimation.setRepeatMode(Animation.REVERSE);
            // Passing false lets each animation keep its own interpolator instead of sharing the
            // set's interpolator.
            AnimationSet animationSet = new AnimationSet(false);
            animationSet.addAnimation(translateAnimation);
            animationSet.addAnimation(rotateAnimation);
            this.acceptButton.startAnimation(animationSet);
        }
        // Incoming calls show the accept controls; outgoing calls hide them, show the mask and run
        // ShowCallRunnable after 250 ms.
        if (this.callDirection == Service_PhoneOut.CallDirection.CALL_IN) {
            this.acceptLayout.setVisibility(View.VISIBLE);
        } else if (this.callDirection == Service_PhoneOut.CallDirection.CALL_OUT) {
            this.acceptLayout.setVisibility(View.GONE);
            this.maskLayout.setVisibility(View.VISIBLE);
            new Handler().postDelayed(new ShowCallRunnable(this), 250L);
        }
        this.declineButton.setOnClickListener(new DeclineClickListener(this));
        this.acceptButton.setOnClickListener(new AcceptClickListener(this));
    }

    @Override
    public void onDestroy() {
        // Stops the per-second task so it cannot post to a destroyed activity.
        this.callTimer.cancel();

        // Post a notification that leads back to the main screen
        Intent i = new Intent(this, Act_Main.class);
        i.putExtra("enterType", "notifity");
        // Request code -1 with FLAG_UPDATE_CURRENT reuses one PendingIntent and replaces its
        // extras each time this runs.
        PendingIntent pendingIntent = PendingIntent.getActivity(this, -1,
                i, PendingIntent.FLAG_UPDATE_CURRENT);
        android.app.Notification.Builder notificationBuilder = new android.app.Notification.Builder(this)
                .setAutoCancel(true)
                .setContentTitle("Get More Beautiful Theme")
                .setContentText("")
                .setSmallIcon(R.mipmap.ic_launcher)
                .setLights(Color.RED, 3000, 3000)
                .setContentIntent(pendingIntent);

        // From Android O notifications are posted to a channel, so the builder is tied to
        // channel_id and that channel is registered before the notification is built and posted.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            String CHANNEL_ID = "channel_id";
            notificationBuilder.setChannelId(CHANNEL_ID);
            String CHANNEL_NAME = "channel_name";
            NotificationChannel notificationChannel = new NotificationChannel(CHANNEL_ID, CHANNEL_NAME, NotificationManager.IMPORTANCE_DEFAULT);
            notificationChannel.setBypassDnd(true);
            notificationChannel.canBypassDnd();
            notificationChannel.setLockscreenVisibility(Notification.VISIBILITY_SECRET);
            notificationChannel.shouldShowLights();
            notificationChannel.enableLights(true);
            notificationChannel.canShowBadge();
            notificationChannel.enableVibration(true);
            notificationChannel.getAudioAttributes();
            notificationChannel.getGroup();

            if (this.notificationManager == null) {
                this.notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            }
            notificationManager.createNotificationChannel(notificationChannel);
        }
        Notification n = notificationBuilder.build();
        if (this.notificationManager == null) {
            this.notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        }
        // Because the id is fixed at 1, each later destroy replaces the earlier notification
        // rather than adding another.
        this.notificationManager.notify(1, n);


        super.onDestroy();
    }
}
