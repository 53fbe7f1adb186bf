/*
 * Turns list-item actions on the player screen into work on the owning PlayerActivity: choosing a
 * Douban entry, choosing a source, downloading an episode, loading a page and playing an episode.
 * Each callback reads and updates state that lives on the activity, such as vod, play, player2,
 * the vodPlayers rows and the receiver group's values. Download and play branch on the selected
 * Player's sniffer type. Some types are handled on the spot. Others start an asynchronous request
 * whose observer is built with this listener. The two private helpers finish sniffer results: one
 * queues a download and one starts playback that resumes from the saved position.
 */
package com.selbenix.app.view.activity;

import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import androidx.base.PreferenceUtils;
import androidx.base.c70;
import androidx.base.ApiManager;
import androidx.base.g60;
import androidx.base.DaoManager;
import androidx.base.jj0;
import androidx.base.u90;

import com.google.android.material.snackbar.Snackbar;
import com.selbenix.app.MyApplication;
import com.selbenix.app.R;
import com.selbenix.app.bean.Play;
import com.selbenix.app.bean.Player;
import com.selbenix.app.bean.SwitchVideoModel;
import com.selbenix.app.bean.VodPlayer;
import com.selbenix.app.douban.bean.DoubanVideo;
import com.selbenix.app.download.bean.MovieDown;
import com.selbenix.app.download.file.bean.MovieFile;
import com.selbenix.app.download.m3u8.bean.MovieM3U8;
import com.selbenix.app.greendao.gen.MovieDownDao;
import com.selbenix.app.service.DownloadService;
import com.selbenix.app.tool.Utils;
import com.rxjava.rxlife.RxLife;
import com.umeng.analytics.MobclickAgent;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class PlayItemListener implements g60 {
	public PlayItemListener(PlayerActivity playerActivity) {
		this.playerActivity = playerActivity;
	}

	/**
	 * The listener's only state; every read and write goes through this activity reference.
	 */
	public final PlayerActivity playerActivity;

	/**
	 * Called back by playWithSniffer for download types 0 and 2. It takes the player, a
	 * "vod-play-player" title and the sniffed stream models, and queues at most one download,
	 * built from the first model.
	 */
	private void startDownload(Player downPlayer02, String downloadTitle, List<SwitchVideoModel> modelList) {
		// The loading dialog is dismissed before the empty check, so it closes even when sniffing
		// found nothing.
		if (playerActivity.getLoadingDialog() != null) {
			playerActivity.getLoadingDialog().dismiss();
		}
		// A null or empty result ends here silently: nothing is queued and no message is shown.
		if (modelList == null || modelList.size() == 0) {
			return;
		}
		// Each model gets a brand-new header map, so any headers the sniffer set are replaced, not
		// merged.
		for (SwitchVideoModel switchVideoModel : modelList) {
			HashMap<String, String> headers = new HashMap<>();
			headers.put("User-Agent", "Mozilla/5.0 (Linux; Android 8.0.0; SM-C7000 Build/R16NW; wv) AppleWebKit/537.36 (KHTML, like Gecko) Version/4.0 Chrome/66.0.3359.126 Mobile Safari/537.36");
			switchVideoModel.setHeaders(headers);
		}
		// Only the first model counts. When canExternalDownload returns false, the player is saved
		// and DownloadService gets the player's page URL, the sniffed stream URL and the encoded
		// headers. When it returns true, nothing is queued here.
		if (!playerActivity.canExternalDownload(modelList.get(0))) {
			playerActivity.savePlayerStatic(downPlayer02);
			DownloadService.enqueueDownload(playerActivity, downPlayer02.getUrl(), modelList.get(0).getUrl(), downloadTitle, Utils.encodeHeaders(modelList.get(0).getHeaders()), downPlayer02.getImgUrl(), "");
		}
	}

	/**
	 * Called back by playWithSniffer for play types 0 and 2. Precondition: modelList is non-null
	 * and each model's getHeaders() is non-null, because the User-Agent is put into the existing
	 * map before the empty check.
	 */
	private void playSwitchModels(String sniffer_title, List<SwitchVideoModel> modelList) {
		for (SwitchVideoModel switchVideoModel : modelList) {
			switchVideoModel.getHeaders().put("User-Agent", "Mozilla/5.0 (Macintosh; Intel Mac OS X 10_12_6) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/76.0.3809.132 Safari/537.36");
		}

		if (playerActivity.getLoadingDialog() != null) {
			playerActivity.getLoadingDialog().dismiss();
		}
		if (modelList.size() == 0) {
			return;
		}
		// The non-short-circuit & calls both getters every time; the boolean result is the same as
		// with &&.
		boolean isPlay = playerActivity.getVod() != null & playerActivity.getPlayer2() != null;
		// The vod, play and player titles are recorded before the external-player check, so they
		// are recorded even when playback is handed off.
		if (isPlay & playerActivity.getPlay() != null) {
			playerActivity.recordPlayerIdStatic("" + playerActivity.getVod().getId(), playerActivity.getVod().getTitle(), playerActivity.getPlay().getTitle(), playerActivity.getPlayer2().getTitle());
		}
		// When canPlayExternal accepts the first model, in-app playback is skipped.
		if (playerActivity.canPlayExternal(modelList.get(0))) {
			return;
		}
		// Resume rule: a saved position that is non-null and non-zero becomes the start offset,
		// and otherwise playback starts at 0L. For example, a saved 125000 resumes at 125000,
		// while null or 0 starts from the beginning.
		if (playerActivity.getPlay() != null && playerActivity.getPlayer2() != null) {
			if (playerActivity.getPlayer2().getCurrentPosition() != null && playerActivity.getPlayer2().getCurrentPosition() != 0)
				playerActivity.playSwitchListStatic(modelList, sniffer_title,
						playerActivity.getPlayer2().getCurrentPosition(), false);
			else
				playerActivity.playSwitchListStatic(modelList, sniffer_title, 0L, false);
		}
	}

	/**
	 * Douban pick: clears the controller's episode list and episode data and sets image_hide to
	 * false. It then resets the activity and hands the entry to c70.f, with a DoubanUrlObserver to
	 * receive the result.
	 */
	@Override
	public void a(DoubanVideo doubanVideo, int position) {
		if (playerActivity.getReceiverGroup() != null) {
			playerActivity.getReceiverGroup().getGroupValue().putBoolean("image_hide", false);
			playerActivity.getReceiverGroup().getGroupValue().putObject(
					"controller_top_episode_plays", new ArrayList<Play>());
			playerActivity.getReceiverGroup().getGroupValue().putObject("controller_top_episode_data", new Play());
		}
		// A failing resetState is only logged, so the Douban lookup still starts.
		try {
			playerActivity.resetState(true);
		} catch (Exception exception) {
			exception.printStackTrace();
		}
		c70.f(playerActivity, doubanVideo, new DoubanUrlObserver(this, doubanVideo));
	}

	/**
	 * Source pick: rebuilds the plays from the rows of item type 2 and clears every play's choose
	 * flag. The flag is set again only on the play that is the same object as playChoose. The
	 * first row of item type 9 then gets the chosen play and the list, and only that row is
	 * redrawn.
	 */
	@Override
	public void b(Play playChoose) {
		List<Play> playList = new ArrayList<>();
		Play play = null;
		for (VodPlayer vodPlayer : playerActivity.getVodPlayers()) {
			Play play1 = vodPlayer.getPlay();
			if (vodPlayer.getItemType() == 2 && play1 != null) {
				play1.setChoosePlayer(false);
				playList.add(play1);
				// This is an identity comparison; a separate copy with equal values does not
				// match. When nothing matches, play stays null and the type-9 row gets a null
				// play.
				if (playChoose == play1) {
					play = play1;
					play.setChoosePlayer(true);
				}
			}
		}
		// Only the first type-9 row is updated; without one, nothing is redrawn.
		for (int s = 0; s < playerActivity.getVodPlayers().size(); s++) {
			if (playerActivity.getVodPlayers().get(s).getItemType() == 9) {
				playerActivity.getVodPlayers().get(s).setPlay(play);
				playerActivity.getVodPlayers().get(s).setSourceVod(playList);
				playerActivity.getVodAdapter().notifyItemChanged(s);
				break;
			}
		}
	}

	@Override
	public void c(Play play1, int position) {
		// Guard: a null play, a position at or past players.size(), or a null player ends the call
		// with no feedback.
		if (play1 == null || play1.players.size() <= position || play1.players.get(position) == null) {
			return;
		}
		String downloadTitle = play1.getTitle();
		// Plays flagged isDown skip the metadata, the analytics and the type switch, and open the
		// URL in the downloader.
		if (play1.isDown()) {
			playerActivity.openDownloaderStatic(play1.players.get(position).getUrl());
		} else {
			Player downPlayer;
			// The chained setters copy the vod's image, title and URL onto the player, so the
			// saved and queued download carries them.
			if (playerActivity.getVod() != null)
				play1.players.get(position).setImgUrl(playerActivity.getVod().getImgUrl()).setVodTitle(playerActivity.getVod().getTitle()).setVodUrl(playerActivity.getVod().getUrl());
			if (playerActivity.getVod() != null) {
				HashMap<String, String> mapMob = new HashMap<>();
				mapMob.put("vod_title", playerActivity.getVod().getTitle());
				mapMob.put("play_title", downloadTitle);
				if (play1.players.get(position) != null) {
					mapMob.put("player_title", play1.players.get(position).getTitle());
				}
				MobclickAgent.onEvent(playerActivity, "download", mapMob);
			}
			// Most branches call getVod() without a null check. A null vod, like any other
			// exception thrown during dispatch, ends in the catch below.
			try {
				switch (play1.players.get(position).getSnifferType()) {
					// Types 0 and 2 sniff the real stream first, and startDownload runs later with
					// the results. Title example: vod "Film", play "EP01", player "HD" gives
					// "Film-EP01-HD".
					case 0:
					case 2: {
						Player player = play1.players.get(position);
						String sniffer_title = playerActivity.getVod().getTitle() + "-" + downloadTitle + "-" + player.getTitle();
						playerActivity.playWithSniffer(play1, position, modelList -> startDownload(player, sniffer_title, modelList), false);
						break;
					}
					// Type 1 treats the player URL as the stream itself: the same URL is passed as
					// both page and media URL, with a Referer header attached.
					case 1:
						downPlayer = play1.players.get(position);
						HashMap<String, String> headers = new HashMap<>();
						headers.put("Referer", "video-host.example");
						SwitchVideoModel switchVideoModel = new SwitchVideoModel(playerActivity.getVod().getTitle() + "-" + downloadTitle + "-" + downPlayer.getTitle(), downPlayer.getUrl())
								.setHeaders(headers);
						if (!playerActivity.canExternalDownload(switchVideoModel)) {
							playerActivity.savePlayerStatic(downPlayer);
							DownloadService.enqueueDownload(playerActivity,
									downPlayer.getUrl(), downPlayer.getUrl(), playerActivity.getVod().getTitle()
											+ "-" + downloadTitle + "-" + downPlayer.getTitle(),
									Utils.encodeHeaders(switchVideoModel.getHeaders()), downPlayer.getImgUrl(), "");
						}
						break;

					// Type 3 hands the URL to c70.o; CloudHeadersObserver receives the player and
					// title to finish the download.
					case 3:
						downPlayer = play1.players.get(position);
						c70.o(playerActivity, downPlayer.getUrl(), new CloudHeadersObserver(this, downPlayer, downloadTitle));
						break;
					// Type 5 checks other_Download, which defaults to false. When it is true, a
					// toast is shown and nothing is queued. Otherwise the download is queued with
					// no external check and with Utils.encodeHeaderMap(null) as headers.
					case 5:
						downPlayer = play1.players.get(position);
						if ((Boolean) PreferenceUtils.get(playerActivity,"other_Download", false)){
							Toast.makeText(playerActivity, "此资源不支持第三方下载", Toast.LENGTH_LONG).show();
							break;
						}
						playerActivity.savePlayerStatic(downPlayer);
						DownloadService.enqueueDownload(playerActivity, downPlayer.getUrl(), downPlayer.getUrl(), playerActivity.getVod().getTitle()
								+ "-" + downloadTitle + "-" + downPlayer.getTitle(),
								Utils.encodeHeaderMap(null), downPlayer.getImgUrl(), "");
						break;

					// Type 6 hands the URL to c70.p; CloudHeaderListObserver finishes the download
					// with the player and title.
					case 6: {
						Player player = play1.players.get(position);
						c70.p(playerActivity, player.getUrl(), new CloudHeaderListObserver(this, player, downloadTitle));
						break;
					}

					case 7:
						playerActivity.startDownloadParse(play1.players.get(position), null);
						break;
					// Type 8 asks the API for the play URL, using the vod and player URLs. The
					// result arrives on the main thread, is tied to the activity's lifecycle by
					// RxLife, and is handled by CloudSingleVideoObserver.
					case 8:
						ApiManager
								.INSTANCE
								.getXiaoXiaoApi()
								.getPlayUrl(playerActivity.getVod().getUrl(), play1.players.get(position).getUrl())
								.compose(ApiManager.INSTANCE.Io(AndroidSchedulers.mainThread()))
								.as(RxLife.as(playerActivity))
								.subscribe(new CloudSingleVideoObserver(this, play1, position, downloadTitle));
						break;
					case 9:
						jj0.a(play1.players.get(position).getUrl()).subscribe(new VipVideoObserver(this, play1, position, downloadTitle));
						break;
					// Type 10 opens the player URL in the downloader directly, as isDown plays do.
					case 10:{
								String url = play1.players.get(position).getUrl();
								playerActivity.openDownloaderStatic(url);
							break;
					}
					// Type 11 is like type 1 but has no extra headers, and it encodes a null
					// header map.
					case 11:
						downPlayer = play1.players.get(position);
						SwitchVideoModel model = new SwitchVideoModel(playerActivity.getVod().getTitle() + "-" + downloadTitle + "-" + downPlayer.getTitle(), downPlayer.getUrl());
						if (!playerActivity.canExternalDownload(model)) {
							playerActivity.savePlayerStatic(downPlayer);
							DownloadService.enqueueDownload(playerActivity,
									downPlayer.getUrl(), downPlayer.getUrl(), playerActivity.getVod().getTitle()
											+ "-" + downloadTitle + "-" + downPlayer.getTitle(),
									Utils.encodeHeaderMap(null), downPlayer.getImgUrl(), "");
						}
						break;
					// The position of default among the cases does not matter in a Java switch.
					// Type 15 still reaches its own case, and only unlisted types show the
					// unsupported toast.
					default:
						Toast.makeText(playerActivity, "此版本不支持此链接下载", Toast.LENGTH_LONG).show();
						break;
					case 15:
						// Clients below version 1029 skip the host-specific branches and always
						// use the c70.k fallback below.
						if(MyApplication.versionCode >= 1029){
							Player player1 = play1.players.get(position);
							String url = player1.getUrl();
							// The videoId is cut from the text after the first "url=", between
							// "id_" and ".html". For example, ".../id_XABC.html" gives "XABC". A
							// missing "id_" or ".html" makes substring throw, which ends in the
							// catch below.
							if(url.contains("youku.com")) {
								int apiPos =   url.indexOf("url=");
								String videoUrl = url.substring(apiPos+"url=".length());
								String videoId =	videoUrl.substring(videoUrl.indexOf("id_")+3,videoUrl.indexOf(".html"));
								c70.r(playerActivity, new YkBeanObserver(this, videoId, player1, downloadTitle));
							}else if(url.contains("v.qq.com")) {
								String url2 = player1.getUrl();
								int lastposi=url2.lastIndexOf("/");
								String vip_vid=url2.substring(lastposi+1, url2.length()-5);
								c70.m(playerActivity, vip_vid, new TxUrlObserver(this, player1, downloadTitle));
							}else {
								Player player_none = play1.players.get(position);
								c70.k(playerActivity, player_none.getUrl(), new ParsedUrlObserver(this, downloadTitle, player_none));
							}
						}else{
							Player player = play1.players.get(position);
							c70.k(playerActivity, player.getUrl(), new ParsedUrlFallbackObserver(this, downloadTitle, player));
						}

						break;

				}
			} catch (Exception e) {
				if (playerActivity.getLoadingDialog() != null) {
					playerActivity.getLoadingDialog().dismiss();
				}
				Toast.makeText(playerActivity, playerActivity.getString(R.string.error_message1), Toast.LENGTH_LONG).show();
			}
		}
	}

	/**
	 * The page is reset and loaded only when both title and URL are non-empty, but checkAdCover
	 * runs in every case.
	 */
	@Override
	public void d(String title, String trueUrl) {
		if (!TextUtils.isEmpty(trueUrl) && !TextUtils.isEmpty(title)) {
			try {
				playerActivity.resetState(true);
			} catch (Exception exception) {
				exception.printStackTrace();
			}
			playerActivity.loadPageStatic(title, trueUrl);
		}
		playerActivity.checkAdCover();
	}

	/**
	 * Episode play. Casting is paused first. Any exception, including one from a null play1 or a
	 * bad position, is only logged by the outer catch.
	 */
	@Override
	public void e(Play play1, int position) {
		try {
			playerActivity.pauseCast();
			if (play1.isDown()) {
				if (play1.players.size() > position && play1.players.get(position) != null) {
					playerActivity.openDownloaderStatic(play1.players.get(position).getUrl());
				}
			} else {
				// When other_WebPlayer is set, the episode opens in a browser instead of the
				// in-app player. Type 5 refuses this with a snackbar.
				if ((Boolean) PreferenceUtils.get(playerActivity,"other_WebPlayer", false)) {
					if (play1.players.get(position).getSnifferType() == 5) {
						Snackbar.make(playerActivity.getWindow().getDecorView().findViewById(android.R.id.content), "此资源不支持浏览方式打开", Snackbar.LENGTH_LONG).show();
					} else {
						if (play1.players.get(position) != null) {
							playerActivity.openInBrowserStatic(play1.players.get(position).getUrl());
						}
					}
				} else {
					// Gives the controller the plays of all type-2 rows and the selected play
					// before playback starts.
					if (playerActivity.getReceiverGroup() != null) {
						playerActivity.getReceiverGroup().getGroupValue().putBoolean("image_hide", false);
						List<Play> playList = new ArrayList<>();
						for (VodPlayer vodPlayer : playerActivity.getVodPlayers()) {
							if (vodPlayer.getItemType() == 2) {
								playList.add(vodPlayer.getPlay());
							}
						}
						playerActivity.getReceiverGroup().getGroupValue().putObject(
								"controller_top_episode_plays", playList);
						playerActivity.getReceiverGroup().getGroupValue().putObject("controller_top_episode_data", play1);
					}
					try {
						playerActivity.resetState(true);
					} catch (Exception exception) {
						exception.printStackTrace();
					}
					// The player is read from getPlay() after setPlay2(play1) runs, and every
					// later getPlayer2() call reads what setPlayer stores.
					playerActivity.setPlay2(play1);
					if (playerActivity.getVod() != null) {
						playerActivity.getPlay().players.get(position).setImgUrl(playerActivity.getVod().getImgUrl()).setVodTitle(playerActivity.getVod().getTitle()).setVodUrl(playerActivity.getVod().getUrl());
					}
					playerActivity.setPlayer(playerActivity.getPlay().players.get(position));

					// A null player ends the call quietly, before the cast and download checks.
					if (playerActivity.getPlayer2() == null) {
						return;
					}
					// Types 10 and 11 are blocked while the cast service reports isPlayingMagent:
					// a toast is shown and nothing is played.
					if (((playerActivity.getPlayer2().getSnifferType() == 10)||(playerActivity.getPlayer2().getSnifferType() == 11))
							&& playerActivity.getCastService() != null) {
						if (playerActivity.getCastService().isPlayingMagent()) {
							Toast.makeText(playerActivity, "请先到投屏页面结束投屏，再播放新资源", Toast.LENGTH_LONG).show();
							return;
						}
					}
					playerActivity.resetDoubanStatic();
					// A MovieDown row whose VodUrl equals the player URL and whose Mode is 3 wins
					// over network playback. greenDAO's unique() throws if several rows match, and
					// the outer catch logs that.
					MovieDown play=MyApplication.movieDownDao.queryBuilder().where(MovieDownDao.Properties.VodUrl.eq(playerActivity.getPlayer2().getUrl()),MovieDownDao.Properties.Mode.eq(3)).build().unique();
					if(play!=null){
						Toast.makeText(playerActivity, "使用下载文件播放", Toast.LENGTH_LONG).show();
						List<SwitchVideoModel> list=new ArrayList<>();
						// The DAO session is attached so that the lazy getMovieM3U8 and
						// getMovieFile relations can be loaded.
						play.__setDaoSession(DaoManager.getInstance().getDaoSession());
						// The row's own fileSrc/fileName must exist on disk for any type. If it is
						// missing, a toast is shown and the method returns.
						File file=new File(play.getFileSrc()+"/"+play.getFileName());
						if(!file.exists()){
							Toast.makeText(playerActivity, "下载文件丢失\n无法播放", Toast.LENGTH_LONG).show();
							return;
						}
						// The playable path depends on the type. M3U8 uses the related MovieM3U8
						// path, XIGUA uses the row's own path, and every other type uses the
						// related MovieFile path. A missing relation leaves the list empty.
						if(play.getType()== MovieDown.TYPE_M3U8){
							MovieM3U8 m3U8=play.getMovieM3U8();
							if(m3U8!=null){
								list.add(new SwitchVideoModel(play.getFileName(),m3U8.getFilePath()+"/"+m3U8.getFileName()));
							}
						}else if(play.getType()== MovieDown.TYPE_XIGUA){
							list.add(new SwitchVideoModel(play.getFileName(),play.getFileSrc()+"/"+play.getFileName()));
						}else{
							MovieFile file1=play.getMovieFile();
							if(file1!=null){
								list.add(new SwitchVideoModel(play.getFileName(),file1.getFileSrc()+"/"+file1.getFileName()));
							}
						}

						if(list.size()==0){
							Toast.makeText(playerActivity, "已缓存的数据出错", Toast.LENGTH_LONG).show();
							return;
						}
						String sniffer_title = playerActivity.getVod().getTitle() + "-" + playerActivity.getPlayer2().getTitle();
						// Local files follow the same resume rule as network playback. The method
						// returns either way, so the sniffer-type switch never runs for downloaded
						// items.
						if (!playerActivity.canPlayExternal(list.get(0))) {
							if (playerActivity.getPlay() != null && playerActivity.getPlayer2() != null
									&& playerActivity.getPlayer2().getCurrentPosition() != null && playerActivity.getPlayer2().getCurrentPosition() != 0)
								playerActivity.playSwitchListStatic(list, sniffer_title,
										playerActivity.getPlayer2().getCurrentPosition(), false);
							else
								playerActivity.playSwitchListStatic( list, sniffer_title, 0L, false);
						}
						return;
					}

					Log.e("点击播放", "点击播放getSnifferType=" + playerActivity.getPlayer2().getSnifferType());
					try {
						switch (playerActivity.getPlayer2().getSnifferType()) {
							case 0:
							case 2:
								String sniffer_title = playerActivity.getVod().getTitle() + "-" +
										playerActivity.getPlayer2().getTitle();
								playerActivity.playWithSniffer(playerActivity.getPlay(), position, modelList -> playSwitchModels(sniffer_title, modelList), false);
								break;
							// Type 5 URL-decodes the player URL as UTF-8 and stores its GBK bytes
							// in both title_b and title_b2. It passes those bytes to the P2P
							// engine's add and start calls and keeps start's return value in
							// MyApplication.tid.
							case 5:
								try {
									String url = URLDecoder.decode(playerActivity.getPlayer2().getUrl(), "utf-8");
									if(!TextUtils.isEmpty(url)) {
										MyApplication.title_b2 = MyApplication.title_b = url.getBytes("GBK");
										MyApplication.getp2p().P2Pdoxadd(MyApplication.title_b);
										int r_ = MyApplication.getp2p().P2Pdoxstart(MyApplication.title_b);
										MyApplication.tid = r_;
										// played through the local P2P proxy
										String url_s = "http://127.0.0.1:8083/" + Uri.parse(url).getLastPathSegment();
										List<SwitchVideoModel> switchlist = new ArrayList<>();
										switchlist.add(new SwitchVideoModel("高清", url_s, url_s));
										// The pending flag is set before the external check, so it
										// is set even when an external player takes over.
										playerActivity.setDownloadPending(true);
										if (!playerActivity.canPlayExternal(switchlist.get(0))) {
											if (playerActivity.getPlay() != null && playerActivity.getPlayer2() != null) {
												if (playerActivity.getPlayer2().getCurrentPosition() != null && playerActivity.getPlayer2().getCurrentPosition() != 0)
													playerActivity.playSwitchListStatic(switchlist, playerActivity.getVod().getTitle() + "-" + playerActivity.getPlayer2().getTitle(), playerActivity.getPlayer2().getCurrentPosition(), false);
												else
													playerActivity.playSwitchListStatic(switchlist, playerActivity.getVod().getTitle() + "-" + playerActivity.getPlayer2().getTitle(), 0L, false);
											}
										}
										// Returns after a successful start; an empty decoded URL
										// falls through to the snackbar and the break.
										return;
									}else{
										Snackbar.make(playerActivity.getWindow().getDecorView().findViewById(android.R.id.content), "XG解析失败", Snackbar.LENGTH_LONG).show();
									}
								} catch (UnsupportedEncodingException e) {
									e.printStackTrace();
									Snackbar.make(playerActivity.getWindow().getDecorView().findViewById(android.R.id.content), "XG解析异常", Snackbar.LENGTH_LONG).show();
								}
								break;
							// Type 1 plays the URL directly with a Referer header. Unlike
							// playSwitchModels, it records the titles only on the in-app path,
							// after the external check.
							case 1:
								List<SwitchVideoModel> list = new ArrayList<>();
								String t = playerActivity.getVod().getTitle() + "-" +
										playerActivity.getPlayer2().getTitle();
								SwitchVideoModel c = new SwitchVideoModel("高清", playerActivity.getPlayer2().getUrl(), playerActivity.getPlayer2().getUrl());
								HashMap<String, String> headers = new HashMap<>();
								headers.put("Referer", "video-host.example");
								c.setHeaders(headers);
								list.add(c);
								if (!playerActivity.canPlayExternal(list.get(0))) {
									if (playerActivity.getPlay() != null && playerActivity.getPlayer2() != null) {
										playerActivity.recordPlayerIdStatic("" + playerActivity.getVod().getId(), playerActivity.getVod().getTitle(), playerActivity.getPlay().getTitle(), "" + playerActivity.getPlayer2().getTitle());
										if (playerActivity.getPlayer2().getCurrentPosition() != null && playerActivity.getPlayer2().getCurrentPosition() != 0)
											playerActivity.playSwitchListStatic( list, t, playerActivity.getPlayer2().getCurrentPosition(), false);
										else
											playerActivity.playSwitchListStatic( list, t, 0L, false);
									}
								}
								return;
							case 3:
								// Type 3 hands the URL to c70.o and lets CloudMapObserver finish
								// playback.
								c70.o(playerActivity, playerActivity.getPlayer2().getUrl(), new CloudMapObserver(this));
								break;
							case 6:
								c70.p(playerActivity, playerActivity.getPlayer2().getUrl(), new CloudListObserver(this));
								break;

							case 7:
								// Type 7 leaves resolution to the activity's startPlayParse.
								playerActivity.startPlayParse(null);
								break;
							case 8:
								ApiManager
										.INSTANCE
										.getXiaoXiaoApi()
										.getPlayUrl(playerActivity.getVod().getUrl(), playerActivity.getPlayer2().getUrl())
										.compose(ApiManager.INSTANCE.Io(AndroidSchedulers.mainThread()))
										.as(RxLife.as(playerActivity))
										.subscribe(new SingleModelObserver(this));
								break;
							case 9:
								jj0.a(playerActivity.getPlayer2().getUrl()).subscribe(new VipModelObserver(this));
								break;
							case 10:
								// Type 10 resolves the URL through u90.b on an IO thread. The
								// result is delivered on the main thread and tied to the
								// activity's lifecycle by RxLife.
								u90.b(playerActivity.getPlayer2().getUrl()).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).as(RxLife.as(playerActivity)).subscribe(new ParseFailObserver(this));
								break;
							case 11:
								// Type 11 loads the source directly from the player URL.
								playerActivity.loadPlaySourceByUrl(playerActivity.getPlayer2().getUrl());
								break;
							case 15:
								Log.e("点击播放", "MyApplication.versionCode=" + MyApplication.versionCode);
								// Both version branches call c70.k; only the observer differs.
								if(MyApplication.versionCode >= 1029){
									Log.e("点击播放", "player.getUrl()==  " + playerActivity.getPlayer2().getUrl());
									c70.k(playerActivity, playerActivity.getPlayer2().getUrl(), new ParseResultObserver(this));
								}else{
									c70.k(playerActivity, playerActivity.getPlayer2().getUrl(), new HeadersObserver(this));

								}
								break;
							case 16:
								// nothing is played for this type
								break;
							default:
								// Any sniffer type without its own case shows the unsupported-link
								// snackbar.
								Snackbar.make(playerActivity.getWindow().getDecorView().findViewById(android.R.id.content), "此版本不支持此链接播放", Snackbar.LENGTH_LONG).show();
								break;

						}
					} catch (Exception e) {
						// The error UI is wrapped again so that a failing dismiss or toast is only
						// logged and is not rethrown.
						try {
							if (playerActivity.getLoadingDialog() != null) {
								playerActivity.getLoadingDialog().dismiss();
							}
							Toast.makeText(playerActivity, playerActivity.getString(R.string.error_message1), Toast.LENGTH_LONG).show();
						} catch (Exception exception) {
							exception.printStackTrace();
						}
					}
				}
			}
		} catch (Exception e2) {
			e2.printStackTrace();
		}
	}
}
