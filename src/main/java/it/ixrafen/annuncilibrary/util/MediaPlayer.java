/*
 * Plays a remote audio URL inside a preview layout that has a play/pause icon, a seek bar counted
 * in whole seconds, an elapsed-time label and a total-duration label. The platform player is
 * created and prepared synchronously on the first play tap and reused after that. While playing, a
 * runnable posted through a Handler moves the seek bar once a second; pausing, completion and
 * onDestroyRunnable remove it. An optional record button is disabled while audio plays and enabled
 * again on pause or completion. The icon view's tag records which drawable is showing, and each
 * tap reads that tag to choose between play and pause.
 */
package it.ixrafen.annuncilibrary.util;

import android.app.Activity;
import android.os.Handler;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import it.ixrafen.annuncilibrary.R;

import java.io.IOException;

public class MediaPlayer{

    /**
     * A no-argument Handler binds to the looper of the constructing thread, so this object must be
     * built on the main thread for the ticks to reach the views.
     */
    private Handler mHandler = new Handler();
    private Runnable runnable;
    private ImageView ivPlayPause;
    private TextView tvDuration;
    private TextView tvIndex;
    private SeekBar sbProgress;
    private android.media.MediaPlayer mediaPlayer;
    /**
     * Only read when play is tapped, so it is safe to assign after init.
     */
    private String url;
    private ImageButton recordButton;

    public MediaPlayer(Activity activity, LinearLayout recordPreview, ImageButton record, String urlAudio){
        this.init(recordPreview, activity, record);
        url = urlAudio;
    }

    public android.media.MediaPlayer getMediaPlayer() { return mediaPlayer; }

    public ImageButton getRecordButton() { return recordButton; }

    private void init(LinearLayout view, Activity activity, ImageButton record){
        recordButton = record;

        tvIndex = view.findViewById(R.id.tvIndex);
        tvDuration = view.findViewById(R.id.tvDuration);
        // Hidden until the player is prepared and the real duration is known.
        tvDuration.setVisibility(View.GONE);
        sbProgress = view.findViewById(R.id.sbProgress);
        ivPlayPause = view.findViewById(R.id.ivPlayPause);
        // The tag mirrors the icon and serves as the play/pause state.
        ivPlayPause.setTag(R.drawable.ic_play_arrow);
        ivPlayPause.setOnClickListener(new View.OnClickListener() {


            @Override
            public void onClick(View view) {

                if ((Integer) ivPlayPause.getTag() == R.drawable.ic_play_arrow){
                    try {
                        // Only the first tap builds the player. prepare() blocks the calling
                        // thread, here the UI thread, until the source is ready.
                        if (mediaPlayer == null){
                            mediaPlayer = new android.media.MediaPlayer();
                            mediaPlayer.setDataSource(url);
                            mediaPlayer.prepare();
                            tvDuration.setText(Util.convertDurationMillis(mediaPlayer.getDuration()));

                            if (tvDuration.getVisibility() == View.GONE){
                                tvDuration.setVisibility(View.VISIBLE);
                            }
                            // The seek bar works in seconds: 125400 ms gives a max of 125.
                            sbProgress.setMax(mediaPlayer.getDuration()/1000);

                            if(recordButton != null){
                                recordButton.setEnabled(true);
                            }

                            mediaPlayer.setOnCompletionListener(new android.media.MediaPlayer.OnCompletionListener() {
                                @Override
                                public void onCompletion(android.media.MediaPlayer mediaPlayer) {
                                    ivPlayPause.setImageResource(R.drawable.ic_play_arrow);
                                    ivPlayPause.setTag(R.drawable.ic_play_arrow);
                                    // The millisecond duration is above the seconds-based max, so
                                    // the bar is clamped to full.
                                    sbProgress.setProgress(mediaPlayer.getDuration());
                                    tvIndex.setText(Util.convertDurationMillis(mediaPlayer.getDuration()));
                                    mHandler.removeCallbacks(runnable);
                                    // Rewinds so the next play tap restarts the same player from
                                    // the beginning.
                                    mediaPlayer.seekTo(0);

                                    if(recordButton != null){
                                        recordButton.setEnabled(true);
                                    }
                                }
                            });

                        }
                    } catch (IOException e) {
                        // The player is released and cleared, so the next tap starts again from a
                        // fresh player. The icon stays on play.
                        e.printStackTrace();
                        mediaPlayer.release();
                        mediaPlayer = null;
                        return;
                    }

                    ivPlayPause.setImageResource(R.drawable.ic_pause);
                    ivPlayPause.setTag(R.drawable.ic_pause);

                    if(recordButton != null){
                        recordButton.setEnabled(false);
                    }


                    // Starts a new player or resumes a paused one from where it stopped.
                    mediaPlayer.start();

                    if (runnable == null){
                        runnable = new MyRunnable();
                    }
                    // Starts the ticking. The runnable then reposts itself every 1000 ms through
                    // mHandler.
                    activity.runOnUiThread(runnable);

                } else {
                    ivPlayPause.setImageResource(R.drawable.ic_play_arrow);
                    ivPlayPause.setTag(R.drawable.ic_play_arrow);

                    // Pausing keeps the position for the next start.
                    mediaPlayer.pause();

                    mHandler.removeCallbacks(runnable);

                    if(recordButton != null){
                        recordButton.setEnabled(true);
                    }

                }
            }
        });

        sbProgress.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (mediaPlayer != null && fromUser){
                    // Only user drags seek the player. The timer's own setProgress calls arrive
                    // with fromUser false.
                    mediaPlayer.seekTo(progress*1000);
                }
                // The label follows both drags and ticks: progress 75 shows 75000 ms.
                tvIndex.setText(Util.convertDurationMillis(progress*1000));
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) { }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) { }
        });

    }

    /**
     * One-second tick that keeps posting itself until its callbacks are removed, even while
     * mediaPlayer is null.
     */
    private class MyRunnable implements Runnable{

        @Override
        public void run() {
            if (mediaPlayer != null){
                int m = mediaPlayer.getCurrentPosition();
                // Integer division truncates: 4999 ms becomes second 4.
                m = m/1000;
                sbProgress.setProgress(m);

            }

            mHandler.postDelayed(this,1000);
        }
    }

    /**
     * Stops the pending tick only. The player itself is left as it is.
     */
    public void onDestroyRunnable(){
        if(mHandler != null && runnable != null)
            this.mHandler.removeCallbacks(runnable);
    }
}
