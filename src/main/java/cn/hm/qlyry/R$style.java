package cn.hm.qlyry;

public final class R$style {
        public static final int AppBaseTheme=0x7f070002;
        /**  Application theme. 
    */
        public static final int AppTheme=0x7f070003;
        public static final int SMNotificationText=0x7f070001;
        public static final int SMNotificationTitle=0x7f070000;
        public static final int YhSDK_NoTitle_Dialog=0x7f070004;
    }
