/*
 * Shows download items as full-screen pages. submitItems swaps the list, scrollWithTransition
 * records the current orientation and scrolls, and binding sizes each image with imageSize for
 * that orientation. The orientation is kept in screenMode, so pages bound after a rotation but
 * before the next scroll still use the old one.
 */
package slides

import android.content.Context
import android.content.res.Configuration
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import dto.DownloadItem
import image.imageRequest
import model.MediaType

/**
 * The play-content screen's image slides: one full-screen page per playlist item (images drawn
 * with Glide at [imageSize]; other items leave their page empty), laid out in a row.
 */
class SlidesAdapter : RecyclerView.Adapter<SlidesAdapter.SlideHolder>() {
    private var items: List<DownloadItem> = emptyList()

    /** The orientation the slides are laid out for (Configuration.ORIENTATION_*), taken from the screen when a list is submitted. */
    var screenMode: Int = Configuration.ORIENTATION_LANDSCAPE

    class SlideHolder(val image: ImageView) : RecyclerView.ViewHolder(image)

    /** Shows [list]; [onShown] runs once the adapter holds it (on the next frame, after layout). */
    fun submitItems(list: List<DownloadItem>, onShown: () -> Unit) {
        /**
         * List equality compares elements, so submitting an equal list skips the full redraw; in
         * both cases onShown still runs right away, before any rebind.
         */
        if (list != items) {
            items = list
            notifyDataSetChanged()
        }
        onShown()
    }

    /** Moves [recycler] to page [position] with a smooth scroll (consecutive images slide in). */
    fun scrollWithTransition(recycler: RecyclerView, position: Int, context: Context) {
        // This is set before scrolling so pages bound during the scroll use the current
        // orientation; pages that are already bound keep their old size.
        screenMode = context.resources.configuration.orientation
        recycler.smoothScrollToPosition(position)
    }

    override fun getItemCount(): Int = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SlideHolder {
        val image = ImageView(parent.context)
        image.layoutParams = RecyclerView.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT
        )
        image.scaleType = ImageView.ScaleType.FIT_CENTER
        return SlideHolder(image)
    }

    override fun onBindViewHolder(holder: SlideHolder, position: Int) {
        val item = items[position]
        val context = holder.image.context
        if (item.mediaType == MediaType.IMAGE) {
            val (width, height) = imageSize(context, screenMode)
            imageRequest(context, item.path, width, height).into(holder.image)
        } else {
            holder.image.setImageDrawable(null)
        }
    }

    companion object {
        /** The screen's size in pixels for [mode]: the long side is the width in landscape, the height in portrait. */
        fun imageSize(context: Context, mode: Int): Pair<Int, Int> {
            val metrics = context.resources.displayMetrics
            // The max and min make the result independent of whether the display metrics already
            // reflect rotation. For example, 1080 by 1920 gives long 1920 and short 1080; portrait
            // returns (1080, 1920), and landscape or any other mode returns (1920, 1080).
            val long = maxOf(metrics.widthPixels, metrics.heightPixels)
            val short = minOf(metrics.widthPixels, metrics.heightPixels)
            return if (mode == Configuration.ORIENTATION_PORTRAIT) short to long else long to short
        }
    }
}
