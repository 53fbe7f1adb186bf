/*
 * Holds one playable group: a title, a list of Player entries, two flags, and a scroll position
 * and offset. It is Serializable, but the PlayerAdapter and RecyclerView references are transient,
 * so Java serialization skips them and they are null after deserialization until set again.
 */
package com.selbenix.app.bean;

import android.text.TextUtils;

import androidx.recyclerview.widget.RecyclerView;

import com.selbenix.app.adapter.PlayerAdapter;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class Play implements Serializable {
    private boolean isDown = false, choosePlayer;
    private String title;
    /**
     * Starts as an empty ArrayList, so it is non-null unless reassigned; toString calls
     * players.toString(), which needs it to stay non-null.
     */
    public List<Player> players = new ArrayList<>();
    /**
     * Public ints that default to 0 and are read and written directly, without accessors.
     */
    public int  scrollPosition = 0, scrollOffset = 0;
    private transient PlayerAdapter playerAdapter;
    private transient RecyclerView recyclerView;

    public PlayerAdapter getPlayerAdapter() {
        return playerAdapter;
    }

    public RecyclerView getRecyclerView() {
        return recyclerView;
    }

    public String getTitle() {
        // An unset or empty title reads as "", while toString prints the raw field instead.
        return !TextUtils.isEmpty(title) ? title : "";
    }

    public boolean isChoosePlayer() {
        return choosePlayer;
    }

    public boolean isDown() {
        return isDown;
    }

    public Play setChoosePlayer(boolean choosePlayer) {
        this.choosePlayer = choosePlayer;
        return this;
    }

    public Play setDown(boolean down) {
        isDown = down;
        return this;
    }

    public Play setPlayerAdapter(PlayerAdapter playerAdapter) {
        this.playerAdapter = playerAdapter;
        return this;
    }

    public Play setRecyclerView(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
        return this;
    }

    public Play setTitle(String title) {
        this.title = title;
        return this;
    }

    @Override
    public String toString() {
        return "Play{" +
                "isDown=" + isDown +
                ", title='" + title + '\'' +
                ", players=" + players.toString() +
                ", scrollPosition=" + scrollPosition +
                ", scrollOffset=" + scrollOffset +
                ", playerAdapter=" + playerAdapter +
                ", recyclerView=" + recyclerView +
                ", choosePlayer=" + choosePlayer +
                '}';
    }
}
