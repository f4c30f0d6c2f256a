/*
 * Exposes eight theme attribute ids for the info header and success reward views, each under the
 * name of its R.attr entry.
 */
package app.core.res;

/**
 * Resource ids taken from the aapt-generated R class.
 */
public final class AttrRes {
    /**
     * Holds attribute ids, not values. Resolve them against a theme, for example with
     * Theme.resolveAttribute, to get the layout, color or drawable that the theme sets.
     */
    public static final int infoConnectedHeaderLayout = R.attr.infoConnectedHeaderLayout;
    public static final int infoNotConnectedHeaderLayout = R.attr.infoNotConnectedHeaderLayout;
    public static final int successOneTimeRewardBackground = R.attr.successOneTimeRewardBackground;
    public static final int successOneTimeRewardIcon = R.attr.successOneTimeRewardIcon;
    public static final int successOngoingRewardBackground = R.attr.successOngoingRewardBackground;
    public static final int successOngoingRewardDescTextColor = R.attr.successOngoingRewardDescTextColor;
    public static final int successOngoingRewardHeaderTextColor = R.attr.successOngoingRewardHeaderTextColor;
    public static final int successOngoingRewardIcon = R.attr.successOngoingRewardIcon;
}
