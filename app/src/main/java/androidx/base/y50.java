package androidx.base;

import androidx.fragment.app.Fragment;

import com.selbenix.app.MyApplication;
import com.selbenix.app.bean.Player;
import com.selbenix.app.greendao.gen.PlayerDao;


import java.util.ArrayList;
import java.util.List;

/**
 * Loads the play records a page at a time, last played first.
 */
public class y50 {
    private final n50 callback;

    public y50(n50 callback) {
        this.callback = callback;
    }

    /** Page 1 is the first; answers reach the callback while owner is still added. */
    public void b(Fragment owner, int page, int pageSize) {
        x50.deliver(owner, () -> {
            List<Player> list = new ArrayList<>();
            // the watched VODs of the configured sources (il) lead page 1, marked "cat_vod"
            for (zk item : page == 1 ? il.c().f().getAll() : new ArrayList<zk>()) {
                list.add(new Player().setId((long) item.id).setUrl(item.vodId).setHost(item.sourceKey).setTitle(item.name)
                        .setImgUrl(item.pic).setVodTitle("cat_vod").setRecordTime(item.updateTime).setDuration(0L).setCurrentPosition(0L));
            }
            list.addAll(MyApplication.playerDao.queryBuilder()
                    .orderDesc(PlayerDao.Properties.RecordTime)
                    .offset((page - 1) * pageSize)
                    .limit(pageSize)
                    .list());
            return list;
        }, callback::a, callback::onError, callback::onCompleted);
    }
}
