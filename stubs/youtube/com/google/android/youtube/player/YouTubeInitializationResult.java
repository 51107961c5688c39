/*
 * Stand-in for the YouTube Android Player API, which no package registry serves: the type the
 * app's failure callback names. The stand-in never fails.
 */
package com.google.android.youtube.player;

public enum YouTubeInitializationResult {
    SUCCESS
}
