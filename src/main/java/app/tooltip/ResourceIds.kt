package app.tooltip

import com.weldaza.maddancehouse.R

/** The tooltip library's resources, kept in the app's resource package. */
object ResourceIds {
    const val tooltip_default_animation_y_translation = R.dimen.tooltip_default_animation_y_translation
}
