package cn.hm.qlyry;

public final class R {
}
