/*
 * Stand-in for the YouTube Android Player API, which no package registry serves. The fragment
 * renders an empty view; initialize hands the listener a player that keeps the video id it is
 * asked to cue, so a run can read it back.
 */
package com.google.android.youtube.player;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

public class YouTubePlayerSupportFragment extends Fragment implements YouTubePlayer.Provider {

    private String cuedVideoId;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return new View(inflater.getContext());
    }

    public void initialize(String developerKey, YouTubePlayer.OnInitializedListener listener) {
        listener.onInitializationSuccess(this, new YouTubePlayer() {
            @Override
            public void cueVideo(String videoId) {
                cuedVideoId = videoId;
            }
        }, false);
    }

    /** The video id the player was last asked to cue, or null. */
    public String getCuedVideoId() {
        return cuedVideoId;
    }
}
