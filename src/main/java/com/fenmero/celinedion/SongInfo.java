package com.fenmero.celinedion;

/**
 * One row of the player's list: the title of a bundled track.
 */
public class SongInfo {
    public String SongName;

    public SongInfo(String SongName) {
        this.SongName = SongName;
    }
}
