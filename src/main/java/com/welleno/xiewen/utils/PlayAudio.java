/*
 * Wraps a MediaPlayer for one audio URL and keeps an optional AnimationDrawable background on a
 * view in step with playback. The constructor prepares synchronously. play toggles between
 * start-from-zero and pause, or, while preparation has not succeeded, sets needPlay so onPrepared
 * starts playback later. stop and onCompletion return the animation to its first frame, and
 * onClear releases the player, after which getTime returns -1.
 */
package com.welleno.xiewen.utils;

import android.graphics.drawable.AnimationDrawable;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.util.Log;
import android.view.View;

import java.io.IOException;

public class PlayAudio implements MediaPlayer.OnBufferingUpdateListener, MediaPlayer.OnCompletionListener, MediaPlayer.OnPreparedListener {

    public String URL="";
    MediaPlayer mediaPlayer;
    /**
     * True while play() treats the audio as running; cleared by stop and onCompletion, so the next
     * play() starts again instead of pausing.
     */
    private Boolean isPlay = false;
    /**
     * Goes false before preparing and true once prepare() returns or onPrepared fires; play()
     * checks it to choose between starting now and deferring.
     */
    public Boolean pred = true;
    public Boolean needPlay = false;
    public View view;

    /**
     * Prepares synchronously on the calling thread. Failures are only printed and leave pred
     * false, so play() only waits for onPrepared.
     */
    public PlayAudio(String url) {
        URL = url;
        mediaPlayer = new MediaPlayer();
        mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
        mediaPlayer.setOnBufferingUpdateListener(this);
        mediaPlayer.setOnPreparedListener(this);//当准备好去播放的时候作出回调
        pred = false;
        try {
        	mediaPlayer.reset();
        	//在播放完成时得到调用
			mediaPlayer.setOnCompletionListener(this);		
			mediaPlayer.setDataSource(url);
			mediaPlayer.prepare();// 准备同步
			pred = true;
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
		} catch (SecurityException e) {
			e.printStackTrace();
		} catch (IllegalStateException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
    }

    public int getTime(){
        return mediaPlayer ==null ? -1 : mediaPlayer.getDuration();
    }

    public void play(View v){
        if (v != null) view = v;
        if(pred){
            Log.i("test","isPlay:"+isPlay);
            if(isPlay){
                stop();
            }else{
                isPlay=true;
                // Every start rewinds, so a paused clip replays from the beginning rather than
                // resuming.
                mediaPlayer.seekTo(0);
                if(v!=null) {
                    // The view's background must be an AnimationDrawable or this cast throws
                    // ClassCastException; frame 0 is chosen first so the animation always begins
                    // from its first frame.
                    AnimationDrawable animationDrawable = (AnimationDrawable) v.getBackground();
                    animationDrawable.selectDrawable(0);
                    animationDrawable.start();
                }
                mediaPlayer.start();
            }
        }else{
            needPlay=true;
        }


    }

    public void stop(){
        if(mediaPlayer != null){
            if(view != null) {
                AnimationDrawable animationDrawable = (AnimationDrawable) view.getBackground();
                animationDrawable.selectDrawable(0);
                animationDrawable.stop();
            }
            // Pausing keeps the player prepared, so a later play() can seekTo and start without
            // preparing again.
            mediaPlayer.pause();
            isPlay=false;
        }
    }
    @Override
    public void onBufferingUpdate(MediaPlayer mp, int percent) {

    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        if(view!=null) {
            AnimationDrawable animationDrawable = (AnimationDrawable) view.getBackground();
            animationDrawable.selectDrawable(0);
            animationDrawable.stop();
        }
        isPlay=false;
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        pred = true;
        // Carries out a play() request made before preparation finished; the view animation is not
        // started on this path.
        if(needPlay) {
            isPlay=true;
            needPlay= false;
            mp.start();

        }
    }

    public void onClear(){
        if(mediaPlayer != null) {
            // Clearing the field afterwards makes getTime return -1 and stop do nothing once the
            // player is released.
            mediaPlayer.stop();
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }
}
