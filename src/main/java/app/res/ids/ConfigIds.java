package app.res.ids;

public final class ConfigIds {
    public static final int abc_action_bar_embed_tabs = 0x7f050000;
    public static final int abc_allow_stacked_button_bar = 0x7f050001;
    public static final int abc_config_actionMenuItemAllCaps = 0x7f050002;
    /**
     * Blank final, so other classes read it at runtime and cannot use it as a switch case label.
     */
    public static final int zs_request_image_picker_full_screen;

    // Assigned here rather than inline, so the value is not a compile-time constant.
    static {
        zs_request_image_picker_full_screen = 0x7f05000f;
    }
}
