package ir.telvara.project.meshkat;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}
