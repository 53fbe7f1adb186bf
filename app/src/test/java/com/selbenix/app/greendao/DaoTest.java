/*
 * Checks the greenDAO tables through the DAOs MyApplication sets up, which is why the test runs
 * with MyApplication as the Robolectric application. Each test inserts linked rows, then usually
 * clears the DaoSession so the reads that follow load from the database instead of returning the
 * cached entities, and walks the relations from parent to children: download to file to blocks,
 * m3u8 to segments, plugin to its parts. It also checks that a query by mode sees a status change
 * made with update.
 */
package com.selbenix.app.greendao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import androidx.base.DaoManager;

import com.selbenix.app.MyApplication;
import com.selbenix.app.download.bean.MovieDown;
import com.selbenix.app.download.file.bean.MovieFile;
import com.selbenix.app.download.file.bean.MovieFileBlock;
import com.selbenix.app.download.m3u8.bean.MovieM3U8;
import com.selbenix.app.download.m3u8.bean.MovieTS;
import com.selbenix.app.greendao.gen.MovieDownDao;
import com.selbenix.app.greendao.gen.VideosPluginDao;
import com.selbenix.app.plugin.bean.Plugin;
import com.selbenix.app.plugin.bean.VideosPlugin;

import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The database as the download service and the plugin screens use it, through MyApplication's
 * DAOs.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = MyApplication.class)
public class DaoTest {

    @Test
    public void downloadIsSavedFoundByUrlAndQueuedByMode() {
        // save inserts the new MovieFile and sets its generated id, which the blocks and the
        // download below use as their foreign key.
        MovieFile file = new MovieFile().setUrl("http://127.0.0.1/a.mp4").setFileName("a.mp4");
        MyApplication.movieFileDao.save(file);
        // The two blocks split the file at 1023/1024; they are read back in insertion order, so
        // get(1) is the one starting at 1024.
        MyApplication.movieFileBlockDao.insert(new MovieFileBlock().setMovieFileID(file.getId().longValue()).setEndLength(1023L));
        MyApplication.movieFileBlockDao.insert(new MovieFileBlock().setMovieFileID(file.getId().longValue()).setStratLength(1024L));
        MovieDown down = new MovieDown().setVodUrl("http://127.0.0.1/a.mp4").setTitle("片-1").setType(MovieDown.TYPE_FILE);
        down.setMovieFileId(file.getId());
        MyApplication.movieDownDao.save(down);
        // The Mode -1 query later finds exactly one row, so the first download, saved without
        // setMode, is stored with mode -1 and this COMPLETE one is not.
        MyApplication.movieDownDao.save(new MovieDown().setVodUrl("http://127.0.0.1/b.m3u8").setMode(MovieDown.COMPLETE));

        // Clearing the session empties greenDAO's identity scope, so the query and the relation
        // getters below must read the stored rows.
        DaoManager.getInstance().getDaoSession().clear();
        MovieDown found = MyApplication.movieDownDao.queryBuilder()
                .where(MovieDownDao.Properties.VodUrl.eq("http://127.0.0.1/a.mp4")).build().unique();
        assertEquals("片-1", found.getTitle());
        assertEquals(MovieDown.TYPE_FILE, found.getType());
        List<MovieDown> queue = MyApplication.movieDownDao.queryBuilder().where(MovieDownDao.Properties.Mode.eq(-1)).list();
        assertEquals(1, queue.size());

        // the loaded download reaches its file and the file its blocks
        MovieFile loadedFile = found.getMovieFile();
        assertEquals("a.mp4", loadedFile.getFileName());
        assertEquals(2, loadedFile.getMovieFileBlocks().size());
        assertEquals(Long.valueOf(1024L), loadedFile.getMovieFileBlocks().get(1).getStratLength());

        // After update to DOWNDING no row is left with mode -1, so the count drops from 1 to 0.
        found.setMode(MovieDown.DOWNDING);
        MyApplication.movieDownDao.update(found);
        assertEquals(0, MyApplication.movieDownDao.queryBuilder().where(MovieDownDao.Properties.Mode.eq(-1)).count());
    }

    @Test
    public void m3u8ReachesItsSegments() {
        MovieM3U8 m3u8 = new MovieM3U8().setUrl("http://127.0.0.1/v.m3u8");
        MyApplication.movieM3U8Dao.save(m3u8);
        MyApplication.movieTSDao.insert(new MovieTS().setMid(m3u8.getId()).setUrl("s0.ts"));
        MyApplication.movieTSDao.insert(new MovieTS().setMid(m3u8.getId()).setUrl("s1.ts"));
        // This segment points at an id one past the saved m3u8, so it must not appear among that
        // m3u8's two segments.
        MyApplication.movieTSDao.insert(new MovieTS().setMid(m3u8.getId() + 1).setUrl("other.ts"));

        // Without a session clear, load can return the same cached entity; resetMovieTSList drops
        // any list it holds so getMovieTSList queries the segments inserted above.
        MovieM3U8 loaded = MyApplication.movieM3U8Dao.load(m3u8.getId());
        loaded.resetMovieTSList();
        assertEquals(Arrays.asList("s0.ts", "s1.ts"),
                Arrays.asList(loaded.getMovieTSList().get(0).getUrl(), loaded.getMovieTSList().get(1).getUrl()));
    }

    @Test
    public void pluginKeepsItsPartsAndScriptLists() {
        Plugin plugin = new Plugin().setTitle("站").setHost("http://127.0.0.1/site");
        MyApplication.pluginDao.insert(plugin);
        // The filtersJS list is stored with the row and must come back as an equal two-element
        // list after the session is cleared.
        MyApplication.videosPluginDao.insert(new VideosPlugin().setVpId(plugin.getId()).setTypeTitle("电影")
                .setFiltersJS(Arrays.asList("a()", "b()")));

        DaoManager.getInstance().getDaoSession().clear();
        Plugin loaded = MyApplication.pluginDao.load(plugin.getId());
        // Nothing set the search part, so it loads as null, and an unset rewriteUrl also reads
        // back null.
        assertNull(loaded.getSearchVideosPlugin());
        VideosPlugin videos = loaded.getVideosPlugins().get(0);
        assertEquals("电影", videos.getTypeTitle());
        assertEquals(Arrays.asList("a()", "b()"), videos.getFiltersJS());
        assertNull(videos.getRewriteUrl());
        assertEquals(1, MyApplication.videosPluginDao.queryBuilder()
                .where(VideosPluginDao.Properties.VpId.eq(plugin.getId())).count());
    }
}
