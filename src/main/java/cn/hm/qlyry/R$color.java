package cn.hm.qlyry;

public final class R$color {
        public static final int activity_backgroup=0x7f050000;
    }
