package androidx.base;

import com.selbenix.app.bean.Play;

/**
 * Taps in the episode dialogs (ALLEpisodeDialog plays, DownLoadEpisodeDialog downloads): the
 * Play and the index of the episode in it.
 */
public interface IClickPlayer {
    void onClickPlay(Play play, int position);

    void onClickDownload(Play play, int position);
}
