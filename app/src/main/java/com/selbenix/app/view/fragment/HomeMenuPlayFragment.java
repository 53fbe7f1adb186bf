/*
 * Takes a link typed into a text field and either hands it to the Thunder download engine or loads
 * it in a web view to find a playable video. Thunder, magnet, ftp and ed2k links go to startTask,
 * which builds a Thunder record. Magnet and .torrent links first fetch the torrent file, which the
 * main-thread handler polls every 300 ms until parseTorrentFile can pick a video sub-file.
 * onTaskReady then either queues a DownloadService download (taskMode 1) or starts
 * DownloadPlayerActivity (taskMode 0). Other links load in videoWebView under a 30-second timeout,
 * and RxBus sniffer events start playback; the fields thunderTask, taskMode, inputUrl, videoFound
 * and parseCanceled carry state between these asynchronous steps.
 */
package com.selbenix.app.view.fragment;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.base.n30;
import androidx.base.op0;
import androidx.base.ThunderTaskManager;
import androidx.base.t20;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.google.android.material.snackbar.Snackbar;
import com.hwangjr.rxbus.RxBus;
import com.hwangjr.rxbus.annotation.Subscribe;
import com.hwangjr.rxbus.annotation.Tag;
import com.selbenix.app.R;
import com.selbenix.app.bean.Thunder;
import com.selbenix.app.service.DownloadService;
import com.selbenix.app.tool.Utils;
import com.selbenix.app.view.activity.DownloadPlayerActivity;
import com.selbenix.app.view.view.XiutanWebView;
import com.xunlei.downloadlib.parameter.TorrentFileInfo;
import com.xunlei.downloadlib.parameter.TorrentInfo;
import com.xunlei.downloadlib.parameter.XLTaskInfo;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The view fields below are filled by HomeMenuPlayFragment_ViewBinding when ButterKnife.bind runs
 * in onCreateView, and set back to null when unbinder.unbind() runs in onDestroy.
 */
@RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
public class HomeMenuPlayFragment extends Fragment {
    @BindView(R.id.editText)
    public AppCompatEditText editText;
    @BindView(R.id.IvClose)
    public ImageView ivClose;
    @BindView(R.id.btPlay)
    public Button btPlay;
    @BindView(R.id.btDown)
    public Button btDown;
    @BindView(R.id.video_webview)
    public XiutanWebView videoWebView;
    public Unbinder unbinder;
    /**
     * Last text read from editText by either button; also the URL played as is by onXiutanSniffer
     * after a cancel or when sniffing reports nothing.
     */
    public String inputUrl;
    /**
     * Set when the user cancels the sniff progress dialog; the next sniffer event then plays
     * inputUrl directly and clears the flag.
     */
    public boolean parseCanceled;
    private View rootView;
    /**
     * Reset by startSniffing and set once the player is launched, so later sniffer events for the
     * same page do not launch it again.
     */
    private boolean videoFound;
    public String sniffedUrl = "";

    /**
     * Shown while a Thunder task or torrent is being prepared; it is dismissed and nulled by
     * stopTorrentParse and before the multi-file chooser opens.
     */
    public ProgressDialog torrentParseDialog;
    public ProgressDialog parseDialog;
    private AlertDialog confirmDialog;

    /**
     * Replaced by each startTask call; parseTorrentFile, checkTaskProgress and onTaskReady read
     * and extend this one record, so only one task is tracked at a time.
     */
    private Thunder thunderTask;
    /**
     * 0 for play, 1 for download; set by the button that began the flow and read by
     * parseTorrentFile for the chooser prompt and by onTaskReady to pick the final action.
     */
    private int taskMode;

    /**
     * Runs on the main looper with three message kinds: 0 polls the torrent fetch, 2 is the sniff
     * timeout, and 3 stops sniffing with the failure tip.
     */
    private final Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(@NonNull Message msg) {
            switch (msg.what) {
                case 0: {
                    try {
                        // Reschedules itself every 300 ms while checkTaskProgress returns true;
                        // any exception, including one from parseTorrentFile, ends the poll and
                        // shows the torrent failure snackbar.
                        if (checkTaskProgress())
                            handler.sendEmptyMessageDelayed(0, 300);
                    } catch (Exception e) {
                        e.printStackTrace();
                        stopTorrentParse(true);
                    }
                    break;
                }
                case 2: {
                    // 解析超时
                    stopSniffParse(true);
                    // Replaces the page with a blank black body so the timed-out page is no longer
                    // shown.
                    videoWebView.loadDataWithBaseURL(null, "<body bgcolor=\"black\"></body>", "text/html", "utf-8", null);
                    break;
                }
                case 3: {
                    stopSniffParse(true);
                    break;
                }
            }
        }
    };

    /**
     * Reads the torrent metadata, keeps only sub-files whose names pass Utils.isVideoFile, and
     * creates the torrent task for the chosen one. A missing info hash or no video sub-file fails
     * through stopTorrentParse(true). A single video file is used directly; several open a
     * chooser, and the task is then created in its callback, so onTaskReady runs later in that
     * case.
     */
    private void parseTorrentFile(File torrentFile) throws Exception {
        final TorrentInfo info = ThunderTaskManager.getInstance().getTorrentInfo(torrentFile.getAbsolutePath());
        if (info == null || TextUtils.isEmpty(info.mInfoHash)) {
            stopTorrentParse(true);
            return;
        }
        String infoHash = info.mInfoHash;
        thunderTask.infohash = infoHash;
        ArrayList<TorrentFileInfo> tfis = new ArrayList<>();
        // A null or empty sub-file array leaves tfis empty, which is treated as failure just
        // below.
        if (info.mSubFileInfo != null && info.mSubFileInfo.length != 0) {
            ArrayList<TorrentFileInfo> tfis0 = new ArrayList<>(Arrays.asList(info.mSubFileInfo));
            for (TorrentFileInfo tfi0 : tfis0)
                if (Utils.isVideoFile(tfi0.mFileName))
                    tfis.add(tfi0);
        }
        if (tfis.size() == 0) {
            stopTorrentParse(true);
            return;
        }
        // The progress dialog is dismissed before the chooser opens, so only the chooser is on
        // screen while the user picks.
        if (tfis.size() > 1) {
            // 多文件
            if (torrentParseDialog != null) {
                torrentParseDialog.dismiss();
                torrentParseDialog = null;
            }
            List<String> formatNames = new ArrayList<>();
            for (int i = 0; i < tfis.size(); i++) {
                formatNames.add(tfis.get(i).mFileName
                        + " " + Utils.formatFileSize(tfis.get(i).mFileSize));
            }
            String msg = taskMode == 1 ? "请选择想要下载的文件"
                    : "请选择想要播放的文件";
            t20.a builder = new t20.a(getContext());
            builder.d(msg, formatNames.toArray(new String[formatNames.size()]),
                    new n30() {

                        @Override
                        public void a(int which, String text) {
                            try {
                                // which indexes tfis directly: formatNames was built from tfis in
                                // the same order, so entry i in the list names tfis.get(i).
                                TorrentFileInfo tfi = tfis.get(which);
                                thunderTask.index = tfi.mFileIndex;
                                thunderTask.fileName = tfi.mFileName;
                                // savePath gains a subfolder named after the file without its last
                                // extension, e.g. "movie.part1.mkv" appends "/movie.part1"; a name
                                // with no dot is used whole.
                                thunderTask.savePath += "/"
                                        + tfi.mFileName.substring(0,
                                        tfi.mFileName.contains(".") ? tfi.mFileName
                                                .lastIndexOf(".")
                                                : tfi.mFileName.length());
                                // The task is added from the .torrent saved in saveTorrentPath,
                                // with the per-file folder just built as its target and the chosen
                                // file index.
                                thunderTask.taskId = ThunderTaskManager
                                        .getInstance()
                                        .addTorrentTask(thunderTask.saveTorrentPath
                                                        + "/" + thunderTask.torrentName,
                                                thunderTask.savePath, thunderTask.index);
                                onTaskReady();
                            } catch (Exception e) {
                                // Failures here end with the failure snackbar; the progress
                                // dialog is already gone.
                                e.printStackTrace();
                                stopTorrentParse(true);
                            }
                        }
                    }).show();
        } else {
            // 单文件
            TorrentFileInfo tfi = tfis.get(0);
            // Same steps as the chooser callback, applied to the only video file.
            thunderTask.index = tfi.mFileIndex;
            thunderTask.fileName = tfi.mFileName;
            thunderTask.savePath += "/"
                    + tfi.mFileName.substring(0,
                    tfi.mFileName.contains(".") ? tfi.mFileName
                            .lastIndexOf(".") : tfi.mFileName.length());
            thunderTask.taskId = ThunderTaskManager.getInstance().addTorrentTask(
                    thunderTask.saveTorrentPath + "/"
                            + thunderTask.torrentName, thunderTask.savePath,
                    thunderTask.index);
            onTaskReady();
        }
    }

    /**
     * Ends the torrent polling loop and dismisses the progress dialog; showTips adds the failure
     * snackbar. onTaskReady calls it with false on success.
     */
    private void stopTorrentParse(boolean showTips) {
        handler.removeMessages(0);
        if (showTips) {
            Snackbar.make(this.getActivity().getWindow().getDecorView().findViewById(android.R.id.content),
                    "解析种子失败", Snackbar.LENGTH_LONG)
                    .show();
        }
        if (torrentParseDialog != null) {
            torrentParseDialog.dismiss();
            torrentParseDialog = null;
        }
    }

    /**
     * Sniff counterpart of stopTorrentParse: cancels the pending timeout (message 2) and dismisses
     * parseDialog.
     */
    private void stopSniffParse(boolean showTips) {
        handler.removeMessages(2);
        if (showTips) {
            Snackbar.make(this.getActivity().getWindow().getDecorView().findViewById(android.R.id.content),
                    "解析失败", Snackbar.LENGTH_LONG)
                    .show();
        }
        if (parseDialog != null) {
            parseDialog.dismiss();
            parseDialog = null;
        }
    }

    /**
     * Called once from onCreateView. It registers this fragment on RxBus so onXiutanSniffer
     * receives events, blanks the web view and wires the three controls; onDestroy unregisters it.
     */
    private void setupListeners() {
        RxBus.get().register(this);

        videoWebView.loadDataWithBaseURL(null, "<body bgcolor=\"black\"></body>",
                "text/html", "utf-8", null);
        btDown.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Download accepts only the thunder, magnet, ftp and ed2k prefixes; any other text
                // gets only a snackbar hint.
                taskMode = 1;
                inputUrl = editText.getText().toString();
                if (TextUtils.isEmpty(inputUrl)) {
                    Snackbar.make(HomeMenuPlayFragment.this.getActivity().getWindow().getDecorView().findViewById(android.R.id.content),
                            "请输入搜索内容", Snackbar.LENGTH_LONG)
                            .show();
                } else {
                    // The prefix test is case-sensitive, e.g. "Magnet:?xt=..." is rejected here
                    // even though startTask tests the thunder prefix case-insensitively.
                    if (inputUrl.startsWith("thunder://") ||
                            inputUrl.startsWith("magnet:") ||
                            inputUrl.startsWith("ftp://") ||
                            inputUrl.startsWith("ed2k://")) {
                        startTask(inputUrl);
                    } else {
                        Snackbar.make(HomeMenuPlayFragment.this.getActivity().getWindow().getDecorView().findViewById(android.R.id.content),
                                "可选择直接播放", Snackbar.LENGTH_LONG)
                                .show();
                    }
                }
            }
        });
        btPlay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Play sends the same four prefixes through a confirmation dialog, opens links
                // ending in .m3u8 straight in the player, and loads any other URL in the web view
                // to sniff a video.
                taskMode = 0;
                inputUrl = editText.getText().toString();
                if (TextUtils.isEmpty(inputUrl)) {
                    Snackbar.make(HomeMenuPlayFragment.this.getActivity().getWindow().getDecorView().findViewById(android.R.id.content),
                            "请输入搜索内容", Snackbar.LENGTH_LONG)
                            .show();
                } else {
                    if (inputUrl.startsWith("thunder://") ||
                            inputUrl.startsWith("magnet:") ||
                            inputUrl.startsWith("ftp://") ||
                            inputUrl.startsWith("ed2k://")) {
                        showPlayConfirmDialog(inputUrl);
                    } else {
                        if (inputUrl.endsWith(".m3u8")) {
                            DownloadPlayerActivity.startPlayer(HomeMenuPlayFragment.this.getActivity(), "", "发现视频", inputUrl);
                        } else {
                            startSniffing(inputUrl);
                        }

                    }
                }
            }
        });
        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                editText.setText("");
            }
        });
    }

    /**
     * Polled by handler message 0 while the torrent file downloads. Status 2 stops the task and
     * parses the saved torrent; status 3 stops it and fails. Both return false to end polling, and
     * any other status returns true to keep polling.
     */
    private boolean checkTaskProgress() throws Exception {
        XLTaskInfo task = ThunderTaskManager.getInstance().getTaskInfo(thunderTask.taskId);
        switch (task.mTaskStatus) {
            case 2: {
                // 任务下载完成
                ThunderTaskManager.getInstance().stopTask(thunderTask.taskId);
                parseTorrentFile(new File(thunderTask.saveTorrentPath
                        + "/" + thunderTask.torrentName));
                return false;
            }
            case 3: {
                // 任务失败
                ThunderTaskManager.getInstance().stopTask(thunderTask.taskId);
                stopTorrentParse(true);
                return false;
            }
            default:
                break;
        }
        return true;
    }

    /**
     * Positive-button handler: starts the task for the URL captured when the dialog was built.
     */
    private void onPlayConfirmed(String url, DialogInterface dialog, int which) {
        startTask(url);
    }

    /**
     * Not cancelable, so it closes only through its two buttons; the reference is kept so
     * startTask can dismiss it.
     */
    private void showPlayConfirmDialog(final String url) {
        confirmDialog = new AlertDialog.Builder(getActivity())
                .setCancelable(false)
                .setTitle("种子播放")
                .setMessage("点击确定APP内播放该资源")
                .setPositiveButton("确定", (dialog, which) -> onPlayConfirmed(url, dialog, which))
                .setNegativeButton("取消", (dialog, which) -> dialog.dismiss()).show();
    }

    /**
     * Not cancelable, so the user cannot back out of a torrent parse; it goes away through
     * stopTorrentParse or before the file chooser.
     */
    private void showTorrentParseDialog() {
        torrentParseDialog = new ProgressDialog(getActivity());
        torrentParseDialog.setCancelable(false);
        torrentParseDialog.setMessage("正在解析该资源");
        torrentParseDialog.show();
    }

    /**
     * Cancelable: cancelling drops the timeout and sets parseCanceled, and the next sniffer event
     * then plays the typed URL as is.
     */
    private void showSniffParseDialog() {
        parseDialog = new ProgressDialog(getActivity());
        parseDialog.setCancelable(true);
        parseCanceled = false;
        parseDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialogInterface) {
                // 取消解析
                handler.removeMessages(2);
                parseCanceled = true;
            }
        });
        parseDialog.setMessage("正在解析该资源");
        parseDialog.show();
    }


    /**
     * Builds a new Thunder record for url and starts the engine task; links starting with thunder
     * in any case pass through op0.C().W first. Magnet links and URLs ending in .torrent fetch the
     * torrent into the players folder, while ftp, ed2k, http and https links become a direct file
     * task that goes to onTaskReady. Other schemes and any exception fail with the torrent
     * snackbar.
     */
    private void startTask(String url) {
        if (confirmDialog != null)
            confirmDialog.dismiss();
        showTorrentParseDialog();
        try {
            String thunderUrl = url;
            if (thunderUrl.toLowerCase().startsWith("thunder")) {
                thunderUrl = op0.C().W(thunderUrl);
            }
            Uri uri = Uri.parse(thunderUrl);
            thunderTask = new Thunder();
            thunderTask.url = thunderUrl;
            thunderTask.savePath = Utils.getDownloadDir(getActivity()) + "/players";
            new File(thunderTask.savePath).mkdirs();

            String oriName = ThunderTaskManager.getInstance().getFileName(thunderUrl);

            if (TextUtils.equals(uri.getScheme(), "magnet")
                    || thunderUrl.endsWith(".torrent")) {
                // 种子下载
                String torrentName = null;
                // The engine's file name is used unless it is empty; then the last path segment is
                // used, e.g. path "/files/a.torrent" gives "a.torrent".
                if (TextUtils.isEmpty(oriName) && !TextUtils.isEmpty(uri.getPath())) {
                    torrentName = uri.getPath().substring(uri.getPath().lastIndexOf("/") + 1);
                } else {
                    torrentName = oriName;
                }

                thunderTask.isTorrent = true;
                // The torrent is saved in savePath itself; parseTorrentFile later extends savePath
                // with a per-file folder for the video.
                thunderTask.saveTorrentPath = thunderTask.savePath;
                thunderTask.torrentName = torrentName;

                // Links starting with http fetch the .torrent as an ordinary file; all others,
                // such as magnet links, go through addMagnetTask.
                if (thunderTask.url.startsWith("http")) {
                    thunderTask.taskId = ThunderTaskManager
                            .getInstance()
                            .addTask(thunderTask.url, thunderTask.saveTorrentPath,
                                    thunderTask.torrentName);
                } else {
                    thunderTask.taskId = ThunderTaskManager
                            .getInstance()
                            .addMagnetTask(thunderTask.url, thunderTask.saveTorrentPath,
                                    thunderTask.torrentName);
                }
                File torrentFile = new File(thunderTask.saveTorrentPath, thunderTask.torrentName);
                // A torrent file already on disk is parsed at once; otherwise polling starts after
                // 300 ms.
                if (torrentFile.exists()) {
                    parseTorrentFile(torrentFile);
                } else {
                    handler.sendEmptyMessageDelayed(0, 300);
                }
            } else if (TextUtils.equals(uri.getScheme(), "ftp")
                    || TextUtils.equals(uri.getScheme(), "ed2k")
                    || TextUtils.equals(uri.getScheme(), "http")
                    || TextUtils.equals(uri.getScheme(), "https")) {
                // Ftp/Ed2k下载 http url
                String fileName = oriName;
                // With no engine-provided name, the file is named from the current time in
                // milliseconds plus ".mp4".
                if (TextUtils.isEmpty(oriName)) {
                    fileName = System.currentTimeMillis() + ".mp4";
                }
                File file = null;
                int index = 0;
                // Utils.createLocalFile is retried with index 0, 1, 2 and so on until it returns a
                // non-null file.
                while (true) {
                    // try increasing indexes until a usable file is returned
                    file = Utils.createLocalFile(thunderTask.savePath, fileName, index, false);
                    if (file != null) {
                        break;
                    }
                    index++;
                }
                // The returned file's own name is stored, and onTaskReady joins it to savePath to
                // build the play path.
                thunderTask.fileName = file.getName();
                thunderTask.taskId = ThunderTaskManager
                        .getInstance()
                        .addTask(thunderTask.url, thunderTask.savePath,
                                thunderTask.fileName);
                onTaskReady();
            } else {
                stopTorrentParse(true);
            }
        } catch (Exception e) {
            e.printStackTrace();
            stopTorrentParse(true);
        }
    }

    /**
     * Final step for both direct and torrent tasks. A failed status (3) ends with the failure
     * snackbar. Otherwise it resolves a local playback URL for savePath/fileName, closes the
     * progress dialog without a tip, and either queues a download (taskMode 1) or opens the player
     * on that local URL.
     */
    private void onTaskReady() {
        XLTaskInfo task = ThunderTaskManager.getInstance().getTaskInfo(
                thunderTask.taskId);
        switch (task.mTaskStatus) {
            case 3: {
                // 任务失败
                if (task.mErrorCode == 111154) {
                    stopTorrentParse(true);
                } else if (task.mErrorCode == 114101) {
                    stopTorrentParse(true);
                } else {
                    stopTorrentParse(true);
                }
                return;
            }
            default:
                break;
        }
        // For torrents, savePath already holds the per-file folder added in parseTorrentFile.
        String playPath = ThunderTaskManager.getInstance().getLocalUrl(
                thunderTask.savePath + "/" + thunderTask.fileName);
        stopTorrentParse(false);
        if (taskMode == 1) {
            // Spaces are stripped from the queued name, e.g. "My Movie.mkv" becomes "MyMovie.mkv";
            // the task URL fills two argument positions.
            DownloadService.enqueueDownload(this.getContext(), thunderTask.url, thunderTask.url, thunderTask.fileName.replaceAll(" ", "").trim(), "", "", "");
        } else {
            DownloadPlayerActivity.startPlayer(this.getActivity(), "", "发现视频", playPath);
        }
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Binding must come before setupListeners, which uses the bound views.
        rootView = inflater.inflate(R.layout.fragment_home_menu_play, container, false);
        this.unbinder = ButterKnife.bind(this, rootView);
        setupListeners();
        return rootView;
    }

    /**
     * Releases the web view, clears bindings with any exception only logged, leaves RxBus and
     * removes pending messages 0, 1 and 2, so no torrent poll or sniff timeout fires after
     * destruction.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        // destroy the web view before unbind() clears the bound field
        if (videoWebView != null) {
            videoWebView.destroy();
        }
        try {
            if (unbinder != null) {
                unbinder.unbind();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        RxBus.get().unregister(this);
        if (handler != null) {
            handler.removeMessages(0);
            handler.removeMessages(1);
            handler.removeMessages(2);
        }
    }

    /**
     * After a cancel, or when the map is null or empty and no video was found yet, the typed URL
     * is played as is, once. Otherwise
     * only the first entry is checked. ConcurrentHashMap has no insertion order, so that is any
     * one entry. Only a key not ending in ".html" starts playback.
     */
    @Subscribe(tags = {@Tag("onXiutanSniffer")})
    public void onXiutanSniffer(ConcurrentHashMap<String, HashMap<String, String>> spider) {
        if (parseCanceled) {
            parseCanceled = false;
            videoFound = true;
            DownloadPlayerActivity.startPlayer(this.getActivity(), "", "发现视频", inputUrl);
            return;
        }
        // videoFound blocks a second launch once the player has started for this sniff.
        if (spider != null && spider.size() > 0 && !videoFound) {
            Iterator<Map.Entry<String, HashMap<String, String>>> it = spider.entrySet().iterator();
            if (it.hasNext()) {
                Map.Entry<String, HashMap<String, String>> m = it.next();
                sniffedUrl = m.getKey();
                stopSniffParse(false);
                // stopSniffParse has already removed the timeout, so a key ending in ".html" ends
                // the sniff with no player and no failure tip; videoFound stays false, so a later
                // event can still start playback.
                if (!sniffedUrl.endsWith(".html")) {
                    videoFound = true;
                    handler.removeMessages(2);// 取消超时等待
                    DownloadPlayerActivity.startPlayer(this.getActivity(), "", "发现视频", sniffedUrl);
                }
            } else {
                if (!videoFound) {
                    videoWebView.loadDataWithBaseURL(null, "<body bgcolor=\"black\"></body>", "text/html", "utf-8", null);
                }
            }
        } else if (!videoFound) {
            stopSniffParse(false);
            DownloadPlayerActivity.startPlayer(this.getActivity(), "", "发现视频", inputUrl);
        }
    }

    /**
     * Opens the cancelable dialog, resets videoFound, replaces any pending timeout with a new
     * 30-second one so only one is queued, then loads the page; events tagged onXiutanSniffer are
     * handled by the method above.
     */
    public void startSniffing(String parseUrl) {
        showSniffParseDialog();
        videoFound = false;
        handler.removeMessages(2);// 取消超时等待
        handler.sendEmptyMessageDelayed(2, 30000);// 30秒超时

        videoWebView.loadUrl(parseUrl);
    }
}
