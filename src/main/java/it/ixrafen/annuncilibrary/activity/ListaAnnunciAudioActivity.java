/*
 * Hosts the `HomeSelfresh` list and one shared `MediaPlayer` for audio rows. `playPause` takes the
 * row position, file path and that row's controls. A tap on a new row resets the previous row's
 * controls and starts the new file; a second tap on the same row toggles pause. `MyRunnable` moves
 * the active seek bar once per second through `mHandler`. `onPause` releases a playing player,
 * `onResume` replaces the player and the handler with new ones, and `onDestroy` releases the
 * player and stops the updates.
 */
package it.ixrafen.annuncilibrary.activity;

import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import it.ixrafen.annuncilibrary.R;
import it.ixrafen.annuncilibrary.fragment.HomeSelfresh;

import java.io.IOException;

public class ListaAnnunciAudioActivity extends AppCompatActivity {

    /**
     * Controls of the row currently selected. They are reset when another row is tapped or when
     * the activity pauses during playback.
     */
    private ImageView oldIvPlayPause;
    private SeekBar oldSeekBar;
    private TextView oldTvIndex, oldTvDuration;

    private MediaPlayer mediaPlayer = new MediaPlayer();
    /**
     * -1 means no row is selected. It is set back to -1 on resume, on pause during playback and
     * after a failed prepare, so the next tap always starts playback.
     */
    private int oldPosition = -1;

    private Handler mHandler = new Handler();
    private Runnable runnable;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_lista_annunci_audio);

        getSupportFragmentManager().beginTransaction().replace(R.id.frameListaAnnunci, new HomeSelfresh()).commit();
    }

    public void playPause(int position, String pathFile, final SeekBar sbProgress, TextView tvIndex, ImageView ivPlayPause, TextView tvDuration){

        // A different position means a new file must be loaded. The same position only pauses or
        // resumes the player.
        if(oldPosition!=position) {
            // reset the controls of the previously playing item
            if(oldSeekBar != null) {
                oldSeekBar.setProgress(0);
                oldTvIndex.setText("0:00");
                mHandler.removeCallbacks(runnable);
                oldIvPlayPause.setTag(R.drawable.ic_play_arrow);
                oldIvPlayPause.setImageResource(R.drawable.ic_play_arrow);
            }
            oldIvPlayPause = ivPlayPause;
            oldSeekBar = sbProgress;
            oldTvIndex = tvIndex;
            oldPosition = position;
            oldTvDuration = tvDuration;

            try {
                mediaPlayer.reset();
                mediaPlayer.setDataSource(pathFile);
                // Synchronous prepare, so loading blocks the UI thread; an IOException leaves the
                // new row silent and clears the selected position.
                mediaPlayer.prepare();
                mediaPlayer.start();
                // `runOnUiThread` runs the updater at once when called on the UI thread. The
                // updater then re-posts itself every second.
                runnable = new MyRunnable(sbProgress);
                runOnUiThread(runnable);
            } catch (IOException e) {
                oldPosition = -1;
                e.printStackTrace();
            }
        } else {
            if (mediaPlayer.isPlaying()) {
                mediaPlayer.pause();
                mHandler.removeCallbacks(runnable);
            } else {
                mediaPlayer.start();
                // The existing updater is reused. It stays bound to the seek bar it was created
                // with.
                if(runnable  == null){
                    runnable = new MyRunnable(sbProgress);

                }
                runOnUiThread(runnable);
            }
        }

    }

    /**
     * Returns the current instance. `onResume` swaps in a new one, so a reference kept across
     * pause and resume points to a released player.
     */
    public MediaPlayer getMediaPlayer() {
        return mediaPlayer;
    }

    // Updates the seek bar with the playback position once per second
    private class MyRunnable implements Runnable {
        SeekBar sbProgress;

        public MyRunnable(SeekBar sbProgress){
            this.sbProgress = sbProgress;
        }
            @Override
            public void run() {
                if(mediaPlayer != null) {
                    // Progress is set in whole seconds. For example, a position of 4500 ms gives
                    // 4, so the seek bar's maximum must be in seconds as well.
                    int seconds = mediaPlayer.getCurrentPosition()/1000;
                    sbProgress.setProgress(seconds);
                }
                // Re-posts unconditionally every 1000 ms. Only `removeCallbacks` on `mHandler`
                // stops it.
                mHandler.postDelayed(this,1000);
            }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if(mHandler != null && runnable != null) {
            mHandler.removeCallbacks(runnable);
        }
        if(mediaPlayer != null) {
            mediaPlayer.release();
            mHandler.removeCallbacks(runnable);
        }
    }

    @Override
    public void onPause() {
        // Only a player that is playing is released and has its row reset. A paused player is kept
        // until `onResume` releases it.
        if(mediaPlayer != null) {
            if (mediaPlayer.isPlaying()) {
                mediaPlayer.release();
                mHandler.removeCallbacks(runnable);
                oldIvPlayPause.setImageResource(R.drawable.ic_play_arrow);
                oldIvPlayPause.setTag(R.drawable.ic_play_arrow);
                oldTvDuration.setVisibility(View.INVISIBLE);
                oldSeekBar.setProgress(0);
                oldTvIndex.setText("0:00");
                oldPosition = -1;
                oldTvIndex = null;
                oldSeekBar = null;
                oldIvPlayPause = null;
            }
        }
        super.onPause();
    }

    /**
     * Stops the seek bar updates without touching playback.
     */
    public void removeCallback() {
        mHandler.removeCallbacks(runnable);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Discards whatever player exists and starts with a new, idle one. No row is selected
        // afterwards, so the next tap goes through the new-row path.
        mediaPlayer.release();
        mediaPlayer = new MediaPlayer();
        oldPosition = -1;

        mHandler = new Handler();
    }

}
