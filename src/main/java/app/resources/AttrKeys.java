package app.resources;

import res.R;

/** Theme attribute ids read by the app's views. */
public abstract class AttrKeys {
    /** Boolean theme attribute that turns on the line height taken from text appearances. */
    public static int LINE_HEIGHT_ENABLED = R.attr.textAppearanceLineHeightEnabled;
}
