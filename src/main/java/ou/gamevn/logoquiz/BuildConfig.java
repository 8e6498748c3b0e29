package ou.gamevn.logoquiz;

public final class BuildConfig {
    public final static boolean DEBUG = false;
}
