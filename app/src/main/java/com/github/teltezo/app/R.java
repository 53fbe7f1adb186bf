package com.github.teltezo.app;

public final class R {

    public static final class anim {
        public static final int anim_activity_enter = 2130771980;
        public static final int anim_activity_exit = 2130771981;

        private anim() {
        }
    }

    public static final class array {
        public static final int splash_svg_data = 2130903041;
        public static final int splash_svg_fill_colors = 2130903042;
        public static final int splash_svg_residue_colors = 2130903043;
        public static final int splash_svg_trace_colors = 2130903044;

        private array() {
        }
    }

    public static final class attr {
        public static final int animatedSvgFillColors = 2130968652;
        public static final int animatedSvgFillStart = 2130968653;
        public static final int animatedSvgFillTime = 2130968654;
        public static final int animatedSvgGlyphStrings = 2130968655;
        public static final int animatedSvgImageSizeX = 2130968656;
        public static final int animatedSvgImageSizeY = 2130968657;
        public static final int animatedSvgTraceColors = 2130968658;
        public static final int animatedSvgTraceMarkerLength = 2130968659;
        public static final int animatedSvgTraceResidueColors = 2130968660;
        public static final int animatedSvgTraceTime = 2130968661;
        public static final int animatedSvgTraceTimePerGlyph = 2130968662;
        public static final int columnWidth = 2130968826;
        public static final int duration = 2130968916;
        public static final int endColor = 2130968925;
        public static final int focusOutEnd = 2130968988;
        public static final int focusOutFront = 2130968989;
        public static final int focusOutSideEnd = 2130968990;
        public static final int focusOutSideStart = 2130968991;
        public static final int fontPath = 2130968994;
        public static final int horizontalMargin = 2130969031;
        public static final int horizontalSpacingWithMarginsTV = 2130969033;
        public static final int isMemoryFocusTV = 2130969062;
        public static final int isMenuTV = 2130969063;
        public static final int loop = 2130969187;
        public static final int numberOfColumns = 2130969290;
        public static final int numberOfRows = 2130969291;
        public static final int optimizeLayoutTV = 2130969301;
        public static final int rowHeight = 2130969371;
        public static final int selectedItemIsCenteredTV = 2130969387;
        public static final int selectedItemOffsetEndTV = 2130969388;
        public static final int selectedItemOffsetStartTV = 2130969389;
        public static final int startColor = 2130969508;
        public static final int text = 2130969601;
        public static final int textFieldStyle = 2130969628;
        public static final int text_bg_color = 2130969633;
        public static final int text_fg_color = 2130969634;
        public static final int text_interval = 2130969635;
        public static final int text_size_scale = 2130969636;
        public static final int text_stoke_width = 2130969637;
        public static final int topDelta = 2130969678;
        public static final int verticalMargin = 2130969723;
        public static final int verticalSpacingWithMarginsTV = 2130969725;

        private attr() {
        }
    }

    public static final class color {
        public static final int color_00FF0A = 2131099765;
        public static final int color_02F8E1;
        public static final int color_0CADE2 = 2131099767;
        public static final int color_1890FF;
        public static final int color_32364E = 2131099769;
        public static final int color_353744 = 2131099770;
        public static final int color_3700B3 = 2131099771;
        public static final int color_3D3D3D = 2131099772;
        public static final int color_6200EE = 2131099773;
        public static final int color_66000000 = 2131099774;
        public static final int color_6632364E = 2131099775;
        public static final int color_6C3D3D3D = 2131099776;
        public static final int color_6CFF8F00 = 2131099777;
        public static final int color_6CFFFFFF = 2131099778;
        public static final int color_99000000 = 2131099779;
        public static final int color_BBFFFFFF;
        public static final int color_BD0CADE2 = 2131099781;
        public static final int color_CBF46A = 2131099782;
        public static final int color_CC000000 = 2131099783;
        public static final int color_CC353744 = 2131099784;
        public static final int color_CCFFFFFF;
        public static final int color_FF0057;
        public static final int color_FF5F00 = 2131099787;
        public static final int color_FF90CA09 = 2131099788;
        public static final int color_FFB800 = 2131099789;
        public static final int color_FFFFFF;
        public static final int color_brand = 2131099791;
        public static final int color_fe6513;
        public static final int custom_tab_title = 2131099798;
        public static final int item_down_background = 2131099938;
        public static final int progress_reached_color = 2131100106;
        public static final int progress_text_color = 2131100107;
        public static final int splash_icon_fill_color = 2131100146;
        public static final int splash_icon_residue_color = 2131100147;
        public static final int splash_icon_trace_color = 2131100148;
        public static final int splash_text_bg_color = 2131100149;
        public static final int splash_text_fg_color = 2131100150;
        public static final int transparent = 2131100177;
        public static final int txt_series_black;
        public static final int white = 2131100193;

        private color() {
        }

        static {
            color_02F8E1 = 2131099766;
            color_1890FF = 2131099768;
            color_BBFFFFFF = 2131099780;
            color_CCFFFFFF = 2131099785;
            color_FF0057 = 2131099786;
            color_FFFFFF = 2131099790;
            color_fe6513 = 2131099792;
            txt_series_black = 2131100192;
        }
    }

    public static final class dimen {
        public static final int focus_border_1 = 2131165767;
        public static final int focus_border_2 = 2131165768;
        public static final int radius_10 = 2131166030;
        public static final int radius_20 = 2131166031;
        public static final int radius_5 = 2131166032;
        public static final int ts_100 = 2131166091;
        public static final int ts_16 = 2131166092;
        public static final int ts_20 = 2131166093;
        public static final int ts_22 = 2131166094;
        public static final int ts_24 = 2131166095;
        public static final int ts_26 = 2131166096;
        public static final int ts_28 = 2131166097;
        public static final int ts_30 = 2131166098;
        public static final int ts_34 = 2131166099;
        public static final int ts_40 = 2131166100;
        public static final int ts_50 = 2131166101;
        public static final int vs_0 = 2131166102;
        public static final int vs_1 = 2131166103;
        public static final int vs_10 = 2131166104;
        public static final int vs_100 = 2131166105;
        public static final int vs_108 = 2131166106;
        public static final int vs_12 = 2131166107;
        public static final int vs_120 = 2131166108;
        public static final int vs_128 = 2131166109;
        public static final int vs_130 = 2131166110;
        public static final int vs_140 = 2131166111;
        public static final int vs_15 = 2131166112;
        public static final int vs_150 = 2131166113;
        public static final int vs_160 = 2131166114;
        public static final int vs_162 = 2131166115;
        public static final int vs_165 = 2131166116;
        public static final int vs_170 = 2131166117;
        public static final int vs_180 = 2131166118;
        public static final int vs_190 = 2131166119;
        public static final int vs_2 = 2131166120;
        public static final int vs_20 = 2131166121;
        public static final int vs_200 = 2131166122;
        public static final int vs_20_ = 2131166123;
        public static final int vs_214 = 2131166124;
        public static final int vs_220 = 2131166125;
        public static final int vs_230 = 2131166126;
        public static final int vs_24 = 2131166127;
        public static final int vs_240 = 2131166128;
        public static final int vs_250 = 2131166129;
        public static final int vs_25_ = 2131166130;
        public static final int vs_270 = 2131166131;
        public static final int vs_28 = 2131166132;
        public static final int vs_280 = 2131166133;
        public static final int vs_3 = 2131166134;
        public static final int vs_30 = 2131166135;
        public static final int vs_300 = 2131166136;
        public static final int vs_320 = 2131166137;
        public static final int vs_340 = 2131166138;
        public static final int vs_35 = 2131166139;
        public static final int vs_360 = 2131166140;
        public static final int vs_390 = 2131166141;
        public static final int vs_4 = 2131166142;
        public static final int vs_40 = 2131166143;
        public static final int vs_400 = 2131166144;
        public static final int vs_410 = 2131166145;
        public static final int vs_420 = 2131166146;
        public static final int vs_440 = 2131166147;
        public static final int vs_45 = 2131166148;
        public static final int vs_470 = 2131166149;
        public static final int vs_48 = 2131166150;
        public static final int vs_480 = 2131166151;
        public static final int vs_4_ = 2131166152;
        public static final int vs_5 = 2131166153;
        public static final int vs_50 = 2131166154;
        public static final int vs_6 = 2131166155;
        public static final int vs_60 = 2131166156;
        public static final int vs_600 = 2131166157;
        public static final int vs_60_ = 2131166158;
        public static final int vs_610 = 2131166159;
        public static final int vs_640 = 2131166160;
        public static final int vs_70 = 2131166161;
        public static final int vs_720 = 2131166162;
        public static final int vs_76 = 2131166163;
        public static final int vs_8 = 2131166164;
        public static final int vs_80 = 2131166165;
        public static final int vs_90 = 2131166166;
        public static final int vs_960 = 2131166167;

        private dimen() {
        }
    }

    public static final class drawable {
        public static final int anim_loading = 2131230816;
        public static final int app_banner = 2131230817;
        public static final int app_icon;
        public static final int background_welcome_page = 2131230822;
        public static final int box_controller_top_bg = 2131230825;
        public static final int button_detail_collect = 2131230841;
        public static final int button_detail_play = 2131230842;
        public static final int button_detail_quick_search = 2131230843;
        public static final int button_detail_sort = 2131230844;
        public static final int button_dialog_main = 2131230845;
        public static final int button_home_sort_focus = 2131230846;
        public static final int dialog_update_background = 2131230857;
        public static final int dialog_update_close = 2131230858;
        public static final int ic_cling_button = 2131230920;
        public static final int ic_complete = 2131230925;
        public static final int ic_fail = 2131230942;
        public static final int ic_fullscreen = 2131230949;
        public static final int ic_idle = 2131230958;
        public static final int ic_launcher_background = 2131230965;
        public static final int ic_loading = 2131230969;
        public static final int ic_media = 2131230974;
        public static final int ic_menu_cili = 2131230976;
        public static final int ic_menu_cili_click = 2131230977;
        public static final int ic_menu_home = 2131230978;
        public static final int ic_menu_home_click = 2131230979;
        public static final int ic_menu_recommend;
        public static final int ic_menu_recommend_click;
        public static final int ic_menu_user;
        public static final int ic_menu_user_click;
        public static final int ic_menu_video;
        public static final int ic_menu_video_click;
        public static final int ic_pause = 2131231000;
        public static final int ic_setting_download = 2131231017;
        public static final int ic_source_weight1 = 2131231022;
        public static final int ic_source_weight2 = 2131231023;
        public static final int ic_source_weight3 = 2131231024;
        public static final int ic_source_weight4 = 2131231025;
        public static final int ic_source_weight5 = 2131231026;
        public static final int ic_wait = 2131231044;
        public static final int icon_back;
        public static final int icon_bbs = 2131231048;
        public static final int icon_collect = 2131231049;
        public static final int icon_delete = 2131231050;
        public static final int icon_empty = 2131231051;
        public static final int icon_error = 2131231052;
        public static final int icon_filter = 2131231053;
        public static final int icon_history = 2131231054;
        public static final int icon_img_placeholder = 2131231055;
        public static final int icon_live;
        public static final int icon_live_select;
        public static final int icon_loading = 2131231058;
        public static final int icon_play = 2131231059;
        public static final int icon_pre;
        public static final int icon_push = 2131231061;
        public static final int icon_search = 2131231062;
        public static final int icon_setting = 2131231063;
        public static final int icon_video = 2131231064;
        public static final int img_loading_placeholder;
        public static final int input_dialog_api_input = 2131231068;
        public static final int input_home_search = 2131231069;
        public static final int input_search = 2131231070;
        public static final int item_dowm_barckground = 2131231072;
        public static final int item_dowm_img = 2131231073;
        public static final int item_down_selected = 2131231074;
        public static final int shape_controller_bottom_gradient = 2131231131;
        public static final int shape_dialog_bg_main = 2131231134;
        public static final int shape_dialog_filter_bg = 2131231135;
        public static final int shape_live_channel_num = 2131231136;
        public static final int shape_live_focus = 2131231137;
        public static final int shape_play_bottom = 2131231139;
        public static final int shape_play_mobile_center = 2131231140;
        public static final int shape_player_control_vod_seek = 2131231141;
        public static final int shape_player_control_vod_seek_thumb = 2131231142;
        public static final int shape_player_control_vod_seek_thumb_normal = 2131231143;
        public static final int shape_player_control_vod_seek_thumb_press = 2131231144;
        public static final int shape_setting_model_focus = 2131231146;
        public static final int shape_setting_sort_focus = 2131231147;
        public static final int shape_source_flag_focus = 2131231148;
        public static final int shape_source_flag_line = 2131231149;
        public static final int shape_source_focus = 2131231150;
        public static final int shape_source_series_focus = 2131231151;
        public static final int shape_thumb_bottom_name = 2131231153;
        public static final int shape_thumb_lang = 2131231154;
        public static final int shape_thumb_note = 2131231155;
        public static final int shape_thumb_year = 2131231156;
        public static final int shape_user_focus = 2131231157;
        public static final int shape_user_select = 2131231158;
        public static final int tab_indicator = 2131231164;
        public static final int vod_pause = 2131231190;
        public static final int vod_play = 2131231191;

        private drawable() {
        }

        static {
            app_icon = 2131230818;
            ic_menu_recommend = 2131230980;
            ic_menu_recommend_click = 2131230981;
            ic_menu_user = 2131230983;
            ic_menu_user_click = 2131230984;
            ic_menu_video = 2131230985;
            ic_menu_video_click = 2131230986;
            icon_back = 2131231047;
            icon_live = 2131231056;
            icon_live_select = 2131231057;
            icon_pre = 2131231060;
            img_loading_placeholder = 2131231065;
        }
    }

    public static final class id {
        public static final int apiHistory;
        public static final int appBarLayout;
        public static final int appbar_layout;
        public static final int backupNow;
        public static final int backup_buttons;
        public static final int bottom_container;
        public static final int btn_reset;
        public static final int btn_save;
        public static final int button_down;
        public static final int content;
        public static final int contentLayout;
        public static final int curr_time;
        public static final int data_RecyclerView;
        public static final int dialog_update_background_ImageView;
        public static final int dialog_update_close;
        public static final int dialog_update_view;
        public static final int downXWalk;
        public static final int downXWalkArch;
        public static final int etSearch;
        public static final int et_content;
        public static final int filterName;
        public static final int filterRoot;
        public static final int filterValue;
        public static final int fragment_container;
        public static final int hlsBandwidth_recycler;
        public static final int icon_svg_view;
        public static final int input;
        public static final int inputSubmit;
        public static final int item_text_edit;
        public static final int ivQRCode;
        public static final int ivThumb;
        public static final int ivWeight;
        public static final int iv_banner;
        public static final int iv_cling;
        public static final int iv_full_screen;
        public static final int keyName;
        public static final int leftBtn;
        public static final int list;
        public static final int llAbout;
        public static final int llApi;
        public static final int llBackup;
        public static final int llDebug;
        public static final int llDns;
        public static final int llHomeApi;
        public static final int llHomeRec;
        public static final int llLayout;
        public static final int llMediaCodec;
        public static final int llParseWebVew;
        public static final int llPlay;
        public static final int llRender;
        public static final int llScale;
        public static final int llSearchView;
        public static final int llWord;
        public static final int ll_parase_manager;
        public static final int ll_play_min;
        public static final int ll_site_manager;
        public static final int ll_source_name;
        public static final int load_more_load_end_view;
        public static final int load_more_load_fail_view;
        public static final int load_more_loading_view;
        public static final int loading_progress;
        public static final int loading_text;
        public static final int mChannelGridView;
        public static final int mFilterKv;
        public static final int mGridView;
        public static final int mGridViewHistory;
        public static final int mGridViewWord;
        public static final int mGroupGridView;
        public static final int mRecyclerView;
        public static final int mViewPager;
        public static final int main_SmartTabLayout;
        public static final int main_ViewPager;
        public static final int mllRcView;
        public static final int mov_remark;
        public static final int parse_root;
        public static final int play_ijk;
        public static final int play_next;
        public static final int play_player;
        public static final int play_pre;
        public static final int play_retry;
        public static final int play_scale;
        public static final int play_speed;
        public static final int play_time_end;
        public static final int play_time_start;
        public static final int play_time_step;
        public static final int pushLocal;
        public static final int resetLocalApi;
        public static final int restore_tip;
        public static final int rightBtn;
        public static final int root;
        public static final int rootLayout = 2131297036;
        public static final int root_view;
        public static final int rv_content;
        public static final int sc_desc;
        public static final int sc_origin;
        public static final int sc_post_container;
        public static final int sc_post_img;
        public static final int sc_post_title;
        public static final int seekBar;
        public static final int shimmer_layout;
        public static final int storagePermission;
        public static final int tab_item;
        public static final int tab_layout;
        public static final int text_path_view;
        public static final int tipInfo;
        public static final int title;
        public static final int toolbar;
        public static final int topLayout;
        public static final int torrent_recycler;
        public static final int total_time;
        public static final int tvActor;
        public static final int tvAddress;
        public static final int tvApi;
        public static final int tvArea;
        public static final int tvBbs;
        public static final int tvChannelGroupName;
        public static final int tvChannelName;
        public static final int tvChannelNum;
        public static final int tvClear;
        public static final int tvDate;
        public static final int tvDebugOpen;
        public static final int tvDel;
        public static final int tvDelTip;
        public static final int tvDns;
        public static final int tvDownload;
        public static final int tvFavorite;
        public static final int tvFilter;
        public static final int tvHistory;
        public static final int tvHomeApi;
        public static final int tvHomeRec;
        public static final int tvHotList;
        public static final int tvLang;
        public static final int tvLeftChannnelListLayout;
        public static final int tvLive;
        public static final int tvLiveAdd;
        public static final int tvMediaCodec;
        public static final int tvName;
        public static final int tvNote;
        public static final int tvParse;
        public static final int tvParseWebView;
        public static final int tvPlay;
        public static final int tvRate;
        public static final int tvRenderType;
        public static final int tvScaleType;
        public static final int tvSearch;
        public static final int tvSearchView;
        public static final int tvSearchWord;
        public static final int tvSeries;
        public static final int tvSeriesFlag;
        public static final int tvSetting;
        public static final int tvSettingGroupName;
        public static final int tvSettingItemName;
        public static final int tvSite;
        public static final int tvTitle;
        public static final int tvYear;
        public static final int tv_info_name;
        public static final int tv_pause_container;
        public static final int tv_pause_progress_text;
        public static final int tv_progress_container;
        public static final int tv_progress_icon;
        public static final int tv_progress_text;
        public static final int tv_prommm;
        public static final int tv_search_clear;
        public static final int tv_slide_progress_text;
        public static final int tv_start_end;
        public static final int tv_title;
        public static final int update_apk_code;
        public static final int update_apk_size;
        public static final int update_button;
        public static final int update_content;
        public static final int update_progress;
        public static final int update_title;
        public static final int vp_content;
        public static final int wrap_content = 2131297462;

        private id() {
        }

        static {
            apiHistory = 2131296388;
            appBarLayout = 2131296389;
            appbar_layout = 2131296393;
            backupNow = 2131296409;
            backup_buttons = 2131296410;
            bottom_container = 2131296422;
            btn_reset = 2131296438;
            btn_save = 2131296439;
            button_down = 2131296445;
            content = 2131296502;
            contentLayout = 2131296503;
            curr_time = 2131296549;
            data_RecyclerView = 2131296560;
            dialog_update_background_ImageView = 2131296586;
            dialog_update_close = 2131296587;
            dialog_update_view = 2131296588;
            downXWalk = 2131296597;
            downXWalkArch = 2131296598;
            etSearch = 2131296634;
            et_content = 2131296635;
            filterName = 2131296653;
            filterRoot = 2131296654;
            filterValue = 2131296655;
            fragment_container = 2131296669;
            hlsBandwidth_recycler = 2131296687;
            icon_svg_view = 2131296695;
            input = 2131296726;
            inputSubmit = 2131296727;
            item_text_edit = 2131296735;
            ivQRCode = 2131296737;
            ivThumb = 2131296738;
            ivWeight = 2131296739;
            iv_banner = 2131296741;
            iv_cling = 2131296743;
            iv_full_screen = 2131296746;
            keyName = 2131296757;
            leftBtn = 2131296764;
            list = 2131296777;
            llAbout = 2131296784;
            llApi = 2131296785;
            llBackup = 2131296786;
            llDebug = 2131296787;
            llDns = 2131296788;
            llHomeApi = 2131296789;
            llHomeRec = 2131296790;
            llLayout = 2131296791;
            llMediaCodec = 2131296792;
            llParseWebVew = 2131296793;
            llPlay = 2131296794;
            llRender = 2131296795;
            llScale = 2131296796;
            llSearchView = 2131296797;
            llWord = 2131296798;
            ll_parase_manager = 2131296802;
            ll_play_min = 2131296803;
            ll_site_manager = 2131296811;
            ll_source_name = 2131296812;
            load_more_load_end_view = 2131296816;
            load_more_load_fail_view = 2131296817;
            load_more_loading_view = 2131296818;
            loading_progress = 2131296820;
            loading_text = 2131296821;
            mChannelGridView = 2131296825;
            mFilterKv = 2131296827;
            mGridView = 2131296828;
            mGridViewHistory = 2131296830;
            mGridViewWord = 2131296831;
            mGroupGridView = 2131296832;
            mRecyclerView = 2131296833;
            mViewPager = 2131296835;
            main_SmartTabLayout = 2131296837;
            main_ViewPager = 2131296838;
            mllRcView = 2131296871;
            mov_remark = 2131296882;
            parse_root = 2131296954;
            play_ijk = 2131296970;
            play_next = 2131296974;
            play_player = 2131296975;
            play_pre = 2131296976;
            play_retry = 2131296977;
            play_scale = 2131296978;
            play_speed = 2131296979;
            play_time_end = 2131296980;
            play_time_start = 2131296981;
            play_time_step = 2131296982;
            pushLocal = 2131297001;
            resetLocalApi = 2131297023;
            restore_tip = 2131297025;
            rightBtn = 2131297030;
            root = 2131297035;
            root_view = 2131297038;
            rv_content = 2131297041;
            sc_desc = 2131297047;
            sc_origin = 2131297048;
            sc_post_container = 2131297049;
            sc_post_img = 2131297050;
            sc_post_title = 2131297051;
            seekBar = 2131297087;
            shimmer_layout = 2131297115;
            storagePermission = 2131297166;
            tab_item = 2131297177;
            tab_layout = 2131297178;
            text_path_view = 2131297261;
            tipInfo = 2131297273;
            title = 2131297274;
            toolbar = 2131297281;
            topLayout = 2131297283;
            torrent_recycler = 2131297287;
            total_time = 2131297288;
            tvActor = 2131297316;
            tvAddress = 2131297317;
            tvApi = 2131297318;
            tvArea = 2131297319;
            tvBbs = 2131297320;
            tvChannelGroupName = 2131297321;
            tvChannelName = 2131297322;
            tvChannelNum = 2131297323;
            tvClear = 2131297324;
            tvDate = 2131297326;
            tvDebugOpen = 2131297327;
            tvDel = 2131297328;
            tvDelTip = 2131297329;
            tvDns = 2131297332;
            tvDownload = 2131297333;
            tvFavorite = 2131297334;
            tvFilter = 2131297335;
            tvHistory = 2131297336;
            tvHomeApi = 2131297337;
            tvHomeRec = 2131297338;
            tvHotList = 2131297339;
            tvLang = 2131297340;
            tvLeftChannnelListLayout = 2131297341;
            tvLive = 2131297342;
            tvLiveAdd = 2131297343;
            tvMediaCodec = 2131297344;
            tvName = 2131297345;
            tvNote = 2131297346;
            tvParse = 2131297347;
            tvParseWebView = 2131297348;
            tvPlay = 2131297349;
            tvRate = 2131297352;
            tvRenderType = 2131297353;
            tvScaleType = 2131297354;
            tvSearch = 2131297355;
            tvSearchView = 2131297356;
            tvSearchWord = 2131297357;
            tvSeries = 2131297358;
            tvSeriesFlag = 2131297359;
            tvSetting = 2131297360;
            tvSettingGroupName = 2131297361;
            tvSettingItemName = 2131297362;
            tvSite = 2131297363;
            tvTitle = 2131297365;
            tvYear = 2131297367;
            tv_info_name = 2131297381;
            tv_pause_container = 2131297383;
            tv_pause_progress_text = 2131297384;
            tv_progress_container = 2131297388;
            tv_progress_icon = 2131297389;
            tv_progress_text = 2131297390;
            tv_prommm = 2131297391;
            tv_search_clear = 2131297396;
            tv_slide_progress_text = 2131297397;
            tv_start_end = 2131297398;
            tv_title = 2131297400;
            update_apk_code = 2131297414;
            update_apk_size = 2131297415;
            update_button = 2131297416;
            update_content = 2131297417;
            update_progress = 2131297418;
            update_title = 2131297419;
            vp_content = 2131297455;
        }
    }

    public static final class layout {
        public static final int activity_collect;
        public static final int activity_history;
        public static final int activity_home;
        public static final int activity_main;
        public static final int activity_push;
        public static final int activity_search;
        public static final int activity_setting;
        public static final int activity_text_edit;
        public static final int activity_text_list;
        public static final int dialog_about;
        public static final int dialog_api;
        public static final int dialog_api_history;
        public static final int dialog_backup;
        public static final int dialog_grid_filter;
        public static final int dialog_hls_bandwidth;
        public static final int dialog_live_password;
        public static final int dialog_quick_search;
        public static final int dialog_remote;
        public static final int dialog_select;
        public static final int dialog_tip;
        public static final int dialog_torrent;
        public static final int dialog_update;
        public static final int dialog_xwalk;
        public static final int fragment_down;
        public static final int fragment_down_complete;
        public static final int fragment_down_main;
        public static final int fragment_grid;
        public static final int fragment_home;
        public static final int fragment_item_user;
        public static final int fragment_live;
        public static final int fragment_main;
        public static final int fragment_model;
        public static final int fragment_user;
        public static final int item_dialog_api_history;
        public static final int item_dialog_backup;
        public static final int item_dialog_select;
        public static final int item_grid;
        public static final int item_grid_filter;
        public static final int item_grid_filter_value;
        public static final int item_home_sort;
        public static final int item_keyboard;
        public static final int item_live;
        public static final int item_live_channel;
        public static final int item_live_channel_group;
        public static final int item_live_setting;
        public static final int item_live_setting_group;
        public static final int item_magnet_link;
        public static final int item_mine_live_channel;
        public static final int item_mine_live_channel_group;
        public static final int item_play_parse;
        public static final int item_quick_search_lite;
        public static final int item_search;
        public static final int item_search_lite;
        public static final int item_search_result;
        public static final int item_search_source_name;
        public static final int item_search_word_hot;
        public static final int item_search_word_split;
        public static final int item_series;
        public static final int item_series_flag;
        public static final int item_setting_menu;
        public static final int item_text_edit;
        public static final int item_user_hot_vod;
        public static final int item_video_user;
        public static final int item_view_load_more;
        public static final int layout_dlnaloading;
        public static final int layout_fragment;
        public static final int layout_keyborad;
        public static final int layout_vod_shimmer;
        public static final int loadsir_empty_layout;
        public static final int loadsir_loading_layout;
        public static final int player_live_control_view;
        public static final int player_vod_control_view;
        public static final int splash_layout;

        private layout() {
        }

        static {
            activity_collect = 2131492906;
            activity_history = 2131492909;
            activity_home = 2131492910;
            activity_main = 2131492912;
            activity_push = 2131492915;
            activity_search = 2131492916;
            activity_setting = 2131492917;
            activity_text_edit = 2131492918;
            activity_text_list = 2131492919;
            dialog_about = 2131492952;
            dialog_api = 2131492953;
            dialog_api_history = 2131492954;
            dialog_backup = 2131492955;
            dialog_grid_filter = 2131492964;
            dialog_hls_bandwidth = 2131492965;
            dialog_live_password = 2131492966;
            dialog_quick_search = 2131492970;
            dialog_remote = 2131492971;
            dialog_select = 2131492972;
            dialog_tip = 2131492973;
            dialog_torrent = 2131492974;
            dialog_update = 2131492975;
            dialog_xwalk = 2131492976;
            fragment_down = 2131492994;
            fragment_down_complete = 2131492995;
            fragment_down_main = 2131492996;
            fragment_grid = 2131493000;
            fragment_home = 2131493001;
            fragment_item_user = 2131493007;
            fragment_live = 2131493009;
            fragment_main = 2131493013;
            fragment_model = 2131493014;
            fragment_user = 2131493034;
            item_dialog_api_history = 2131493049;
            item_dialog_backup = 2131493050;
            item_dialog_select = 2131493051;
            item_grid = 2131493057;
            item_grid_filter = 2131493058;
            item_grid_filter_value = 2131493059;
            item_home_sort = 2131493061;
            item_keyboard = 2131493064;
            item_live = 2131493065;
            item_live_channel = 2131493066;
            item_live_channel_group = 2131493067;
            item_live_setting = 2131493068;
            item_live_setting_group = 2131493069;
            item_magnet_link = 2131493070;
            item_mine_live_channel = 2131493073;
            item_mine_live_channel_group = 2131493074;
            item_play_parse = 2131493076;
            item_quick_search_lite = 2131493087;
            item_search = 2131493090;
            item_search_lite = 2131493095;
            item_search_result = 2131493096;
            item_search_source_name = 2131493097;
            item_search_word_hot = 2131493098;
            item_search_word_split = 2131493099;
            item_series = 2131493100;
            item_series_flag = 2131493101;
            item_setting_menu = 2131493102;
            item_text_edit = 2131493105;
            item_user_hot_vod = 2131493106;
            item_video_user = 2131493116;
            item_view_load_more = 2131493118;
            layout_dlnaloading = 2131493127;
            layout_fragment = 2131493129;
            layout_keyborad = 2131493132;
            layout_vod_shimmer = 2131493139;
            loadsir_empty_layout = 2131493142;
            loadsir_loading_layout = 2131493143;
            player_live_control_view = 2131493209;
            player_vod_control_view = 2131493210;
            splash_layout = 2131493214;
        }
    }

    public static final class raw {
        public static final int index;
        public static final int jquery;
        public static final int script;
        public static final int style;
        public static final int ui;

        private raw() {
        }

        static {
            index = 2131755009;
            jquery = 2131755010;
            script = 2131755012;
            style = 2131755013;
            ui = 2131755014;
        }
    }

    public static final class string {
        public static final int app_name = 2131820600;
        public static final int tip_permission_denied;
        public static final int update_apk_code;
        public static final int update_apk_size;

        private string() {
        }

        static {
            tip_permission_denied = 2131820898;
            update_apk_code = 2131820955;
            update_apk_size = 2131820956;
        }
    }

    public static final class style {
        public static final int ActivityAnimStyle = 2131886080;
        public static final int AppTheme = 2131886091;
        public static final int AppTheme_NoActionBar = 2131886092;
        public static final int CustomDialogStyle;
        public static final int CustomDialogStyleDim;
        public static final int ToolbarStyle = 2131886693;
        public static final int ToolbarTheme = 2131886694;
        public static final int TransparentDialog;
        public static final int WelcomeTheme = 2131886697;

        private style() {
        }

        static {
            CustomDialogStyle = 2131886323;
            CustomDialogStyleDim = 2131886324;
            TransparentDialog = 2131886696;
        }
    }

    public static final class styleable {
        public static final int AnimatedSvgView_animatedSvgFillColors;
        public static final int AnimatedSvgView_animatedSvgFillStart;
        public static final int AnimatedSvgView_animatedSvgFillTime;
        public static final int AnimatedSvgView_animatedSvgGlyphStrings;
        public static final int AnimatedSvgView_animatedSvgImageSizeX;
        public static final int AnimatedSvgView_animatedSvgImageSizeY;
        public static final int AnimatedSvgView_animatedSvgTraceColors;
        public static final int AnimatedSvgView_animatedSvgTraceMarkerLength;
        public static final int AnimatedSvgView_animatedSvgTraceResidueColors;
        public static final int AnimatedSvgView_animatedSvgTraceTime;
        public static final int AnimatedSvgView_animatedSvgTraceTimePerGlyph;
        public static final int CardViewShadow_endColor = 0;
        public static final int CardViewShadow_startColor = 1;
        public static final int CardViewShadow_topDelta = 2;
        public static final int RecyclerViewTV_horizontalSpacingWithMarginsTV = 0;
        public static final int RecyclerViewTV_isMemoryFocusTV = 1;
        public static final int RecyclerViewTV_isMenuTV = 2;
        public static final int RecyclerViewTV_optimizeLayoutTV = 3;
        public static final int RecyclerViewTV_selectedItemIsCenteredTV = 4;
        public static final int RecyclerViewTV_selectedItemOffsetEndTV = 5;
        public static final int RecyclerViewTV_selectedItemOffsetStartTV = 6;
        public static final int RecyclerViewTV_verticalSpacingWithMarginsTV = 7;
        public static final int TextPathAnimView_duration;
        public static final int TextPathAnimView_loop;
        public static final int TextPathAnimView_text;
        public static final int TextPathAnimView_text_bg_color;
        public static final int TextPathAnimView_text_fg_color;
        public static final int TextPathAnimView_text_interval;
        public static final int TextPathAnimView_text_size_scale;
        public static final int TextPathAnimView_text_stoke_width;
        public static final int lbBaseGridView_android_gravity = 0;
        public static final int lbBaseGridView_android_horizontalSpacing = 1;
        public static final int lbBaseGridView_android_verticalSpacing = 2;
        public static final int lbBaseGridView_focusOutEnd = 3;
        public static final int lbBaseGridView_focusOutFront = 4;
        public static final int lbBaseGridView_focusOutSideEnd = 5;
        public static final int lbBaseGridView_focusOutSideStart = 6;
        public static final int lbBaseGridView_horizontalMargin = 7;
        public static final int lbBaseGridView_verticalMargin = 8;
        public static final int lbHorizontalGridView_numberOfRows = 0;
        public static final int lbHorizontalGridView_rowHeight = 1;
        public static final int lbVerticalGridView_columnWidth = 0;
        public static final int lbVerticalGridView_numberOfColumns = 1;
        public static final int[] AnimatedSvgView;
        public static final int[] CardViewShadow;
        public static final int[] RecyclerViewTV;
        public static final int[] TextPathAnimView;
        public static final int[] lbBaseGridView;
        public static final int[] lbHorizontalGridView;
        public static final int[] lbVerticalGridView;

        private styleable() {
        }

        static {
            AnimatedSvgView_animatedSvgFillColors = 0;
            AnimatedSvgView_animatedSvgFillStart = 1;
            AnimatedSvgView_animatedSvgFillTime = 2;
            AnimatedSvgView_animatedSvgGlyphStrings = 3;
            AnimatedSvgView_animatedSvgImageSizeX = 4;
            AnimatedSvgView_animatedSvgImageSizeY = 5;
            AnimatedSvgView_animatedSvgTraceColors = 6;
            AnimatedSvgView_animatedSvgTraceMarkerLength = 7;
            AnimatedSvgView_animatedSvgTraceResidueColors = 8;
            AnimatedSvgView_animatedSvgTraceTime = 9;
            AnimatedSvgView_animatedSvgTraceTimePerGlyph = 10;
            TextPathAnimView_duration = 0;
            TextPathAnimView_loop = 1;
            TextPathAnimView_text = 2;
            TextPathAnimView_text_bg_color = 3;
            TextPathAnimView_text_fg_color = 4;
            TextPathAnimView_text_interval = 5;
            TextPathAnimView_text_size_scale = 6;
            TextPathAnimView_text_stoke_width = 7;
            AnimatedSvgView = new int[]{2130968652, 2130968653, 2130968654, 2130968655, 2130968656, 2130968657, 2130968658, 2130968659, 2130968660, 2130968661, 2130968662};
            CardViewShadow = new int[]{2130968925, 2130969508, 2130969678};
            RecyclerViewTV = new int[]{2130969033, 2130969062, 2130969063, 2130969301, 2130969387, 2130969388, 2130969389, 2130969725};
            TextPathAnimView = new int[]{2130968916, 2130969187, 2130969601, 2130969633, 2130969634, 2130969635, 2130969636, 2130969637};
            lbBaseGridView = new int[]{16842927, 16843028, 16843029, 2130968988, 2130968989, 2130968990, 2130968991, 2130969031, 2130969723};
            lbHorizontalGridView = new int[]{2130969291, 2130969371};
            lbVerticalGridView = new int[]{2130968826, 2130969290};
        }
    }

    public static final class xml {
        public static final int file_paths = 2132017152;
        public static final int network_security_config = 2132017155;

        private xml() {
        }
    }

    private R() {
    }
}
