package androidx.base;

/**
 * An entry of MaHuaApi.getMaHuaFilter's answer. Nothing reads its content.
 */
public class MaHuaFilter {
}
