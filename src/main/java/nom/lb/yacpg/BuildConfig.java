package nom.lb.yacpg;

public final class BuildConfig {
    public final static boolean DEBUG = false;
}
