/*
 * Binds a mixed list of VodData rows in which each row's item type picks one of nine layouts
 * registered in the constructor and one branch of convert. Video cards fill text and poster views.
 * Filter and special rows build a nested horizontal RecyclerView, store its adapter and layout
 * manager on the VodData item itself, and restore a saved scroll position on rebind. Banner rows
 * start a carousel and, when q40.i() allows it and AD_LOCK does not block it, request one
 * UnifiedBannerView whose state is shared through the bv, adReceived and adFailed fields. Filter
 * taps are forwarded to the h60 callback, and pauseBanners/resumeBanners stop and restart every
 * stored carousel.
 */
package com.selbenix.app.adapter;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import androidx.base.PreferenceUtils;
import androidx.base.f50;
import androidx.base.h60;
import androidx.base.q40;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.selbenix.app.R;
import com.selbenix.app.bean.Filter;
import com.selbenix.app.bean.VodData;
import com.selbenix.app.tool.Utils;
import com.selbenix.app.view.activity.PlayerActivity;
import com.selbenix.app.view.listener.VodDataSpecialVideoOnScrollListener;
import com.selbenix.app.view.view.WrapContentLinearLayoutManager;
import com.qq.e.ads.banner2.UnifiedBannerADListener;
import com.qq.e.ads.banner2.UnifiedBannerView;
import com.qq.e.comm.util.AdError;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.List;

public class DataTypeVideoAdapter extends BaseMultiItemQuickAdapter<VodData, BaseViewHolder> {

    /**
     * Receives the tapped Filter in onFilterClick; when null, taps only update the selection.
     */
    private h60 iFilter;
    /**
     * Current banner ad view; convert destroys it and creates a replacement each time it makes a
     * new request.
     */
    public UnifiedBannerView bv;
    /**
     * Set when any banner request succeeds and shared by all rows of this adapter, not kept per
     * item; after that, banner rows stop issuing new requests.
     */
    private boolean adReceived;
    /**
     * Set when a request returns no ad; later binds hide the ad container first, but a new request
     * is still made as long as none has been received.
     */
    private boolean adFailed;
    /**
     * Passed to Utils image loading and used to get the banner's Activity; stays null when null is
     * given, and the banner then casts mContext to Activity.
     */
    private Fragment fragment;


    /**
     * VodData.getItemType() must return one of the numbers registered here, and convert handles
     * the same numbers, with 2, 5, 6 and 7 sharing one video-card branch.
     */
    public DataTypeVideoAdapter(Fragment fragment, List<VodData> typeVideoList, h60 iFilter) {
        super(typeVideoList);
        if(fragment!=null)
            this.fragment = fragment;
        this.iFilter = iFilter;
        addItemType(1, R.layout.item_home_type_title);
        addItemType(2, R.layout.item_video);
        addItemType(7, R.layout.item_minvideo);
        addItemType(6, R.layout.item_mediumvideo);
        addItemType(5, R.layout.item_maxvideo);
        addItemType(4, R.layout.item_home_bannerview);
        addItemType(3, R.layout.item_filter);
        addItemType(8, R.layout.item_adview_banner);
        addItemType(9, R.layout.item_home_special);
    }

    /**
     * Dispatches on the holder's view type; a type not listed here binds nothing.
     */
    @Override
    public void convert(final BaseViewHolder baseViewHolder, final VodData typeVideo) {
        switch (baseViewHolder.getItemViewType()) {
            case 1:
                baseViewHolder.setText(R.id.type_title, typeVideo.getType_title_title());
                // The header icon is a remote image when one is set, otherwise the bundled douban
                // icon when the title contains "豆瓣", and otherwise nothing is loaded.
                if(!TextUtils.isEmpty(typeVideo.getType_img()))
                    Utils.loadImage(fragment, baseViewHolder.getView(R.id.type_img), typeVideo.getType_img());
                else if(typeVideo.getType_title_title().contains("豆瓣"))
                    Utils.loadImage(fragment, baseViewHolder.getView(R.id.type_img), R.drawable.ic_douban_ico);
                // In this library setGone(id, true) makes the view visible, so all_img and
                // all_button show only when the title has a type above zero, a tag or a type
                // expansion; for example, type 0 with an empty tag and expansion hides both.
                if(typeVideo.getType_title().getType()>0||!TextUtils.isEmpty(typeVideo.getType_title().getTag())||!TextUtils.isEmpty(typeVideo.getType_title().getType_expansion())) {
                    baseViewHolder.setGone(R.id.all_img, true);
                    baseViewHolder.setGone(R.id.all_button, true);
                }else{
                    baseViewHolder.setGone(R.id.all_img, false);
                    baseViewHolder.setGone(R.id.all_button, false);
                }
                // Registers both views with the adapter's child-click mechanism, so the host's
                // item child click listener receives the taps.
                baseViewHolder.addOnClickListener(R.id.all_img);
                baseViewHolder.addOnClickListener(R.id.all_button);
                break;

            case 2:
            case 5:
            case 6:
            case 7:
                // Each text view is filled and then shown only when its text is non-empty, because
                // setGone with false removes it from the layout.
                baseViewHolder.setText(R.id.subtitle,typeVideo.getVideo().getSubtitle());
                baseViewHolder.setGone(R.id.subtitle, !TextUtils.isEmpty(typeVideo.getVideo().getSubtitle()));
                baseViewHolder.setText(R.id.score, typeVideo.getVideo().getScore());
                baseViewHolder.setGone(R.id.score, !TextUtils.isEmpty(typeVideo.getVideo().getScore()));
                baseViewHolder.setText(R.id.remarks, typeVideo.getVideo().getRemarks());
                baseViewHolder.setGone(R.id.remarks, !TextUtils.isEmpty(typeVideo.getVideo().getRemarks()));
                baseViewHolder.setText(R.id.title, typeVideo.getVideo().getTitle());
                // Only type 5 rows try the larger image, and only when its URL starts with "http";
                // every other case, including an empty large URL, falls back to getImgUrl.
                if(baseViewHolder.getItemViewType()==5&&!TextUtils.isEmpty(typeVideo.getVideo().getMaxImgUrl())&& typeVideo.getVideo().getMaxImgUrl().startsWith("http"))
                    Utils.loadCroppedRoundedImage(fragment, baseViewHolder.getView(R.id.vod_imageView), typeVideo.getVideo().getMaxImgUrl());
                else
                    Utils.loadCroppedRoundedImage(fragment, baseViewHolder.getView(R.id.vod_imageView), typeVideo.getVideo().getImgUrl());
                // The check mark shows only in selection mode, and its drawable follows isCheck;
                // both branches set a drawable, so a reused row never keeps the previous state.
                baseViewHolder.setVisible(R.id.check_img,typeVideo.getVideo().isShowCheck());
                if(typeVideo.getVideo().isCheck()){
                    baseViewHolder.setImageDrawable(R.id.check_img, ContextCompat.getDrawable(mContext, R.drawable.ic_check));
                }else {
                    baseViewHolder.setImageDrawable(R.id.check_img, ContextCompat.getDrawable(mContext, R.drawable.ic_check_no));
                }
                break;

            case 3:
                // The nested list, its FilterAdapter and its layout manager are recreated on every
                // bind and stored on the item, so code reaching them through the item sees the
                // current views.
                typeVideo.setRecyclerView(baseViewHolder.getView(R.id.filter_recycler));
                typeVideo.setFilterAdapter(new FilterAdapter(typeVideo.getFilters()));
                typeVideo.setWrapContentLinearLayoutManager(new WrapContentLinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));
                typeVideo.getRecyclerView().setLayoutManager(typeVideo.getWrapContentLinearLayoutManager());
                typeVideo.getRecyclerView().setAdapter(typeVideo.getFilterAdapter());
                // A saved offset of zero counts as no saved scroll, and the list then starts at
                // its first item.
                if(typeVideo.scrollOffset>0)
                    typeVideo.getWrapContentLinearLayoutManager().scrollToPositionWithOffset(typeVideo.scrollPosition, typeVideo.scrollOffset);
                // Clearing first stops repeated binds of the same reused RecyclerView from
                // stacking several listeners.
                typeVideo.getRecyclerView().clearOnScrollListeners();
                typeVideo.getRecyclerView().addOnScrollListener(new VodDataSpecialVideoOnScrollListener(typeVideo,typeVideo.getWrapContentLinearLayoutManager()));
                typeVideo.getFilterAdapter().setOnItemClickListener((adapter, view, position) -> onFilterClick(typeVideo, adapter, view, position));
                break;

            case 4:
                // Keeps the holder out of the recycle pool, so this row's carousel and ad
                // container are not reused for another row.
                baseViewHolder.setIsRecyclable(false);
                // The carousel starts only when banner videos exist; with a null or empty list no
                // BannerView is stored, and pauseBanners/resumeBanners skip this item.
                if(typeVideo.getBanner_vidoes()!=null&&typeVideo.getBanner_vidoes().size()>0) {
                    typeVideo.setBannerView(baseViewHolder.getView(R.id.bannerView));
                    typeVideo.getBannerView().setPages(typeVideo.getBanner_vidoes(), f50::new);
                    typeVideo.getBannerView().start();
                }
                ViewGroup container = baseViewHolder.getView(R.id.adContent);
                // Cleared on every bind, before any of the checks below.
                container.removeAllViews();
                // When q40.i() is false the ad container is hidden and no request is made.
                if(q40.i()){
                    String ad_lockString = (String) PreferenceUtils.get(mContext,"AD_LOCK","");
                    if(!TextUtils.isEmpty(ad_lockString)){
                        String[] ad_locks = ad_lockString.split(",");
                        // a "1" in the fourth AD_LOCK field turns the home banner ad off
                        if(ad_locks.length>3&&ad_locks[3].equals("1")){
                            container.setVisibility(View.GONE);
                            return;
                        }
                    }
                    if(adFailed)
                        container.setVisibility(View.GONE);
                    // Once an ad has been received, no new request is made, so rebinding does not
                    // reload it.
                    if(adReceived)return;
                    // The previous banner view is destroyed before a replacement is created, so
                    // only one exists at a time.
                    if(bv!=null)
                        bv.destroy();
                    // The listener reads the banner view it was created with, so its callbacks act
                    // on the view that made the request.
                    final UnifiedBannerView[] banner = new UnifiedBannerView[1];
                    // The Activity comes from the fragment when one was given; otherwise mContext
                    // must itself be an Activity for the cast to succeed.
                    bv = banner[0] = new UnifiedBannerView(fragment!=null?fragment.getActivity():(Activity) mContext, "BANNER_POS_ID_PLACEHOLDER", new UnifiedBannerADListener() {
                        @Override
                        public void onNoAD(AdError adError) {
                            // A failed request marks the adapter, frees this view and hides the
                            // container.
                            adFailed = true;
                            banner[0].destroy();
                            container.setVisibility(View.GONE);
                        }

                        @Override
                        public void onADReceive() {
                            // The received banner replaces anything already in the container.
                            adReceived = true;
                            if(container!=null){
                                container.removeAllViews();
                                container.addView(banner[0]);
                            }
                        }

                        @Override
                        public void onADExposure() {
                            // The container becomes visible only on exposure, not when the ad is
                            // received.
                            container.setVisibility(View.VISIBLE);
                        }

                        @Override
                        public void onADClosed() {
                            container.removeAllViews();
                            container.setVisibility(View.GONE);
                            // Requests a rebind of every row after the banner is removed.
                            notifyDataSetChanged();
                        }

                        @Override
                        public void onADClicked() {

                        }

                        @Override
                        public void onADLeftApplication() {

                        }
                    });
                    // Starts the request; the result arrives through the listener above.
                    bv.loadAD();
                }else {
                    container.setVisibility(View.GONE);
                }
                break;

            case 8:
                baseViewHolder.addOnClickListener(R.id.adImgView);
                // The row shows only when the item has an ad bean with an interstitial image;
                // otherwise setVisible(false) makes it invisible while keeping its space.
                if(typeVideo.getAdBean()!=null&&!TextUtils.isEmpty(typeVideo.getAdBean().getInterstitialImg())){
                    baseViewHolder.setVisible(R.id.adBannerMain,true);
                    Utils.loadImage(fragment, baseViewHolder.getView(R.id.adImgView), typeVideo.getAdBean().getInterstitialImg());
                    // Tapping the image opens the interstitial link through openInterstitial.
                    baseViewHolder.getView(R.id.adImgView).setOnClickListener(v -> openInterstitial(typeVideo,v));
                }else{
                    baseViewHolder.setVisible(R.id.adBannerMain,false);
                }
                break;

            case 9:
                baseViewHolder.setText(R.id.special_title,typeVideo.getSpecial().getTitle());
                Utils.loadImage(fragment,baseViewHolder.getView(R.id.special_log),typeVideo.getSpecial().getLogImg());
                baseViewHolder.addOnClickListener(R.id.special_all_img);
                baseViewHolder.addOnClickListener(R.id.special_all_button);
                // Same nested-list setup as filter rows, with a VideoAdapter over the special's
                // vod list, the same scroll restore and a single scroll listener.
                typeVideo.setRecyclerView(baseViewHolder.getView(R.id.special_recycler));
                typeVideo.setVideoAdapter(new VideoAdapter(fragment, typeVideo.getSpecial().getVodList()));
                typeVideo.setWrapContentLinearLayoutManager(new WrapContentLinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));
                typeVideo.getRecyclerView().setLayoutManager(typeVideo.getWrapContentLinearLayoutManager());
                typeVideo.getRecyclerView().setAdapter(typeVideo.getVideoAdapter());
                if(typeVideo.scrollOffset>0)
                    typeVideo.getWrapContentLinearLayoutManager().scrollToPositionWithOffset(typeVideo.scrollPosition, typeVideo.scrollOffset);
                typeVideo.getRecyclerView().clearOnScrollListeners();
                typeVideo.getRecyclerView().addOnScrollListener(new VodDataSpecialVideoOnScrollListener(typeVideo,typeVideo.getWrapContentLinearLayoutManager()));
                typeVideo.getVideoAdapter().setOnItemClickListener((adapter, view, position) -> onSpecialVideoClick(typeVideo, adapter, view, position));
                break;

        }
    }

    /**
     * Opens the interstitial URL in any app that handles ACTION_VIEW; with an empty URL, or when
     * no activity resolves the intent, nothing happens, which avoids ActivityNotFoundException.
     */
    private void openInterstitial(final VodData typeVideo,View v) {
        if(!TextUtils.isEmpty(typeVideo.getAdBean().getInterstitialUrl())){
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(typeVideo.getAdBean().getInterstitialUrl()));
            if (intent.resolveActivity(mContext.getPackageManager()) != null) {
                mContext.startActivity(intent);
            }
        }
    }

    /**
     * Makes the tapped filter the only selected one; for example, with filters A, B and C where A
     * is selected, tapping index 2 clears A and B, marks C, refreshes the filter row, then passes
     * C to iFilter.a.
     */
    private void onFilterClick(final VodData typeVideo, BaseQuickAdapter adapter, View view, int position) {
        for (Filter filter : typeVideo.getFilters()){
            filter.setClick(false);
        }
        if(!typeVideo.getFilters().get(position).isClick()){
            typeVideo.getFilters().get(position).setClick(true);
            typeVideo.getFilterAdapter().notifyDataSetChanged();
        }
        if(iFilter!=null)
            iFilter.a(typeVideo.getFilters().get(position));
    }

    /**
     * Ignores out-of-range positions and a null special or vod list. Regular entries launch
     * PlayerActivity with their host and URL; entries flagged isAd open their URL through
     * ACTION_VIEW, but only when an activity can handle it.
     */
    private void onSpecialVideoClick(final VodData typeVideo, BaseQuickAdapter adapter, View view, int position) {
        if(position>-1&&typeVideo.getSpecial()!=null&&typeVideo.getSpecial().getVodList()!=null&&typeVideo.getSpecial().getVodList().size()>position){
            if(!typeVideo.getSpecial().getVodList().get(position).isAd())
                PlayerActivity.launchPlayer(mContext,typeVideo.getSpecial().getVodList().get(position).getHost(),typeVideo.getSpecial().getVodList().get(position).getUrl());
            else {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(typeVideo.getSpecial().getVodList().get(position).getUrl()));
                if (intent.resolveActivity(mContext.getPackageManager()) != null) {
                    mContext.startActivity(intent);
                }
            }
        }
    }

    /**
     * Sends the "ad2020" analytics event with the given name under the single key
     * "mgaoo_ad_home_banner", taking its context from the fragment.
     */
    private void reportBannerAd(String ItemName) {
        HashMap<String, String> map = new HashMap<>();
        map.put("mgaoo_ad_home_banner", ItemName);
        MobclickAgent.onEvent(fragment.getContext(), "ad2020",map);
    }

    /**
     * Pauses the carousel of every type-4 item that stored a BannerView during convert; other
     * items are skipped.
     */
    public void pauseBanners()
    {
        for (VodData album : mData)
        {
            if(album.getItemType()==4&&album.getBannerView()!=null){
                album.getBannerView().pause();
            }
        }
    }

    /**
     * Restarts those same carousels with start(), the same call convert uses to begin them.
     */
    public void resumeBanners()
    {
        for (VodData album : mData)
        {
            if(album.getItemType()==4&&album.getBannerView()!=null){
                album.getBannerView().start();
            }
        }
    }


}
