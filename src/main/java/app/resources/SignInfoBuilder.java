package app.resources;

import com.bridaren.mymobility.R;

/** Colour ids read by the calendar's month cells. */
public final class SignInfoBuilder {
    public static int background_color = R.color.background_color;
}
