package androidx.base;

import androidx.fragment.app.Fragment;

import com.selbenix.app.MyApplication;
import com.selbenix.app.bean.Vod;
import com.selbenix.app.greendao.gen.VodDao;


import java.util.ArrayList;
import java.util.List;

/**
 * Loads the collection a page at a time, last collected first.
 */
public class z50 {
    private final o50 callback;

    public z50(o50 callback) {
        this.callback = callback;
    }

    /** Page 1 is the first; answers reach the callback while owner is still added. */
    public void b(Fragment owner, int page, int pageSize) {
        x50.deliver(owner, () -> {
            List<Vod> list = new ArrayList<>();
            // the collected VODs of the configured sources (il) lead page 1, marked "cat_vod"
            for (zk item : page == 1 ? il.c().e().getAll() : new ArrayList<zk>()) {
                list.add(new Vod((long) item.id, item.vodId, item.sourceKey, item.name, "", item.pic, item.pic, "", "cat_vod", "", true, item.updateTime));
            }
            list.addAll(MyApplication.vodDao.queryBuilder()
                    .where(VodDao.Properties.IsCollection.eq(true))
                    .orderDesc(VodDao.Properties.SaveCollectionTime)
                    .offset((page - 1) * pageSize)
                    .limit(pageSize)
                    .list());
            return list;
        }, callback::a, callback::onError, callback::onCompleted);
    }
}
