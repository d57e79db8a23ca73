/*
 * Static holder for the vote that the voting screen currently works on; update and release write
 * two process-wide fields that any class can read without a reference to the screen.
 */
package com.cyrolia.voting.util;

import android.content.Context;

import com.cyrolia.voting.di.binding.SettingsBinder;
import com.cyrolia.voting.model.VotingResult;

/**
 * Process-wide state of the voting screen, from the activity's onCreate (init) to its onDestroy
 * (release).
 */
public class VotingHelper {

    /**
     * Shared by every caller in the process; null before the first update and after release.
     */
    public static VotingResult currentVote;

    public static boolean voteRunning;

    /**
     * Gives SettingsBinder its preferences, which every binder built afterwards reads.
     */
    public static void init(Context context) {
        SettingsBinder.init(context);
    }

    /**
     * Remembers the vote the screen works on and whether it is still running.
     */
    public static void update(VotingResult vote, boolean running) {
        currentVote = vote;
        voteRunning = running;
    }

    public static void release() {
        // Puts both fields back to their initial values, so a later reader sees no vote and
        // nothing running.
        currentVote = null;
        voteRunning = false;
    }
}
