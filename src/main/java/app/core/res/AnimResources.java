/*
 * Integer constants, one per animation resource name, for code that refers to an animation by
 * field name rather than by value. Because they are static final fields with constant values, Java
 * copies them into calling code at compile time, so changing a value here does not reach callers
 * until those callers are rebuilt.
 */
package app.core.res;

public final class AnimResources {
    /**
     * Values rise by one from entry to entry in name order, but some numbers are skipped, for
     * example between abc_tooltip_exit and belvedere_hide_menu_item. A value therefore cannot be
     * worked out from an entry's position in the list.
     */
    public static final int abc_fade_in = 2130771968;
    public static final int abc_fade_out = 2130771969;
    public static final int abc_grow_fade_in_from_bottom = 2130771970;
    public static final int abc_popup_enter = 2130771971;
    public static final int abc_popup_exit = 2130771972;
    public static final int abc_shrink_fade_out_from_bottom = 2130771973;
    public static final int abc_slide_in_bottom = 2130771974;
    public static final int abc_slide_in_top = 2130771975;
    public static final int abc_slide_out_bottom = 2130771976;
    public static final int abc_slide_out_top = 2130771977;
    public static final int abc_tooltip_enter = 2130771978;
    public static final int abc_tooltip_exit = 2130771979;
    public static final int belvedere_hide_menu_item = 2130771981;
    public static final int belvedere_show_menu_item = 2130771982;
    public static final int design_bottom_sheet_slide_in = 2130771983;
    public static final int design_bottom_sheet_slide_out = 2130771984;
    public static final int design_snackbar_in = 2130771985;
    public static final int design_snackbar_out = 2130771986;
    public static final int fade_in_medium = 2130771987;
    public static final int fade_in_short = 2130771988;
    public static final int fade_out_medium = 2130771989;
    public static final int fade_out_short = 2130771990;
    public static final int long_fade_out = 2130771992;
    public static final int rotate_indef = 2130771994;
    public static final int rotate_once = 2130771995;
    public static final int shake = 2130771996;
    public static final int slide_in_from_bottom = 2130771997;
    public static final int slide_in_left = 2130771999;
    public static final int slide_in_left_full = 2130772000;
    public static final int slide_in_right = 2130772001;
    public static final int slide_in_right_full = 2130772002;
    public static final int slide_out_left = 2130772003;
    public static final int slide_out_left_full = 2130772004;
    public static final int slide_out_right = 2130772005;
    public static final int slide_out_right_full = 2130772006;
    public static final int slide_out_to_bottom = 2130772007;
    public static final int who_shopped_check_box = 2130772011;
}
