/*
 * Runs a fifteen-track music player screen in which a song list, a play/pause button, previous and
 * next buttons and a seek bar all drive one shared static MediaPlayer, mp1. Every manual track
 * change goes through cleanUpMediaPlayer, which replaces mp1, starts it and arms a completion
 * listener through playAfterCurrent. That listener and playAfterCurrentAlternate then keep
 * advancing until track 14 finishes. seekPos must run after mp1 is set, because it reads the
 * duration and starts a background thread that posts the position to a static Handler, which
 * redraws the seek bar and time labels. Audio focus is requested at creation and given up on
 * destroy, and focus changes pause and resume playback.
 */
package com.fenmero.celinedion;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;

import java.util.ArrayList;

/**
 * Also acts as its own audio focus listener, so focus events reach onAudioFocusChange on this
 * instance.
 */
public class Main2Activity extends AppCompatActivity implements AudioManager.OnAudioFocusChangeListener {

    String LOGTAG;
    ImageView nextButton;
    ImageView previousButton;
    /**
     * Set by onAudioFocusChange when a focus loss paused a playing track, so regaining focus
     * resumes only in that case.
     */
    public boolean callState = false;
    /**
     * Index 0..14 of the chosen or playing track, used by the previous and next buttons and the
     * auto-advance chain. It is static, so its value outlives this activity instance.
     */
    public static int idsong = 0;
    private AudioManager mAudioManager;





    /**
     * Indexes line up with SongsTitle and the list rows, so position n plays tracks[n] under
     * SongsTitle[n]. The bound 14 used in the handlers assumes these 15 entries.
     */
    int[] tracks = {R.raw.music0,R.raw.music1,R.raw.music2,R.raw.music3,R.raw.music4,R.raw.music5,R.raw.music6,R.raw.music7,R.raw.music8,R.raw.music9,R.raw.music10,R.raw.music11,R.raw.music12,R.raw.music13,R.raw.music14,};
    /**
     * Same titles, in the same order, as the rows built in onCreate. The handlers read titles from
     * here, not from the rows.
     */
    String[] SongsTitle = {"Alone","All By Myself","Soul Medley","It s A Man s Man s Man s Man s World","The Power Of Love","Les derniers seront les premiers","Femme Comme Chacune","A Cause","River Deep Mountain High",
            "Eyes On Me","It s All Coming Back To Me Now","I Drove All Night","Immensitei","Les Paradis","Thats the way it is"
    };


    /**
     * The views below are static so that the static Handler and seekPos can reach them without an
     * activity reference.
     */
    @SuppressLint("StaticFieldLeak")
    public static ImageView play;
    public static TextView elapsedTimeLabel;
    public static TextView remainingTimeLabel;
   /**
    * The one player shared by the buttons, the list, the chain listeners, the polling thread and
    * the focus listener. It is null until the first track starts.
    */
   public static MediaPlayer mp1;
    /**
     * Title of the current track, shown again by onResume and after every change.
     */
    public static String songName1 = "";
    public static TextView songNameLabel;


    /**
     * Its max is the track length in ms, so progress values are positions that can go straight to
     * seekTo.
     */
    public static SeekBar positionBar;
    /**
     * Length in ms of mp1 at the last seekPos call. The Handler subtracts the position from it for
     * the remaining label, and the poll loop stops when it is not above 0.
     */
    public static int totalTime;
    /**
     * Copied from the clicked row's text view in the list click handler.
     */
    public static String NameSong;




    @Override
    public void onResume(){
        // Refresh the player controls when we come back
        if(mp1 != null  && mp1.isPlaying()){
            // When the screen returns, the label and icon are rebuilt from the static state,
            // because the views may belong to a new instance.
            songNameLabel.setText(songName1);
            play.setImageResource(R.drawable.ic_pause_circle_outline_white_48dp);
            // seekPos points the bar at the current player's length and replaces the poller, so
            // the bar catches up with where playback is now.
            seekPos();

        }

        // A paused player still gets a poller, since the loop checks only mp1 and totalTime, not
        // whether it is playing. With mp1 null, neither branch runs and the views keep their
        // layout defaults.
        if(mp1 != null  && !mp1.isPlaying() ){

            songNameLabel.setText(songName1);
            play.setImageResource(R.drawable.ic_play_circle_outline_white_48dp);
            seekPos();


        }
        super.onResume();
    }



    @Override
    public void onDestroy(){
        // Only focus is given up here; mp1 and the poll thread are static and keep going after
        // this screen is destroyed.
        super.onDestroy();
        // remove audio focus stuff
        mAudioManager.abandonAudioFocus(this);

    }

    /**
     * Replaced by each prepareAd call, so it always refers to the most recently requested ad.
     */
    private InterstitialAd interstitialAd;

    /**
     * Creates a new interstitial and starts loading it. cleanUpMediaPlayer calls this after each
     * track change, so a later change may find a loaded ad to show.
     */
    public void prepareAd(){
        AdRequest adRequest = new AdRequest.Builder().build();
        interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
        interstitialAd.loadAd(adRequest);
    }



    /**
     * The static view fields must be assigned here before any listener, seekPos or the Handler
     * touches them.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main2);
        // Mobile ads are initialised before the first interstitial and banner requests below.
        MobileAds.initialize(this, "ca-app-pub-0000000000000000~0000000000");
        // Prepare ad
        prepareAd();

        // The banner is loaded once per creation with its own request, separate from the
        // interstitial cycle.
        AdView bannerAd = findViewById(R.id.adView);
// Request for ads
        AdRequest request = new AdRequest.Builder().setRequestAgent("android_studio:ad_template").build();
// Load ads into Banner Ads
        bannerAd.loadAd(request);

        // setup audio focus stuff
        mAudioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        // Registers this activity for focus changes on the music stream; the granted or refused
        // result is not read.
        mAudioManager.requestAudioFocus(this, AudioManager.STREAM_MUSIC,
                AudioManager.AUDIOFOCUS_GAIN);
        // Hvar finner viðg skjábinn sem hefur seek position bar
        positionBar = findViewById(R.id.seekBar1);
        elapsedTimeLabel = findViewById(R.id.elapsedTimeLabel);
        remainingTimeLabel = findViewById(R.id.remainingTimeLabel);
        songNameLabel = findViewById(R.id.textView);
        // Row order must match tracks and SongsTitle, because a clicked row's position is used
        // directly as the track index.
        final ArrayList<SongInfo> Items = new ArrayList<SongInfo>();
        Items.add(new SongInfo("Alone"));
        Items.add(new SongInfo("All By Myself"));
        Items.add(new SongInfo("Soul Medley"));
        Items.add(new SongInfo("It s A Man s Man s Man s Man s World"));
        Items.add(new SongInfo("The Power Of Love"));
        Items.add(new SongInfo("Les derniers seront les premiers"));
        Items.add(new SongInfo("Femme Comme Chacune"));
        Items.add(new SongInfo("A Cause"));
        Items.add(new SongInfo("River Deep Mountain High"));
        Items.add(new SongInfo("Eyes On Me"));
        Items.add(new SongInfo("It s All Coming Back To Me Now"));
        Items.add(new SongInfo("I Drove All Night"));
        Items.add(new SongInfo("Immensitei"));
        Items.add(new SongInfo("Les Paradis"));
        Items.add(new SongInfo("Thats the way it is"));
        MyCustomAdapter adapter = new MyCustomAdapter(Items);
        ListView listView = findViewById(R.id.ls_song);
        listView.setAdapter(adapter);
        // A row click plays that row's track from the start, even if the same track is already
        // playing.
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                // Position is 0..14 because the adapter holds exactly 15 items.
                idsong = position;

                // textView33 is the view that getView fills, so this reads back the title shown in
                // the clicked row.
                TextView filename = v.findViewById(R.id.textView33);
                NameSong = filename.getText().toString();

                // Each case n stores SongsTitle[n] and calls cleanUpMediaPlayer(n), so the title
                // is set before the player and the ad logic run.
                try {
                  switch (idsong){
                      case 0 :
                          songName1 = SongsTitle[0];
                          cleanUpMediaPlayer(0);
                          break;
                      case 1 :
                          songName1 = SongsTitle[1];
                          cleanUpMediaPlayer(1);
                          break;
                      case 2 :
                          songName1 = SongsTitle[2];
                          cleanUpMediaPlayer(2);
                          break;
                      case 3 :
                          songName1 = SongsTitle[3];
                          cleanUpMediaPlayer(3);
                          break;
                      case 4 :
                          songName1 = SongsTitle[4];
                          cleanUpMediaPlayer(4);
                          break;
                      case 5 :
                          songName1 = SongsTitle[5];
                          cleanUpMediaPlayer(5);
                          break;
                      case 6 :
                          songName1 = SongsTitle[6];
                          cleanUpMediaPlayer(6);
                          break;
                      case 7 :
                          songName1 = SongsTitle[7];
                          cleanUpMediaPlayer(7);
                          break;
                      case 8 :
                          songName1 = SongsTitle[8];
                          cleanUpMediaPlayer(8);
                          break;
                      case 9 :
                          songName1 = SongsTitle[9];
                          cleanUpMediaPlayer(9);
                          break;
                      case 10 :
                          songName1 = SongsTitle[10];
                          cleanUpMediaPlayer(10);
                          break;
                      case 11 :
                          songName1 = SongsTitle[11];
                          cleanUpMediaPlayer(11);
                          break;
                      case 12 :
                          songName1 = SongsTitle[12];
                          cleanUpMediaPlayer(12);
                          break;
                      case 13 :
                          songName1 = SongsTitle[13];
                          cleanUpMediaPlayer(13);
                          break;
                      case 14 :
                          songName1 = SongsTitle[14];
                          cleanUpMediaPlayer(14);
                          break;

                  }

                }catch (Exception e){
                    // Any exception while starting the player is printed, and the label and seek
                    // bar are still refreshed below.
                    e.printStackTrace();
                }
                songNameLabel.setText(songName1);
                // seekPos reads mp1's duration, so it must follow the player change above.
                seekPos();
            }
        });

        // Hvar finner viðg Button sem hefur play og pause
        play = findViewById(R.id.play);
        // With no player, this starts track 0. Otherwise it toggles between start and pause on the
        // current player, keeping the position and the completion chain already armed on it.
        play.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // view er play button
                if(mp1 == null )
                {
                    // cleanUpMediaPlayer already sets the pause icon, so this branch does not set
                    // it.
                    cleanUpMediaPlayer(0);
                    songName1 = SongsTitle[0];
                }
                else if(!mp1.isPlaying() ){
					 // Resuming keeps the position, and the completion listener set earlier on
					 // this player still applies.
					 mp1.start();
                    play.setImageResource(R.drawable.ic_pause_circle_outline_white_48dp);
                }
                else {
                    mp1.pause();
                    play.setImageResource(R.drawable.ic_play_circle_outline_white_48dp);
                }

                songNameLabel.setText(songName1);
                // Both notifications are rebuilt after every press, so they show the updated
                // songName1.
                NotificationGenerator.openActivityNotification(getApplicationContext());
                NotificationGenerator.customBigNotification(getApplicationContext());
                // Re-running seekPos on pause and on resume replaces the poller, which keeps
                // posting the frozen position while paused.
                seekPos();

                }
        });
        previousButton = findViewById(R.id.btnPrevious);
        previousButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // idsong follows list clicks, these buttons and automatic advance, so stepping
                // starts from the track that is playing. For example, if track 3 was
                // picked and playback has moved on to 5, previous goes to 4.
                idsong = idsong - 1;
                // With idsong kept in 0..14 by this class, the step can reach 13 at most; the only
                // underflow is -1, from stepping back at track 0.
                if( idsong >= 0 && idsong <= 14){
                    // Same mapping as the list handler: case n plays tracks[n] and stores
                    // SongsTitle[n].
                    switch (idsong){
                        case 0:
                            cleanUpMediaPlayer(0);
                            songName1 = SongsTitle[0];
                            break;
                        case 1:
                            cleanUpMediaPlayer(1);
                            songName1 = SongsTitle[1];
                            break;
                        case 2:
                            cleanUpMediaPlayer(2);
                            songName1 = SongsTitle[2];
                            break;
                        case 3:
                            cleanUpMediaPlayer(3);
                            songName1 = SongsTitle[3];
                            break;
                        case 4:
                            cleanUpMediaPlayer(4);
                            songName1 = SongsTitle[4];
                            break;
                        case 5:
                            cleanUpMediaPlayer(5);
                            songName1 = SongsTitle[5];
                            break;
                        case 6:
                            cleanUpMediaPlayer(6);
                            songName1 = SongsTitle[6];
                            break;
                        case 7:
                            cleanUpMediaPlayer(7);
                            songName1 = SongsTitle[7];
                            break;
                        case 8:
                            cleanUpMediaPlayer(8);
                            songName1 = SongsTitle[8];
                            break;
                        case 9:
                            cleanUpMediaPlayer(9);
                            songName1 = SongsTitle[9];
                            break;
                        case 10:
                            cleanUpMediaPlayer(10);
                            songName1 = SongsTitle[10];
                            break;
                        case 11:
                            cleanUpMediaPlayer(11);
                            songName1 = SongsTitle[11];
                            break;
                        case 12:
                            songName1 = SongsTitle[12];
                            cleanUpMediaPlayer(12);
                            break;
                        case 13:
                            songName1 = SongsTitle[13];
                            cleanUpMediaPlayer(13);
                            break;
                        case 14:
                            songName1 = SongsTitle[14];
                            cleanUpMediaPlayer(14);
                            break;
                    }

                }else if(idsong < 0) {
                    // wrap around to the last track
                    songName1 = SongsTitle[14];
                    cleanUpMediaPlayer(14);
                   // idsong is reset here as well, because cleanUpMediaPlayer does not touch it.
                   idsong = 14;


                }
                // The label and notifications update on every path, including one where no track
                // changed.
                songNameLabel.setText(songName1);
                NotificationGenerator.openActivityNotification(getApplicationContext());
                NotificationGenerator.customBigNotification(getApplicationContext());
                seekPos();


            }
        });
        nextButton = findViewById(R.id.btnnext1);
        nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // For example, from 6 it plays track 7. From 14, idsong becomes 15, fails the
                // range check and wraps to track 0.
                idsong = idsong + 1;
                if(idsong >= 0 && idsong <=14){
                    // Same index mapping as the previous button's switch.
                    switch (idsong){
                        case 0:
                            cleanUpMediaPlayer(0);
                            songName1 = SongsTitle[0];
                            break;
                        case 1:
                            cleanUpMediaPlayer(1);
                            songName1 = SongsTitle[1];
                            break;
                        case 2:
                            cleanUpMediaPlayer(2);
                            songName1 = SongsTitle[2];
                            break;
                        case 3:
                            cleanUpMediaPlayer(3);
                            songName1 = SongsTitle[3];
                            break;
                        case 4:
                            cleanUpMediaPlayer(4);
                            songName1 = SongsTitle[4];
                            break;
                        case 5:
                            cleanUpMediaPlayer(5);
                            songName1 = SongsTitle[5];
                            break;
                        case 6:
                            cleanUpMediaPlayer(6);
                            songName1 = SongsTitle[6];
                            break;
                        case 7:
                            cleanUpMediaPlayer(7);
                            songName1 = SongsTitle[7];
                            break;
                        case 8:
                            cleanUpMediaPlayer(8);
                            songName1 = SongsTitle[8];
                            break;
                        case 9:
                            cleanUpMediaPlayer(9);
                            songName1 = SongsTitle[9];
                            break;
                        case 10:
                            cleanUpMediaPlayer(10);
                            songName1 = SongsTitle[10];
                            break;
                        case 11:
                            cleanUpMediaPlayer(11);
                            songName1 = SongsTitle[11];
                            break;
                        case 12:
                            songName1 = SongsTitle[12];
                            cleanUpMediaPlayer(12);
                            break;
                        case 13:
                            songName1 = SongsTitle[13];
                            cleanUpMediaPlayer(13);
                            break;
                        case 14:
                            songName1 = SongsTitle[14];
                            cleanUpMediaPlayer(14);
                            break;
                    }

                    songNameLabel.setText(songName1);
                }else {
                    // Only the upper overflow is handled here; a value below 0 leaves the player
                    // as it is and just refreshes the label.
                    if(idsong > 14) {
                        // wrap around to the first track
                        cleanUpMediaPlayer(0);
                        songName1 = SongsTitle[0];
                        idsong = 0;
                    }
                    songNameLabel.setText(songName1);
                    }
                NotificationGenerator.openActivityNotification(getApplicationContext());
                NotificationGenerator.customBigNotification(getApplicationContext());
                seekPos();

            }
        });
    } // Loka onCreat

    // Þessi 2 public koðar er fyrir að sækja main.menu
    @Override
    public boolean onCreateOptionsMenu(android.view.Menu menu ) {
        // This item is called when menu button is pressed
        // Inflate the menu items for use in the aðctionbar
        MenuInflater inflater = getMenuInflater();
        // Fills the action bar from R.menu.menu; returning true shows it.
        inflater.inflate(R.menu.menu, menu);
        return true;
    }
    @Override
    public boolean onOptionsItemSelected(android.view.MenuItem item){

        // item2 opens Main3Activity, the home arrow behaves like back, and item0 shares a text
        // message; other ids go to the superclass.
        switch(item.getItemId()) {

            case R.id.item2:

                startActivity(new Intent(this, Main3Activity.class));
                return true;

            case android.R.id.home:
                onBackPressed();
                return true;
            case R.id.item0:
                Toast.makeText(this, "Sahre", Toast.LENGTH_SHORT).show();
                // ACTION_SEND with text/plain offers the subject and text to any app that accepts
                // plain text.
                Intent sendIntent = new Intent();
                sendIntent.setAction(Intent.ACTION_SEND);
                sendIntent.setType("text/plain");
                sendIntent.putExtra(Intent.EXTRA_SUBJECT,"Hallo take a Look for this App ");
                String sAux = "Votre opportunité de télécharger cette incroyable app sur Google Play ! https://play.google.com/store/apps/details?id=com.fenmero.celinedion";
                sendIntent.putExtra(Intent.EXTRA_TEXT, sAux);
                // createChooser shows the app picker every time, even when the user has set a
                // default.
                startActivity(Intent.createChooser(sendIntent, "Share using"));
                return true;


            default:
                return super.onOptionsItemSelected(item);
        }

    }

    // Plays track i when the current one ends, then chains to the next track
    public void playAfterCurrent(final int i){

        // Above 14, no listener is installed, so the last track ends without advancing. For
        // example, cleanUpMediaPlayer(14) calls playAfterCurrent(15), which does nothing.
        if(i <= 14) {
            // setup song from  resource; assume local for now
            mp1.setOnCompletionListener(new MediaPlayer.OnCompletionListener(){
                @Override
                public void onCompletion(MediaPlayer player) {
                    // LOGTAG is not assigned anywhere here, so the tag is whatever the field
                    // holds.
                    Log.i(LOGTAG, "onComplete hit");
                    // mp1 is replaced so that the listener installed next attaches to the player
                    // that is now playing. The completed player is released first.
                    player.release();
                    // create builds and prepares the player in one call, so start can follow at
                    // once.
                    mp1 = MediaPlayer.create(Main2Activity.this, tracks[i]);

                    mp1.start();

                    // Hvar finner viðg skjábinn sem hefur seek position bar
                    seekPos();
                    songName1 = SongsTitle[i];
                    // idsong follows the advance, so the previous and next buttons step from the
                    // track that is now playing.
                    idsong = i;

                    songNameLabel.setText(songName1);
                    NotificationGenerator.openActivityNotification(getApplicationContext());
                    NotificationGenerator.customBigNotification(getApplicationContext());

                    // playAfterCurrent and playAfterCurrentAlternate call each other, one step per
                    // completed track. For example, starting at 3 leads to playAfterCurrent(4),
                    // then playAfterCurrentAlternate(5), then playAfterCurrent(6).
                    playAfterCurrentAlternate(i + 1);
                }
            });
        }
    }
    /**
     * Same as playAfterCurrent. It installs the completion listener for track i on the current
     * player and hands i + 1 back to playAfterCurrent.
     */
    public void playAfterCurrentAlternate(final int i){

        // Same bound as playAfterCurrent: no listener is installed past track 14.
        if(i <= 14) {
            // setup song from  resource; assume local for now
            mp1.setOnCompletionListener(new MediaPlayer.OnCompletionListener(){
                @Override
                public void onCompletion(MediaPlayer player) {
                    Log.i(LOGTAG, "onComplete hit");
                    // The finished player is the one mp1 held until now; it is released before mp1
                    // moves to the new player.
                    player.release();
                    mp1 = MediaPlayer.create(Main2Activity.this, tracks[i]);

                    mp1.start();

                    // Hvar finner viðg skjábinn sem hefur seek position bar
                    seekPos();
                    songName1 = SongsTitle[i];
                    idsong = i;

                    songNameLabel.setText(songName1);
                    NotificationGenerator.openActivityNotification(getApplicationContext());
                    NotificationGenerator.customBigNotification(getApplicationContext());

                    // Hands the next index back, so each completed track moves the chain one step
                    // until index 15 is reached.
                    playAfterCurrent(i + 1);
                }
            });
        }
    }

    /**
     * Shows each SongInfo's SongName in an R.layout.item row; getItemId returns the position, so
     * the list's ids are the track indexes too.
     */
    private class MyCustomAdapter extends BaseAdapter{
        ArrayList<SongInfo> Items = new ArrayList<SongInfo>();
        MyCustomAdapter(ArrayList<SongInfo> list){
            // Keeps the caller's list itself, replacing the empty list created at the field.
            Items = list;
        }

        @Override
        public int getCount() {
            return Items.size();
        }

        @Override
        public String getItem(int position) {
            // Returns the name string rather than the SongInfo object.
            return Items.get(position).SongName;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            LayoutInflater inflater = getLayoutInflater();
            // A fresh row view is inflated on every call; its textView33 is the view the click
            // handler reads back.
            View myView = inflater.inflate(R.layout.item,null);
            TextView SongName = myView.findViewById(R.id.textView33);
            SongName.setText(Items.get(position).SongName);



            return myView;
        }
    }

    /**
     * Starts the given track (must be 0..14) on a fresh player, restarts the auto-advance chain
     * and shows a loaded interstitial. The old player is stopped and released first so two tracks
     * never play at once.
     */
    public void cleanUpMediaPlayer(int track){

        // stop is called only while playing, and release always follows, so the old player is
        // freed before the reference is replaced.
        if (mp1 != null){
            if(mp1.isPlaying()){
                mp1.stop();
            }

            mp1.release();
        }


        // An index outside 0..14 throws here, after the old player has already been released.
        mp1 = MediaPlayer.create(this, tracks[track]);
        // Looping stays off so the completion listener fires at the end and the chain can advance.
        mp1.setLooping(false);
        mp1.start();
        play.setImageResource(R.drawable.ic_pause_circle_outline_white_48dp);
        // Arms auto-advance: when this track completes, track+1 starts, and the two chaining
        // methods alternate from there.
        playAfterCurrent(track+1);
        NotificationGenerator.openActivityNotification(getApplicationContext());
        NotificationGenerator.customBigNotification(getApplicationContext());
        // An ad shows only if an earlier prepareAd load has finished; otherwise none appears for
        // this change.
        if(interstitialAd.isLoaded()){
            interstitialAd.show();
        }
        // A new request starts on every change, replacing interstitialAd even when the previous ad
        // never showed.
        prepareAd();

    }

    /**
     * Formats milliseconds as m:ss. For example, 125000 gives min 2 and sec 5, so "2:05", and
     * 59999 gives "0:59". Minutes are not split into hours.
     */
    public static String createTimeLabel(int time) {
        String timeLabel;
        int min = time / 1000 / 60;
        int sec = time / 1000 % 60;

        timeLabel = min + ":";
        // Pads single-digit seconds so that 7 seconds reads ":07" rather than ":7".
        if (sec < 10) timeLabel += "0";
        timeLabel += sec;

        return timeLabel;
    }
    @SuppressLint("HandlerLeak")
    private static Handler handler = new Handler() {
        @SuppressLint("SetTextI18n")
        @Override
        public void handleMessage(Message msg) {
            int currentPosition = msg.what;
            // Update positionBar.
            // Update Labels.
            positionBar.setProgress(currentPosition);
            String elapsedTime = createTimeLabel(currentPosition);
            elapsedTimeLabel.setText(elapsedTime);

            // For example, totalTime 200000 and position 65000 give 135000, shown as "- 2:15".
            String remainingTime = createTimeLabel(totalTime- currentPosition);
            remainingTimeLabel.setText("- " + remainingTime);

        }
    };
    /** The thread that seekPos started last, so the next call can stop it. */
    private static Thread pollingThread;
    /**
     * Sets the seek range to the current track and starts a thread that posts the position once a
     * second. Each call interrupts the thread that the call before started, so one thread polls.
     * A thread also stops when mp1 is null, totalTime is not above 0, or reading the position throws.
     */
    public static void seekPos(){

        // mp1 must be non-null here, since its duration is read before anything else.
        totalTime = mp1.getDuration();
        // Position Bar
        positionBar.setMax(totalTime);
        // The listener is replaced on every call. Only drags by the user move the player, because
        // updates from code arrive with fromUser false.
        positionBar.setOnSeekBarChangeListener(
                new SeekBar.OnSeekBarChangeListener() {
                    @Override
                    public void onStopTrackingTouch(SeekBar arg0) {
                    }
                    @Override
                    public void onStartTrackingTouch(SeekBar arg0) {
                    }
                    @Override
                    public void onProgressChanged(SeekBar arg0, int progress,
                                                  boolean fromUser) {
                        // When playing then the user move the sliders then the music is also change
                        if(mp1 != null && fromUser){
                            // Setting the progress again here keeps the bar at the released drag
                            // point until the next poll arrives.
                            mp1.seekTo(progress);
                            positionBar.setProgress(progress);
                        }
                    }
                });

// Thread
        if (pollingThread != null) {
            // An interrupt makes the old poller's sleep throw InterruptedException, either at once
            // or at its next sleep, which ends its loop.
            pollingThread.interrupt();
        }
        pollingThread = new Thread(new Runnable() {

            @Override
            public void run() {
                // Both conditions read the static fields, so a later seekPos that rewrites
                // totalTime, or a player change, also affects a poller still running.
                while (mp1!=null && totalTime>0) {
                    try {

                        Message msg = new Message();
                        // The position in ms fits in the int what field; an exception while
                        // reading it ends the thread through the catch below.
                        msg.what = mp1.getCurrentPosition();
                        // Hands the value to the Handler, which does all the view updates.
                        handler.sendMessage(msg);
                        // A one-second period, so the bar and labels can trail the player by up to
                        // a second.
                        Thread.sleep(1000);
                    } catch (InterruptedException e) {
                        return;
                    } catch (final Exception e) {
                        return;
                    }
                }
            }
        });
        pollingThread.start();
    }

    @Override
    public void onAudioFocusChange(int focusChange) {

        // Focus loss codes are zero or negative (LOSS, LOSS_TRANSIENT, LOSS_TRANSIENT_CAN_DUCK)
        // and gains are positive, so one comparison splits them.
        if(focusChange <= 0){ // focus lost
            // pause music
            if(mp1 != null) {
                // Cleared on every loss and set only when this loss paused a playing track, so a
                // track the user paused stays paused when focus returns.
                callState = false;
                if (mp1.isPlaying()) {
                    callState = true;
                    mp1.pause();

                    play.setImageResource(R.drawable.ic_play_circle_outline_white_48dp);
                }
            }


        }else{

            // On regain, playback resumes only if the matching loss was the one that paused it.
            if(mp1 != null   && callState){
                mp1.start();
                play.setImageResource(R.drawable.ic_pause_circle_outline_white_48dp);
            }

        }
    }

    @Override
    public void onBackPressed() {
        // moveTaskToBack(false) acts only when this activity is the root of its task.
        moveTaskToBack(false);
        Intent intent = new Intent(this,MainActivity.class);
        // With CLEAR_TOP, if MainActivity is already in the task, the activities above it, this
        // one included, are finished and it comes forward.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);

    }

}
