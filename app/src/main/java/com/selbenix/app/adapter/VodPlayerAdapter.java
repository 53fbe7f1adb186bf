/*
 * Builds the player screen as one multi-type list of VodPlayer rows, with each type mapped to a
 * layout in the constructor: video info, spacers, the play title block with its source and episode
 * pickers, a recommendation heading and strip, a banner, a second horizontal video strip and short
 * comments. convert binds each type. On every bind, the nested horizontal lists get fresh adapters
 * and layout managers, which are stored on the VodPlayer, and convert restores the scroll state
 * kept there. Row clicks go to private handlers, which update click flags across the list and then
 * hand the choice to clickListener through its k or e method. The play title row can also request
 * a native express ad, and it stops requesting once adRendered is set.
 */
package com.selbenix.app.adapter;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import androidx.base.PreferenceUtils;
import androidx.base.g60;
import androidx.base.q40;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.selbenix.app.R;
import com.selbenix.app.bean.Play;
import com.selbenix.app.bean.Player;
import com.selbenix.app.bean.VodPlayer;
import com.selbenix.app.douban.bean.DoubanVideo;
import com.selbenix.app.tool.Utils;
import com.selbenix.app.view.dialog.ChangeSourceDialog;
import com.selbenix.app.view.listener.DoubanVideoOnScrollListener;
import com.selbenix.app.view.listener.LikeVideoOnScrollListener;
import com.selbenix.app.view.listener.PlayOnScrollListener;
import com.selbenix.app.view.view.WrapContentLinearLayoutManager;
import com.qq.e.ads.nativ.ADSize;
import com.qq.e.ads.nativ.NativeExpressAD;
import com.qq.e.ads.nativ.NativeExpressADView;
import com.qq.e.comm.util.AdError;
import com.umeng.analytics.MobclickAgent;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;

public class VodPlayerAdapter extends BaseMultiItemQuickAdapter<VodPlayer, BaseViewHolder> {

    // set once the feed ad has rendered, so it is not requested again
    private boolean adRendered;
    /**
     * Only the native ad request uses this activity; every other context need is met by the base
     * adapter's mContext.
     */
    private final Activity activity;
    /**
     * May be null; every call site in this class checks it before calling k or e.
     */
    private g60 clickListener;
    /**
     * When false, the play title row never requests the native ad.
     */
    private boolean showFeed;
    public interface PositionCallback {
        void onSelect(int position);
    }

    public VodPlayerAdapter(Activity activity, List<VodPlayer> data, g60 iClickPlayer, boolean showFeed) {
        super(data);
        this.showFeed = showFeed;
        this.activity = activity;
        this.clickListener = iClickPlayer;
        // Types 2 and 6 share item_empty_view and have no case in convert, so they are inflated
        // but never bound.
        addItemType(1, R.layout.item_player_vodinfo);
        addItemType(2, R.layout.item_empty_view);
        addItemType(6, R.layout.item_empty_view);
        addItemType(9, R.layout.item_play_title);
        addItemType(3, R.layout.item_recommendvod_title);
        addItemType(4, R.layout.item_player_likevideo);
        addItemType(5, R.layout.item_adview_banner);
        addItemType(7, R.layout.item_player_doubanlist);
        addItemType(8, R.layout.item_player_doubanshortcomment);
    }

    /**
     * Dispatches on the view type registered in the constructor. Each case reads only the
     * VodPlayer fields its row needs, so those fields must be set for rows of that type.
     */
    @Override
    public void convert(BaseViewHolder helper, final VodPlayer item) {
        switch (helper.getItemViewType()) {
            case 1:
                helper.setText(R.id.vod_title_text, item.getVod().getTitle());
                // Taps on these three views are reported through the base adapter's child click
                // listener; this class does not handle them.
                helper.addOnClickListener(R.id.content_img);
                helper.addOnClickListener(R.id.share_button);
                helper.addOnClickListener(R.id.content_button);
                break;
            case 3:
                helper.setText(R.id.recommendvod_title, item.getType_title_title());
                break;
            case 4:
                // A new VideoAdapter and layout manager are built on every bind and stored on the
                // item, so the scroll listener and the click handler act on the ones now attached.
                item.setRecyclerView((RecyclerView) helper.getView(R.id.likeVideo_recycler));
                item.setVideoAdapter(new VideoAdapter(item.getRecommendVideos()));
                LinearLayoutManager linearLayoutManager = new WrapContentLinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false);
                item.getRecyclerView().setLayoutManager(linearLayoutManager);
                item.getRecyclerView().setAdapter(item.getVideoAdapter());
                // The saved position is restored only when scrollOffset is above zero. For
                // example, scrollPosition 5 with offset 0 leaves the strip at its start.
                if (item.scrollOffset > 0) {
                    linearLayoutManager.scrollToPositionWithOffset(item.scrollPosition, item.scrollOffset);
                }
                // Without clearing, each rebind of the same RecyclerView would stack one more
                // scroll listener.
                item.getRecyclerView().clearOnScrollListeners();
                item.getRecyclerView().addOnScrollListener(new LikeVideoOnScrollListener(item, linearLayoutManager));
                item.getVideoAdapter().setOnItemClickListener((adapter, view, i) -> onRecommendClick(item, adapter, view, i));
                break;
            case 5:
                // The banner shows only when the ad bean exists, is a banner and has a non-empty
                // image. Otherwise setVisible(false) makes the container invisible but keeps its
                // space.
                if (item.getAdBean() != null && item.getAdBean().isBanner() && !TextUtils.isEmpty(item.getAdBean().getBannerImg())) {
                    helper.setVisible(R.id.adBannerMain, true);
                    Utils.loadImage(null, helper.getView(R.id.adImgView), item.getAdBean().getBannerImg());
                    helper.getView(R.id.adImgView).setOnClickListener(view -> onBannerClick(item, view));
                } else {
                    helper.setVisible(R.id.adBannerMain, false);
                }
                break;
            case 7:
                // Follows the same rebuild and restore steps as type 4, but the layout manager is
                // kept on the item, so the restore and the scroll listener use that stored one.
                item.setRecyclerView((RecyclerView) helper.getView(R.id.doubanVideo_recycler));
                item.setDoubanVideoAdapter(new DoubanVideoAdapter(item.getDoubanVideos()));
                item.setWrapContentLinearLayoutManager(new WrapContentLinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));
                item.getRecyclerView().setLayoutManager(item.getWrapContentLinearLayoutManager());
                item.getRecyclerView().setAdapter(item.getDoubanVideoAdapter());
                if (item.scrollOffset > 0) {
                    item.getWrapContentLinearLayoutManager().scrollToPositionWithOffset(item.scrollPosition, item.scrollOffset);
                }
                item.getRecyclerView().clearOnScrollListeners();
                item.getRecyclerView().addOnScrollListener(new DoubanVideoOnScrollListener(item, item.getWrapContentLinearLayoutManager()));
                item.getDoubanVideoAdapter().setOnItemClickListener((adapter, view, i) -> onDoubanClick(item, adapter, view, i));
                break;
            case 8:
                // getDoubanShortComment() is dereferenced without a check, so a type-8 row must
                // carry one.
                Utils.loadCircleImage(null, helper.getView(R.id.user_imageView), item.getDoubanShortComment().getUserImg());
                helper.setText(R.id.user_name, item.getDoubanShortComment().getUserUame());
                helper.setText(R.id.comment_textView, item.getDoubanShortComment().getComment());
                helper.setText(R.id.like, item.getDoubanShortComment().getLike());
                helper.setText(R.id.time, item.getDoubanShortComment().getTime());
                // isNightMode reads as false when the preference is unset; in night mode the card
                // and its texts get the darker colors.
                boolean isNightMode = (boolean) PreferenceUtils.get(mContext, "isNightMode", false);
                if (isNightMode) {
                    helper.setBackgroundColor(R.id.cardview, Color.parseColor("#3b3b3b"));
                    helper.setTextColor(R.id.comment_textView, Color.parseColor("#efefef"));
                    helper.setTextColor(R.id.like, Color.parseColor("#D1D1D1"));
                    helper.setTextColor(R.id.time, Color.parseColor("#D1D1D1"));
                }
                break;
            case 9:
                helper.addOnClickListener(R.id.all_img);
                helper.addOnClickListener(R.id.textView_download);
                helper.addOnClickListener(R.id.textView_collect);

                // A null vod, or one that is not a collection, shows the uncollected label.
                if (item.getVod() != null && item.getVod().getIsCollection()) {
                    helper.setText(R.id.textView_collect, "已收藏");
                } else {
                    helper.setText(R.id.textView_collect, "收藏");
                }

                // On each bind the source picker gets a new horizontal layout manager and a new
                // ChangeSourceDialog.PlayerAdapter over item.getSourceVod().
                RecyclerView recyclerViewSource2 = helper.getView(R.id.recyclerViewSource);
                recyclerViewSource2.setLayoutManager(new WrapContentLinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));
                BaseQuickAdapter<Play, BaseViewHolder> changeSourceAdapter2 = new ChangeSourceDialog.PlayerAdapter(item.getSourceVod());
                changeSourceAdapter2.setOnItemClickListener(new OnItemClickListener() {
                    @Override
                    public void onItemClick(BaseQuickAdapter adapter, View view, int p) {
                        Play play = (Play) adapter.getItem(p);
                        // Tapping the source already marked as chosen does nothing. Otherwise the
                        // Play and its position go to clickListener.k, and a null play is passed
                        // on as null.
                        if (play != null && play.isChoosePlayer()) {
                            return;
                        }
                        if (getClickListener(VodPlayerAdapter.this) != null) {
                            getClickListener(VodPlayerAdapter.this).k(play, p);
                        }
                    }
                });
                recyclerViewSource2.setAdapter(changeSourceAdapter2);

                // item.getPlay() is used without a check, so a type-9 row needs a Play. Its scroll
                // position and offset live on the Play, not on the item, and they are restored
                // under the same offset-above-zero rule as type 4.
                item.getPlay().setRecyclerView((RecyclerView) helper.getView(R.id.plaer_recycler));
                item.getPlay().setPlayerAdapter(new PlayerAdapter(item.getPlay().players));
                item.setWrapContentLinearLayoutManager(new WrapContentLinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));
                item.getPlay().getRecyclerView().setLayoutManager(item.getWrapContentLinearLayoutManager());
                item.getPlay().getRecyclerView().setAdapter(item.getPlay().getPlayerAdapter());
                if (item.getPlay().scrollOffset > 0) {
                    item.getWrapContentLinearLayoutManager().scrollToPositionWithOffset(item.getPlay().scrollPosition, item.getPlay().scrollOffset);
                }
                item.getPlay().getRecyclerView().clearOnScrollListeners();
                item.getPlay().getRecyclerView().addOnScrollListener(new PlayOnScrollListener(item.getPlay(), item.getWrapContentLinearLayoutManager(), true));
                helper.getView(R.id.reverse_order).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (item.getPlay() != null) {
                            // The players list is reversed in place and the episode adapter is
                            // redrawn; later positions given to onPlayerClick index the reversed
                            // order.
                            Collections.reverse(item.getPlay().players);
                            if (item.getPlay().getPlayerAdapter() != null) {
                                item.getPlay().getPlayerAdapter().notifyDataSetChanged();
                            }
                        }
                    }
                });

                item.getPlay().getPlayerAdapter().setOnItemClickListener((adapter, view, i) -> onPlayerClick(item, adapter, view, i));
                // When isDown() is true the download text is hidden; onPlayerClick also skips its
                // highlight step in that case.
                if (item.getPlay().isDown()) {
                    helper.setGone(R.id.textView_download, false);
                }
                final LinearLayout adContent = helper.getView(R.id.adContent);
                // The ad is attempted only when q40.i() returns true; otherwise adContent is
                // hidden. The early returns below leave convert directly, which skips nothing,
                // because the ad is the last step of case 9.
                if (q40.i()) {
                    if (adRendered){
                        return;
                    }
                    if (! showFeed){
                        return;
                    }
                    ADSize adSize = new ADSize(ADSize.FULL_WIDTH, ADSize.AUTO_HEIGHT);
                    // Requests one ad at full width and automatic height. Only a successful render
                    // sets adRendered and adds the view to adContent, so a load that fails or
                    // never renders lets a later bind try again.
                    NativeExpressAD adManager = new NativeExpressAD(this.activity, adSize,
                       "YOUR_POS_ID",
                            new NativeExpressAD.NativeExpressADListener() {
                                @Override
                                public void onNoAD(AdError adError) {

                                }

                                @Override
                                public void onRenderSuccess(NativeExpressADView nativeExpressADView) {
                                    VodPlayerAdapter.setAdRendered(VodPlayerAdapter.this, true);
                                    adContent.addView(nativeExpressADView);
                                }

                                @Override
                                public void onRenderFail(NativeExpressADView nativeExpressADView) {

                                }

                                @Override
                                public void onADExposure(NativeExpressADView nativeExpressADView) {

                                }

                                @Override
                                public void onADClicked(NativeExpressADView nativeExpressADView) {

                                }

                                @Override
                                public void onADClosed(NativeExpressADView nativeExpressADView) {
                                    // Closing the ad empties the container, but adRendered stays
                                    // true, so this adapter does not request another ad.
                                    adContent.removeAllViews();
                                }

                                @Override
                                public void onADLeftApplication(NativeExpressADView nativeExpressADView) {

                                }

                                @Override
                                public void onADLoaded(List<NativeExpressADView> list) {
                                    // Only the first loaded view is rendered; loadAD(1) below asks
                                    // for a single ad.
                                    list.get(0).render();
                                }
                            }); //请填写你的posId
                    adManager.loadAD(1);
                    adContent.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
                        @Override
                        public void onViewAttachedToWindow(View v) {

                        }

                        @Override
                        public void onViewDetachedFromWindow(View v) {

                        }
                    });
                } else {
                    adContent.setVisibility(View.GONE);
                }
                break;
        }

    }

    /**
     * Static accessors used from the anonymous listeners in convert.
     */
    public static g60 getClickListener(VodPlayerAdapter vodPlayerAdapter) {
        return vodPlayerAdapter.clickListener;
    }

    /**
     * Returns the value it stored, so a call can also be used as an expression.
     */
    public static boolean setAdRendered(VodPlayerAdapter vodPlayerAdapter, boolean rendered) {
        vodPlayerAdapter.adRendered = rendered;
        return rendered;
    }

    /**
     * The highlight step needs a non-negative index inside players and a Play that is not isDown.
     * The clickListener.e call at the end runs regardless, even with i of -1 or a null Play.
     */
    private void onPlayerClick(VodPlayer item, BaseQuickAdapter adapter, View view, int i) {
        if (i > -1 && item.getPlay() != null && item.getPlay().players != null
                && item.getPlay().players.size() > i && !item.getPlay().isDown()) {
            // other_WebPlayer reads as false when unset. In that case every type-2 row's players
            // go back to click state 1 and are redrawn, and then the tapped player is set to 2.
            boolean other_WebPlayer = (boolean) PreferenceUtils.get(mContext, "other_WebPlayer", false);
            if (!other_WebPlayer) {
                for (int j = 0; j < getData().size(); j++) {
                    if (getData().get(j).getItemType() == 2) {
                        // Type-2 rows are expected to carry a Play with a non-null players list,
                        // because it is iterated directly.
                        for (Player p : getData().get(j).getPlay().players) {
                            if (p.getClick() == 1) {
                                p.setClick(1);
                            } else if (p.getClick() == 2) {
                                p.setClick(1);
                            }
                        }
                        if (getData().get(j).getPlay().getPlayerAdapter() != null)
                            getData().get(j).getPlay().getPlayerAdapter().notifyDataSetChanged();
                    }
                }
                // The redraw is skipped when the tapped player is already at state 2.
                if (item.getPlay().players.get(i).getClick() != 2) {
                    item.getPlay().players.get(i).setClick(2);
                    item.getPlay().getPlayerAdapter().notifyDataSetChanged();

                }
            }
        }
        if (clickListener != null) {
            clickListener.e(item.getPlay(), i);
        }
    }

    /**
     * Both paths need clickListener and an index inside the recommendation list, so the ad path
     * also does nothing while the listener is null. Ad entries open their url externally; other
     * entries go to clickListener.k with the video and its position.
     */
    private void onRecommendClick(VodPlayer item, BaseQuickAdapter adapter, View view, int i) {
        if (i > -1 && clickListener != null
                && item.getRecommendVideos() != null
                && item.getRecommendVideos().size() > i) {
            if (item.getRecommendVideos().get(i).isAd()) {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(item.getRecommendVideos().get(i).getUrl()));
                // resolveActivity returns null when no activity can handle the ACTION_VIEW url,
                // and then nothing is started rather than throwing ActivityNotFoundException.
                if (intent.resolveActivity(mContext.getPackageManager()) != null) {
                    mContext.startActivity(intent);
                }
            } else {
                clickListener.k(item.getRecommendVideos().get(i), i);
            }
        }
    }

    /**
     * getAdBean() is dereferenced directly. This holds because convert attaches this handler only
     * after checking that the bean is non-null, and only a non-empty banner URL is opened.
     */
    private void onBannerClick(VodPlayer item, View v) {
        if (!TextUtils.isEmpty(item.getAdBean().getBannerUrl())) {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(item.getAdBean().getBannerUrl()));
            if (intent.resolveActivity(mContext.getPackageManager()) != null) {
                mContext.startActivity(intent);
            }
        }
    }

    /**
     * Resets type-2 players as onPlayerClick does, marks only the tapped entry in this strip as
     * clicked, then passes it to clickListener.k. For example, tapping index 2 of four videos
     * leaves the flags false, false, true, false.
     */
    private void onDoubanClick(VodPlayer item, BaseQuickAdapter adapter, View view, int i) {
        if (i > -1 && clickListener != null && item.getDoubanVideos() != null
                && item.getDoubanVideos().size() > i) {
            for (int j = 0; j < getData().size(); j++) {
                if (getData().get(j).getItemType() == 2) {
                    for (Player p : getData().get(j).getPlay().players) {
                        if (p.getClick() == 1) {
                            p.setClick(1);
                        } else if (p.getClick() == 2) {
                            p.setClick(1);
                        }
                    }
                    if (getData().get(j).getPlay().getPlayerAdapter() != null)
                        getData().get(j).getPlay().getPlayerAdapter().notifyDataSetChanged();
                }
            }
            for (DoubanVideo doubanVideo : item.getDoubanVideos()) {
                doubanVideo.setClick(false);
            }
            item.getDoubanVideos().get(i).setClick(true);
            if (item.getDoubanVideoAdapter() != null) {
                item.getDoubanVideoAdapter().notifyDataSetChanged();
            }

            clickListener.k(item.getDoubanVideos().get(i), i);
        }

    }

    /**
     * Sends an ad2020 event through MobclickAgent with one parameter that carries the given ad
     * string.
     */
    private void reportAdPlay(String ad) {
        HashMap<String, String> map = new HashMap<>();
        map.put("mgaoo_ad_play_xinxiliu", ad);
        MobclickAgent.onEvent(mContext, "ad2020", map);
    }



}
