package cn.hm.qlyry;

public final class R$menu {
        public static final int activity_main=0x7f090000;
    }
