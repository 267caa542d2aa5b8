package cn.hm.qlyry;

public final class R$layout {
        public static final int activity_main=0x7f030000;
        public static final int black=0x7f030001;
        public static final int checkupdate=0x7f030002;
        public static final int download_notification_layout=0x7f030003;
        public static final int fullloading=0x7f030004;
        public static final int lancher_activity=0x7f030005;
        public static final int loading=0x7f030006;
        public static final int logo=0x7f030007;
        public static final int main_activity=0x7f030008;
        public static final int shenmo_notification=0x7f030009;
        public static final int yhsdk_layout_landscape_pay=0x7f03000a;
        public static final int yhsdk_layout_portait_pay=0x7f03000b;
        public static final int yysdk_layout_float_aty=0x7f03000c;
        public static final int yysdk_layout_hide_float_left=0x7f03000d;
        public static final int yysdk_layout_hide_float_right=0x7f03000e;
        public static final int yysdk_layout_small_float=0x7f03000f;
    }
