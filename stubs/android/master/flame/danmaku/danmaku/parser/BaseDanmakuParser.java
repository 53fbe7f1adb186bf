package master.flame.danmaku.danmaku.parser;

import android.content.res.Resources;

import master.flame.danmaku.danmaku.model.IDanmakus;

/** Stand-in for DanmakuFlameMaster's parser: gives the first danmaku and the display's density. */
public abstract class BaseDanmakuParser {

    public abstract IDanmakus parse();

    public Displayer getDisplayer() {
        return () -> Resources.getSystem().getDisplayMetrics().density;
    }

    public interface Displayer {
        float getDensity();
    }
}
