package com.weldaza.fma.feature.profile

import android.widget.FrameLayout
import androidx.recyclerview.widget.RecyclerView
import com.weldaza.fma.views.fragments.adapters.SectionArrayAdapter
import org.robolectric.RuntimeEnvironment

/** Each row as its section header's title, or as its view type. */
fun SectionArrayAdapter<*>.rows(): List<Any> =
    (0 until itemCount).map { getItem(it) as? String ?: getItemViewType(it) }

/** Creates and binds the view of the row at [position]. */
fun SectionArrayAdapter<*>.render(position: Int): RecyclerView.ViewHolder {
    val holder = onCreateViewHolder(FrameLayout(RuntimeEnvironment.getApplication()), getItemViewType(position))
    onBindViewHolder(holder, position)
    return holder
}
