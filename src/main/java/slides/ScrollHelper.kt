/*
 * Pages a horizontal list of slides. Submissions go through ListAdapter's diffing, which matches
 * slides by url and redraws them when they are no longer equal, and setupLayoutManager installs
 * the layout manager and jumps to a start page. Image slides with a url are loaded into their
 * page; any other slide clears it.
 */
package slides

import android.content.Context
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import player.Slide
import player.SlideType

/**
 * The presentation's slide list: one full-screen page per slide (images drawn with Glide), laid
 * out horizontally; [setupLayoutManager] places the list on a given slide.
 */
class ScrollHelper : ListAdapter<Slide, ScrollHelper.SlideHolder>(DIFF) {

    /** The adapter whose data set is refreshed after a new submission. */
    val differ: ScrollHelper get() = this

    class SlideHolder(val image: ImageView) : RecyclerView.ViewHolder(image)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SlideHolder {
        val image = ImageView(parent.context)
        image.layoutParams = RecyclerView.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT
        )
        image.scaleType = ImageView.ScaleType.FIT_CENTER
        return SlideHolder(image)
    }

    override fun onBindViewHolder(holder: SlideHolder, position: Int) {
        val slide = getItem(position)
        holder.image.contentDescription = slide.title
        // A slide must be of image type and have a non-empty url to load; otherwise the drawable
        // is cleared so a recycled page does not keep the previous slide's image.
        if (slide.type == SlideType.IMAGE && slide.url.isNotEmpty()) {
            Glide.with(holder.image).load(slide.url).into(holder.image)
        } else {
            holder.image.setImageDrawable(null)
        }
    }

    fun setupLayoutManager(recyclerView: RecyclerView, position: Int, context: Context) {
        // Each call replaces any previous layout manager; it is horizontal and not reversed, so
        // position 0 comes first.
        recyclerView.layoutManager = object : LinearLayoutManager(context, HORIZONTAL, false) {
            // A slide is a whole page: the one scrolled to starts at the list's start (a plain
            // scrollToPosition forward lays it out from the end and leaves the old page showing).
            override fun scrollToPosition(position: Int) = scrollToPositionWithOffset(position, 0)
        }
        // This goes through the overridden scrollToPosition, so the target page lands at offset 0.
        recyclerView.scrollToPosition(position)
    }

    private companion object {
        val DIFF = object : DiffUtil.ItemCallback<Slide>() {
            // Two slides with the same url count as one item even if their other fields differ;
            // such changes show up as a rebind, not as a move.
            override fun areItemsTheSame(oldItem: Slide, newItem: Slide) = oldItem.url == newItem.url
            override fun areContentsTheSame(oldItem: Slide, newItem: Slide) = oldItem == newItem
        }
    }
}
