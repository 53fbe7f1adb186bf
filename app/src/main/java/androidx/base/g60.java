package androidx.base;

/**
 * Clicks in the player screen's list (VodPlayerAdapter), handled by PlayerActivity.
 */
public interface g60 {
    /** An item other than an episode: a Player to download, a recommended Vod to open. */
    void k(Object data, int position);

    /** An episode of a Play: position is the episode's index in it. */
    void e(Object data, int position);
}
