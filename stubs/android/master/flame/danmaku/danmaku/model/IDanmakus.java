package master.flame.danmaku.danmaku.model;

import java.util.Collection;

/** Stand-in for DanmakuFlameMaster's danmaku collection. */
public interface IDanmakus {
    Collection<BaseDanmaku> getCollection();
}
