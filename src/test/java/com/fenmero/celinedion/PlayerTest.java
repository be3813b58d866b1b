/*
 * Robolectric tests of the player screen that drive its list, buttons, seek bar, audio focus
 * listener and menu, then check the loaded track through the shared static fields and the visible
 * title and play icon. Every source plays for DURATION milliseconds, and the main looper's clock
 * is advanced to end a track. Before each test the statics are reset and a fresh screen is built;
 * after it the static player is dropped, so no test inherits another's track. The helpers read the
 * screen back as title text, the play icon's resource id and a count of threads running player
 * code.
 */
package com.fenmero.celinedion;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.time.Duration;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class PlayerTest {
    private static final int DURATION = 200000;

    private Main2Activity player;

    @Before
    public void openPlayer() {
        // Each data source reports a 200000 ms length (3:20) and a preparation delay of 0, so a
        // track is ready as soon as it is loaded.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(DURATION, 0));
        // These fields are static, so they outlive each activity and each test; without this reset
        // a test would start on the previous test's track.
        Main2Activity.mp1 = null;
        Main2Activity.songName1 = "";
        Main2Activity.idsong = 0;
        player = Robolectric.buildActivity(Main2Activity.class).setup().get();
    }

    @After
    public void stopPolling() {
        // Drops the static player, so the next test's screen does not find a track already loaded.
        Main2Activity.mp1 = null;
    }

    private void tapRow(int position) {
        ListView list = player.findViewById(R.id.ls_song);
        // Passes the position as the row id too; the row view is built fresh from the adapter, as
        // the list would.
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
    }

    private void click(int id) {
        player.findViewById(id).performClick();
    }

    private String title() {
        return ((TextView) player.findViewById(R.id.textView)).getText().toString();
    }

    private int playIcon() {
        ImageView play = player.findViewById(R.id.play);
        // Compares the icon by the resource it was loaded from, so callers match it against the
        // play and pause drawable ids.
        return shadowOf(play.getDrawable()).getCreatedFromResId();
    }

    /** Threads that are running code of the player screen, such as the position polling. */
    private static long pollingThreads() {
        // Any frame whose class name starts with the player's name counts, which takes in its
        // inner and anonymous classes, such as a polling Runnable.
        return Thread.getAllStackTraces().values().stream().filter(stack -> Arrays.stream(stack)
                .anyMatch(frame -> frame.getClassName().startsWith(Main2Activity.class.getName()))).count();
    }

    private void assertPlaying(int track) {
        assertEquals(player.SongsTitle[track], title());
        assertTrue(Main2Activity.mp1.isPlaying());
        assertEquals(R.drawable.ic_pause_circle_outline_white_48dp, playIcon());
    }

    @Test
    public void listShowsTheFifteenTitlesInOrder() {
        ListView list = player.findViewById(R.id.ls_song);
        assertEquals(15, list.getAdapter().getCount());
        for (int i = 0; i < 15; i++) {
            TextView row = (TextView) list.getAdapter().getView(i, null, list);
            assertEquals(player.SongsTitle[i], row.getText().toString());
        }
    }

    @Test
    public void tappingARowPlaysThatTrack() {
        tapRow(3);
        assertPlaying(3);
        assertEquals(DURATION, ((SeekBar) player.findViewById(R.id.seekBar1)).getMax());
    }

    @Test
    public void playStartsTrackZeroThenPausesAndResumes() throws InterruptedException {
        click(R.id.play);
        assertPlaying(0);
        click(R.id.play);
        assertFalse(Main2Activity.mp1.isPlaying());
        assertEquals(R.drawable.ic_play_circle_outline_white_48dp, playIcon());
        click(R.id.play);
        assertPlaying(0);
        // Each press restarts the position polling; the earlier threads end and one stays.
        for (int wait = 0; wait < 100 && pollingThreads() > 1; wait++) {
            Thread.sleep(20);
        }
        assertEquals(1, pollingThreads());
    }

    @Test
    public void previousStepsBackAndWrapsFromFirstToLast() {
        tapRow(1);
        click(R.id.btnPrevious);
        assertPlaying(0);
        click(R.id.btnPrevious);
        assertPlaying(14);
    }

    @Test
    public void nextStepsOnAndWrapsFromLastToFirst() {
        tapRow(13);
        click(R.id.btnnext1);
        assertPlaying(14);
        click(R.id.btnnext1);
        assertPlaying(0);
    }

    @Test
    public void endedTrackAdvancesToTheNextUntilTheLast() {
        tapRow(0);
        MediaPlayer ended = Main2Activity.mp1;
        // Moving the clock by a full track length ends track 0; the ended player is then in the
        // END state and track 1 plays from a new one.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(DURATION));
        assertPlaying(1);
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(ended).getState());
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(DURATION));
        assertPlaying(2);
        // Next and previous step from the track that auto-advance reached.
        click(R.id.btnnext1);
        assertPlaying(3);
        click(R.id.btnPrevious);
        assertPlaying(2);
        tapRow(14);
        // At track 14 the end does not wrap to 0: playback stops and the title stays on the last
        // track.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(DURATION));
        assertFalse(Main2Activity.mp1.isPlaying());
        assertEquals(player.SongsTitle[14], title());
    }

    @Test
    public void timeLabelsAreMinutesAndSeconds() {
        // 125000 ms is 125 s, that is 2 min 5 s; 3725000 ms gives 62:05, so minutes are not folded
        // into hours.
        assertEquals("2:05", Main2Activity.createTimeLabel(125000));
        assertEquals("62:05", Main2Activity.createTimeLabel(3725000));
    }

    @Test
    public void labelsFollowPlaybackAndOnlyUserDragsSeek() throws InterruptedException {
        tapRow(0);
        // Half a second into 1:05, so a frame's move of the clock changes neither label.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(65500));
        TextView elapsed = player.findViewById(R.id.elapsedTimeLabel);
        // The polling thread posts the position once a real second.
        for (int wait = 0; wait < 100 && !"1:05".contentEquals(elapsed.getText()); wait++) {
            Thread.sleep(30);
            shadowOf(getMainLooper()).idle();
        }
        assertEquals("1:05", elapsed.getText().toString());
        assertEquals("- 2:14", ((TextView) player.findViewById(R.id.remainingTimeLabel)).getText().toString());

        SeekBar seekBar = player.findViewById(R.id.seekBar1);
        SeekBar.OnSeekBarChangeListener listener = shadowOf(seekBar).getOnSeekBarChangeListener();
        // Idling may run a frame, which moves the clock and the playing position a little.
        listener.onProgressChanged(seekBar, 120000, true);
        shadowOf(getMainLooper()).idle();
        assertEquals(120000, Main2Activity.mp1.getCurrentPosition(), 1000);
        listener.onProgressChanged(seekBar, 30000, false);
        shadowOf(getMainLooper()).idle();
        assertEquals(120000, Main2Activity.mp1.getCurrentPosition(), 1000);
    }

    @Test
    public void audioFocusPausesAndResumesOnlyWhatItPaused() {
        AudioManager audio = (AudioManager) player.getSystemService(Context.AUDIO_SERVICE);
        // The screen asked for audio focus while it was set up; this is the listener from that
        // request.
        AudioManager.OnAudioFocusChangeListener focus = shadowOf(audio).getLastAudioFocusRequest().listener;
        tapRow(2);
        focus.onAudioFocusChange(AudioManager.AUDIOFOCUS_LOSS_TRANSIENT);
        assertFalse(Main2Activity.mp1.isPlaying());
        assertEquals(R.drawable.ic_play_circle_outline_white_48dp, playIcon());
        focus.onAudioFocusChange(AudioManager.AUDIOFOCUS_GAIN);
        assertPlaying(2);

        // Once the user has paused, a loss and a later gain leave playback stopped, because the
        // gain resumes only a pause the focus loss made.
        click(R.id.play);
        focus.onAudioFocusChange(AudioManager.AUDIOFOCUS_LOSS);
        focus.onAudioFocusChange(AudioManager.AUDIOFOCUS_GAIN);
        assertFalse(Main2Activity.mp1.isPlaying());
    }

    @Test
    public void shareOffersTheShareTextAsPlainText() {
        // Menu item0 starts a chooser that wraps a plain-text ACTION_SEND whose text holds the
        // package name.
        shadowOf(player).clickMenuItem(R.id.item0);
        Intent chooser = shadowOf(player).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("text/plain", send.getType());
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).contains("com.fenmero.celinedion"));
    }

    @Test
    public void comingBackShowsThePlayingTitleAndMatchingIcon() {
        tapRow(5);
        // A new screen finds the static player still on track 5 and shows its title with the pause
        // icon; after a pause, a rebuilt screen shows the play icon.
        player = Robolectric.buildActivity(Main2Activity.class).setup().get();
        assertPlaying(5);
        Main2Activity.mp1.pause();
        player = Robolectric.buildActivity(Main2Activity.class).setup().get();
        assertEquals(player.SongsTitle[5], title());
        assertEquals(R.drawable.ic_play_circle_outline_white_48dp, playIcon());
        // The reopened screen steps from the track that is loaded, not from the first one.
        click(R.id.btnnext1);
        assertPlaying(6);
    }

    @Test
    public void notificationNamesThePlayingTrackAndOpensThePlayer() {
        NotificationManager manager =
                (NotificationManager) player.getSystemService(Context.NOTIFICATION_SERVICE);
        tapRow(4);
        // Exactly one notification, titled with the track and opening the player; after next,
        // still one, now titled with track 5.
        assertEquals(1, shadowOf(manager).getAllNotifications().size());
        Notification notification = shadowOf(manager).getAllNotifications().get(0);
        assertEquals(player.SongsTitle[4], notification.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        Intent open = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(Main2Activity.class.getName(), open.getComponent().getClassName());

        click(R.id.btnnext1);
        assertEquals(1, shadowOf(manager).getAllNotifications().size());
        notification = shadowOf(manager).getAllNotifications().get(0);
        assertEquals(player.SongsTitle[5], notification.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
    }
}
