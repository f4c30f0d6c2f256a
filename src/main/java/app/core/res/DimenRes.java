package app.core.res;

/**
 * Resource ids taken from the aapt-generated R class.
 */
public final class DimenRes {
    public static final int progress_ticker_margin = R.dimen.progress_ticker_margin;
    public static final int progress_ticker_size = R.dimen.progress_ticker_size;
}
