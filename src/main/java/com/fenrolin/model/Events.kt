/*
 * Groups small message classes for playlist, song, progress, buffering, sleep timer and error
 * events.
 */
package com.fenrolin.model

import com.fenrolin.prefs.TypeAudio

import java.util.ArrayList

class Events {

    /**
     * The list argument is not kept as a property, so this event carries no list.
     */
    class PlaylistUpdated(listAudio: ArrayList<Audio>)
    class SongChanged(val song: Audio?)
    class ProgressUpdated(val progress: Int, val type: TypeAudio)
    class ProgressBuffering(val progress: Int)
    class SleepTimerChanged(val minutes: Int)
    class SongDuration(val duration: Int, val type: TypeAudio)
    class SongStateChanged(val playing: Boolean, val type: TypeAudio)
    class ShowError


}
