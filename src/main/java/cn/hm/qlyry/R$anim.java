package cn.hm.qlyry;

public final class R$anim {
        /**  Fade in 
         */
        public static final int alphain=0x7f040000;
        /**  Fade out 
         */
        public static final int alphaout=0x7f040001;
        public static final int in_lefttoright=0x7f040002;
        public static final int in_righttoleft=0x7f040003;
        public static final int my_scale_action=0x7f040004;
        public static final int out_lefttoright=0x7f040005;
        public static final int out_righttoleft=0x7f040006;
        public static final int yysdk_slide_in_left=0x7f040007;
        /**  Slide from right to appear 
         */
        public static final int yysdk_slide_in_right=0x7f040008;
        public static final int yysdk_slide_out_left=0x7f040009;
        public static final int yysdk_slide_out_right=0x7f04000a;
        public static final int zoomin=0x7f04000b;
        public static final int zoomout=0x7f04000c;
    }
