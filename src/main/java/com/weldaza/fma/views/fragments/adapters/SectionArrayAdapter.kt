/*
 * Items are flattened into a cached list of rows: headers, empty-section placeholders and items.
 * Every RecyclerView callback reads that list. Each mutator drops the cache and calls
 * notifyDataSetChanged, and the next read rebuilds it. Item rows store an index into items, not
 * the item itself, so a row is only valid until the next change. Subclasses supply the item
 * layout, view holder and binding. Header rows are inflated here from the given layout and text
 * view id.
 */
package com.weldaza.fma.views.fragments.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.annotation.IdRes
import androidx.annotation.LayoutRes
import androidx.recyclerview.widget.RecyclerView

/**
 * A list of items grouped under section headers. The [Sectionizer] names each item's section;
 * sections keep the order in which they first appear, and a section that loses its last item keeps
 * its place, so an item added later goes back under it. Item rows have the view type -59.
 */
abstract class SectionArrayAdapter<T>(
    protected val context: Context,
    @LayoutRes private val sectionHeaderLayout: Int,
    @IdRes private val sectionHeaderTextViewId: Int,
    items: List<T>,
    private val sectionizer: Sectionizer<T>
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    interface Sectionizer<T> {
        fun getSectionTitle(item: T): String
    }

    /**
     * A copy of the caller's list, so later changes to that list are not seen and add or
     * removeItem leave it untouched.
     */
    private val items = items.toMutableList()
    /**
     * It only grows, because buildRows adds titles and nothing removes them; this is how an
     * emptied section keeps its place.
     */
    private val sections = LinkedHashSet<String>()
    /**
     * False by default, so a section whose last item was removed disappears until
     * setShowEmptySections(true).
     */
    private var showEmptySections = false
    /**
     * Null means the rows are stale and must be rebuilt on the next read.
     */
    private var rows: List<Row>? = null

    /**
     * Changing it rebuilds the rows, since headers are rows and shift every position.
     */
    var hasSectionHeaders = true
        set(value) {
            field = value
            changed()
        }

    private sealed class Row {
        class Header(val title: String) : Row()
        class EmptySection(val title: String) : Row()
        /**
         * An index into items, valid only until the next change.
         */
        class Item(val index: Int) : Row()
    }

    fun setShowEmptySections(show: Boolean) {
        showEmptySections = show
        changed()
    }

    /**
     * Filters the current items, so it returns members in list order; an unknown title gives an
     * empty list.
     */
    fun getSectionItems(sectionTitle: String): List<T> =
        items.filter { sectionizer.getSectionTitle(it) == sectionTitle }

    fun add(item: T) {
        items.add(item)
        changed()
    }

    /** Removes the item shown at an adapter [position] and returns it. */
    open fun removeItem(position: Int): T {
        // The row's index maps the adapter position back to items. A header or empty-section
        // position throws ClassCastException.
        val item = items.removeAt((rows()[position] as Row.Item).index)
        changed()
        return item
    }

    /** The item at an adapter [position], or the section's title for a header row. */
    fun getItem(position: Int): Any? = when (val row = rows()[position]) {
        is Row.Item -> items[row.index]
        is Row.Header -> row.title
        is Row.EmptySection -> row.title
    }

    override fun getItemCount() = rows().size

    override fun getItemViewType(position: Int) = when (rows()[position]) {
        is Row.Item -> VIEW_TYPE_ITEM
        is Row.Header -> VIEW_TYPE_HEADER
        is Row.EmptySection -> VIEW_TYPE_EMPTY_SECTION
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(context)
        // Item rows report -59 unless a subclass overrides getItemViewType. Any type other than
        // the two header types is treated as an item.
        return when (viewType) {
            VIEW_TYPE_HEADER -> createSectionHeaderViewHolder(inflater.inflate(sectionHeaderLayout, parent, false))
            // Empty-section rows reuse the header layout but always get the base holder, never
            // createSectionHeaderViewHolder's.
            VIEW_TYPE_EMPTY_SECTION -> SectionHeaderViewHolder(inflater.inflate(sectionHeaderLayout, parent, false))
            else -> createItemViewHolder(viewType, inflater.inflate(getItemResource(viewType), parent, false))
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (val row = rows()[position]) {
            is Row.Header -> (holder as SectionArrayAdapter<*>.SectionHeaderViewHolder).bind(row.title)
            is Row.EmptySection -> (holder as SectionArrayAdapter<*>.SectionHeaderViewHolder).bind(getEmptySectionText())
            is Row.Item -> bindItemView(position, holder, getItemViewType(position))
        }
    }

    open fun createSectionHeaderViewHolder(convertView: View): SectionHeaderViewHolder =
        SectionHeaderViewHolder(convertView)

    @LayoutRes
    abstract fun getItemResource(viewType: Int): Int

    abstract fun createItemViewHolder(viewType: Int, view: View): RecyclerView.ViewHolder

    abstract fun bindItemView(position: Int, viewHolder: RecyclerView.ViewHolder?, viewType: Int)

    /** The text shown under the header of a section with no items; none when empty. */
    open fun getEmptySectionText(): String = ""

    private fun changed() {
        rows = null
        notifyDataSetChanged()
    }

    private fun rows(): List<Row> = rows ?: buildRows().also { rows = it }

    /**
     * Example: items A(Jazz), B(Tap), C(Jazz) give titles [Jazz, Tap, Jazz] and sections {Jazz,
     * Tap}. The rows are Header Jazz, Item 0, Item 2, Header Tap, Item 1. After B is removed, Tap
     * stays in sections but is skipped. If empty sections are shown and the empty text is
     * non-empty, Tap gives Header Tap and EmptySection Tap instead.
     */
    private fun buildRows(): List<Row> {
        val titles = items.map { sectionizer.getSectionTitle(it) }
        sections.addAll(titles)
        val result = mutableListOf<Row>()
        for (section in sections) {
            // Item rows follow list order within their section.
            val indices = titles.indices.filter { titles[it] == section }
            if (indices.isEmpty() && !showEmptySections) continue
            if (hasSectionHeaders) result.add(Row.Header(section))
            // The placeholder appears only when getEmptySectionText is non-empty. With headers
            // off, it stands alone without a title row.
            if (indices.isEmpty() && getEmptySectionText().isNotEmpty()) result.add(Row.EmptySection(section))
            indices.mapTo(result) { Row.Item(it) }
        }
        return result
    }

    open inner class SectionHeaderViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        /** The header's icon, sized to [getHeaderIconSize] pixels with [getHeaderIconPadding]. */
        open fun getHeaderIcon(): View? = null
        open fun getHeaderIconSize(): Int = 0
        open fun getHeaderIconPadding(): Int = 0

        fun bind(title: String) {
            itemView.findViewById<TextView>(sectionHeaderTextViewId).text = title
            getHeaderIcon()?.apply {
                // Width and height both take the size. Reassigning layoutParams makes the view
                // request a new layout with it. The icon must already have layout params.
                layoutParams = layoutParams.also { it.width = getHeaderIconSize(); it.height = getHeaderIconSize() }
                getHeaderIconPadding().let { setPadding(it, it, it, it) }
            }
        }
    }

    open inner class ItemViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)

    private companion object {
        const val VIEW_TYPE_ITEM = -59
        const val VIEW_TYPE_HEADER = -58
        const val VIEW_TYPE_EMPTY_SECTION = -57
    }
}
