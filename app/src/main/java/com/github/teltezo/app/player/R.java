package com.github.teltezo.app.player;

public final class R {

    private R() {
    }

    public static final class string {
        public static final int app_name = 2131820600;

        private string() {
        }
    }

    public static final class id {
        public static final int button = 2131296440;
        public static final int texture_view = 2131297269;
        public static final int type_16_9 = 2131297402;
        public static final int type_4_3 = 2131297403;
        public static final int type_center_crop = 2131297404;
        public static final int type_default = 2131297405;
        public static final int type_match_parent = 2131297407;
        public static final int type_original = 2131297408;

        private id() {
        }
    }

    public static final class layout {
        public static final int ijk_demo_activity = 2131493043;

        private layout() {
        }
    }

    public static final class attr {
        public static final int enableAudioFocus = 2130968923;
        public static final int looping = 2130969188;
        public static final int playerBackgroundColor = 2130969332;
        public static final int screenScaleType = 2130969373;

        private attr() {
        }
    }

    public static final class styleable {
        public static final int VideoView_enableAudioFocus = 0x00000000;
        public static final int VideoView_looping = 0x00000001;
        public static final int VideoView_playerBackgroundColor = 0x00000002;
        public static final int VideoView_screenScaleType = 0x00000003;
        public static final int[] VideoView = new int[]{
                R.attr.enableAudioFocus,
                R.attr.looping,
                R.attr.playerBackgroundColor,
                R.attr.screenScaleType
        };

        private styleable() {
        }
    }
}
