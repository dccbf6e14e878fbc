/*
 * Picks the next playable item from the free or the planned playlist of a PlayContentFragment and
 * shows it. Invoking it drops items whose download is tracked but not finished, resumes from a
 * position saved in preferences, and walks forward with wrap-around until an item's schedule
 * allows it today. It then saves the following position, scrolls the slide list and branches on
 * media type to show an image, prepare the player for video or audio, load a YouTube or web page,
 * or show downloaded HTML. Most branches end with fragment.scheduleNext after the item's duration,
 * while items that can't play raise the fragment's shared skipCount and move on through playNext.
 */
package app.player

import android.net.Uri
import android.os.Build
import android.view.View

import androidx.lifecycle.lifecycleScope
import androidx.media3.common.MediaItem
import androidx.media3.common.MediaMetadata
import androidx.media3.datasource.DefaultDataSource
import androidx.media3.exoplayer.ima.ImaAdsLoader
import androidx.media3.exoplayer.source.DefaultMediaSourceFactory

import com.google.ads.interactivemedia.v3.api.ImaSdkFactory
import app.scheduling.ScheduleDates
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.YouTubePlayer
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.listeners.YouTubePlayerCallback
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.options.IFramePlayerOptions
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.views.YouTubePlayerView
import com.pelmenix.common.data.local.cache.common.MediaCache
import com.pelmenix.common.data.local.cache.common.MediaItemTag
import com.pelmenix.common.data.remote.request.AdvertisingRq
import com.pelmenix.common.presentation.fragments.player.PlayContentFragment
import com.pelmenix.launcher.R

import config.AppPaths
import dto.DownloadItem
import data.ScheduleType
import html.downloadHtml
import image.imageRequest
import image.isImageReady
import model.ItemType
import model.MediaType
import app.preferences.AppPreferences
import slides.SlidesAdapter
import ui.hide
import ui.makeGone
import ui.makeVisible
import ui.show

import java.io.File
import java.text.SimpleDateFormat
import java.time.LocalDate
import java.time.format.TextStyle
import java.util.ArrayList
import java.util.Calendar
import java.util.Locale
import java.util.regex.Pattern

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * isFree picks the free list and its own saved-position key. When retryOnFailure is false, images
 * and video or audio that are not available are skipped, and embedded, YouTube, HTML and manifest
 * items are always skipped.
 */
class PlaylistAdvancer(
    private val isFree: Boolean,
    private val fragment: PlayContentFragment,
    private val retryOnFailure: Boolean
) {
    suspend operator fun invoke(scope: CoroutineScope) {
        com.bumptech.glide.e_2.c(scope)
        val items = if (isFree) fragment.state.playlist.freeItems else fragment.state.playlist.plannedItems
        // Indices here run over the planned items followed by the free items. An index is
        // collected when its path has a download record in downloadGate whose state is not
        // STATE_COMPLETED, so paths with no record at all stay playable. With 3 planned and 2 free
        // items, a download still running for free item 1 collects index 4.
        val downloadedIndices = (fragment.state.playlist.plannedItems + fragment.state.playlist.freeItems).withIndex().filter { fragment.downloadGate.downloads.containsKey(it.value.path) && fragment.downloadGate.downloads[it.value.path]?.state != androidx.media3.exoplayer.offline.Download.STATE_COMPLETED }.map { it.index }.toSet()
        // Maps a free item's own index into the combined index space above. With 3 planned items,
        // free index 1 becomes 4, which is what the check below compares.
        val isFreeBase = if (isFree) fragment.state.playlist.plannedItems.size else 0

        // Keeps the playlist order. The position i below indexes this filtered list, not items,
        // which is why the slide scrolling maps back with items.indexOf.
        val validItems = ArrayList<DownloadItem>()
        items.forEachIndexed { index, item ->
            if ((index + isFreeBase) !in downloadedIndices) validItems.add(item)
        }

        // With nothing playable it returns without scheduling anything.
        if (validItems.isEmpty()) return

        var i: Int
        // Free and planned lists keep separate saved positions. The planned branch reads
        // CURRENT_POSITION only when the key exists and needs prefs to be loaded, because the !!
        // throws otherwise.
        if (isFree){
            i = AppPreferences.prefs?.getInt("freePlannedPosition", 0) ?: 0
        }else{
            val prefs = AppPreferences.prefs!!
            i = if (prefs.contains("CURRENT_POSITION")) AppPreferences.prefs?.getInt("CURRENT_POSITION", 0)!! else 0
        }
        // The saved position can outgrow the list after items are removed or filtered. A saved 7
        // with 5 valid items restarts at 0, and only the planned key is rewritten here.
        if (i >= validItems.size){
            i = 0
            if (!isFree){
                val prefs = AppPreferences.prefs!!
                val editor = prefs.edit()
                editor.putInt("CURRENT_POSITION", 0)
                editor.apply()
            }
        }
        com.bumptech.glide.e_2.b(scope, "TTT")
        var checkedItems = 0
        // Each valid item is checked at most once, starting from the saved position. With 4 items
        // and a start of 2, the order is 2, 3, 0, 1, and the loop stops at the first item whose
        // schedule allows it.
        while (checkedItems < validItems.size) {
            val currentSchedule = validItems[i].schedule
            val isAllowedToPlay = when (currentSchedule.type) {
                ScheduleType.ALWAYS -> true
                // STARTS_ON and ENDS_ON rest only on ScheduleDates.isActiveToday.
                ScheduleType.STARTS_ON, ScheduleType.ENDS_ON -> ScheduleDates.isActiveToday(currentSchedule)
                ScheduleType.DAYS -> {
                    // Builds the English weekday in upper case, such as MONDAY, to compare with
                    // schedule.days. java.time needs API 26, so older devices format Calendar's
                    // time with the pattern "EEEE" instead.
                    val dayOfWeek = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        LocalDate.now().dayOfWeek.getDisplayName(TextStyle.FULL, Locale.ENGLISH)
                            .uppercase(Locale.ROOT)
                    } else {
                        val calendar: Calendar = Calendar.getInstance()
                        SimpleDateFormat(
                            "EEEE",
                            Locale.ENGLISH
                        ).format(calendar.time).uppercase(Locale.ROOT)
                    }
                    // DAYS needs both the weekday match and the isActiveToday check.
                    if (dayOfWeek in currentSchedule.days) {
                        ScheduleDates.isActiveToday(currentSchedule)
                    } else false
                }
            }
            if (isAllowedToPlay) {
                break // Found the right item
            }
            checkedItems++
            i = (i + 1) % validItems.size // Increase 'i' and wrap around using modulo
        }

        // The loop ran out, so no item is allowed today. It shows a message with the playlist name
        // and tries again in 60 seconds.
        if (checkedItems >= validItems.size) {
            fragment.showMessage(fragment.getString(R.string.DataNotFound) + " " + fragment.state.playlist.name)
            fragment.scheduleNext(60000L)
            return
        }

        // currentContent is the path that the media branches below read.
        fragment.currentContent = validItems[i].path
        com.bumptech.glide.e_2.b(scope, "TTT")
        val mediaType = validItems[i].mediaType
        val duration = validItems[i].duration

        // Consecutive planned images scroll with a transition, everything else jumps
        if (i != 0 && (if (isFree) false else !(validItems[i - 1].mediaType != MediaType.IMAGE || validItems[i].mediaType != MediaType.IMAGE))){
            fragment.binding?.let { binding ->
                fragment.slidesAdapter.scrollWithTransition(binding.slidesRecycler, items.indexOf(validItems[i]), fragment.requireContext())
            }
        }else{
            fragment.binding?.slidesRecycler?.scrollToPosition(items.indexOf(validItems[i]))
        }
        // Adverts report a play event with the item id, the playlist id and the current time.
        if (validItems[i].itemType == ItemType.ADVERT){
            fragment.homePlayerViewModel.sendAdvertising(AdvertisingRq(validItems[i].id, fragment.state.playlist.id, System.currentTimeMillis()))
        }

        // The next start position is saved before the item plays, so the next call resumes after
        // it. With 5 valid items, i = 4 stores 0.
        val iFree = (i + 1) % validItems.size // Increase 'i' and wrap around using modulo
        if (isFree){
            val prefs = AppPreferences.prefs
            if (prefs != null) {
                val editor = prefs.edit()
                editor.putInt("freePlannedPosition", iFree)
                editor.apply()
            }
        }else if (!fragment.syncCoordinator.isSyncInProgress){
            val prefs = AppPreferences.prefs!!
            val editor = prefs.edit()
            editor.putInt("CURRENT_POSITION", iFree)
            editor.apply()
        }
        com.bumptech.glide.e_2.b(scope, "TTT")

        when (mediaType) {
            MediaType.IMAGE -> {
                // IMAGE GOES HERE
                val isReady = isImageReady(fragment.requireContext(), fragment.currentContent)
                // Without retryOnFailure, an image that isn't ready counts as a skip. When
                // skipCount reaches the number of valid items, that many have failed in a row, so
                // the counter resets and a no-data string goes to a helper instead of advancing
                // again.
                if (!retryOnFailure && !isReady){
                    // check available data exists or not (Item exists in realm but cannot play or something)
                    fragment.skipCount++
                    if (fragment.skipCount == validItems.size){
                        fragment.skipCount = 0
                        val noData = fragment.getString(R.string.NoData)
                        com.bumptech.glide.e_2.y(fragment, noData)
                        return
                    }
                    fragment.playNext(isFree)
                    return
                }
                fragment.skipCount = 0
                // Stops the video or audio player so it doesn't keep playing behind the slides.
                fragment.exoPlayer.playWhenReady = false
                if (isFree) {
                    // Submits the full list, so slide positions match items. The scroll runs in
                    // the callback after the submission.
                    fragment.slidesAdapter.submitItems(fragment.state.playlist.freeItems) {
                        fragment.binding?.slidesRecycler?.scrollToPosition(items.indexOf(validItems[i]))
                    }
                } else {
                    fragment.slidesAdapter.submitItems(fragment.state.playlist.plannedItems) {
                        fragment.binding?.slidesRecycler?.scrollToPosition(items.indexOf(validItems[i]))
                    }
                }
                val playerView = fragment.playerView
                // INVISIBLE, not gone, so the player view keeps its space in the layout.
                if (playerView.visibility != View.INVISIBLE) {
                    playerView.visibility = View.INVISIBLE
                }
                fragment.binding?.contentLayout?.show()
                fragment.binding?.slidesRecycler?.show()
                fragment.binding?.infoLayout?.hide(500L)
                fragment.binding?.webContainer?.hide(500L)
                fragment.binding?.audioArtwork?.hide(500L)

                // Preload the next image at the size the slides are shown in
                val nextItem = validItems.getOrNull(iFree)
                // iFree wraps, so the last image preloads the first one. The size matches what
                // SlidesAdapter shows for the current screen mode.
                if (nextItem != null && nextItem.mediaType == MediaType.IMAGE) {
                    val context = fragment.context
                    if (context != null) {
                        val (width, height) = SlidesAdapter.imageSize(context, fragment.slidesAdapter.screenMode)
                        imageRequest(context.applicationContext, nextItem.path, width, height).preload(width, height)
                    }
                }
                // Durations are in seconds. For example, 10 becomes 10000 ms.
                fragment.scheduleNext(duration * 1000L)
            }
            MediaType.VIDEO, MediaType.AUDIO -> {
                // VIDEO GOES HERE
                if (mediaType == MediaType.AUDIO) {
                    val playerView = fragment.playerView
                    if (playerView.visibility != View.INVISIBLE) {
                        playerView.visibility = View.INVISIBLE
                    }
                    fragment.binding?.audioArtwork?.makeVisible()
                    fragment.binding?.audioArtwork?.elevation = 10f
                    fragment.binding?.audioArtwork?.bringToFront()
                } else {
                    fragment.playerView.makeVisible()
                    fragment.binding?.audioArtwork?.makeGone()
                }
                fragment.binding?.contentLayout?.show()
                // The player's frame, which a shown error (a web page's) hides.
                fragment.binding?.playerView?.show()
                fragment.binding?.slidesRecycler?.hide(500L)
                fragment.binding?.infoLayout?.hide(500L)
                fragment.binding?.webContainer?.hide(500L)
                // Availability is checked in two places: the media cache and the download tracker.
                // The item plays if either one has it.
                val isCached = MediaCache.isCached(fragment.requireContext().applicationContext, fragment.currentContent)
                val path = fragment.currentContent
                // The path "no data" counts as not downloaded, without building an item.
                val isDownloaded = if (path == "no data") {
                    false
                } else {
                    val mediaItem = MediaItem.Builder()
                        .setUri(path)
                        .setMimeType("application/mp4")
                        .setTag(MediaItemTag(path, -1L))
                        .setMediaMetadata(MediaMetadata.Builder().setTitle("setTitle").build())
                        .build()
                    // The cast expects the MediaItemTag set just above. The tag is copied with the
                    // player's current position before the tracker is asked.
                    val tag = mediaItem.localConfiguration?.tag as MediaItemTag
                    val taggedItem = mediaItem.buildUpon()
                        .setTag(tag.copy(startPositionMs = fragment.exoPlayer.currentPosition))
                        .build()
                    MediaCache.downloadTracker(fragment.requireContext().applicationContext).isDownloaded(taggedItem)
                }
                if (!retryOnFailure && !isDownloaded && !isCached) {
                    // check available data exists or not (item exists in realm but cannot play)
                    fragment.skipCount++
                    if (fragment.skipCount == validItems.size) {
                        fragment.skipCount = 0
                        val noData = fragment.getString(R.string.NoData)
                        com.bumptech.glide.e_2.y(fragment, noData)
                        return
                    }
                    fragment.playNext(isFree)
                    return
                }
                fragment.skipCount = 0
                // With an ad tag, any earlier ads loader is detached and released before a new one
                // is built. IMA settings are created once and reused. Ads are added through
                // DefaultMediaSourceFactory with the loader provider and playerView as the ad
                // view.
                if (fragment.state.playlist.adTagUrl.isNotBlank()) {
                    fragment.adsLoader?.setPlayer(null)
                    fragment.adsLoader?.release()
                    val applicationContext = fragment.requireContext().applicationContext
                    if (fragment.imaSdkSettings == null) fragment.imaSdkSettings = ImaSdkFactory.getInstance().createImaSdkSettings()
                    fragment.adsLoader = ImaAdsLoader.Builder(applicationContext)
                        .setAdEventListener(ImaAdEventListener())
                        .setImaSdkSettings(fragment.imaSdkSettings!!)
                        .build()
                    fragment.adsLoader?.setPlayer(fragment.exoPlayer)
                    val contentUri = Uri.parse(fragment.currentContent)
                    val adTagUri = Uri.parse(fragment.state.playlist.adTagUrl)
                    val mediaItem = MediaItem.Builder()
                        .setUri(contentUri)
                        .setAdsConfiguration(MediaItem.AdsConfiguration.Builder(adTagUri).build())
                        .build()
                    val mediaSource = DefaultMediaSourceFactory(DefaultDataSource.Factory(fragment.requireContext()))
                        .setLocalAdInsertionComponents({ fragment.adsLoader }, fragment.playerView)
                        .createMediaSource(mediaItem)
                    fragment.exoPlayer.setMediaSource(mediaSource)
                } else {
                    // Without an ad tag, it uses the fragment's own media source factory and a
                    // plain item.
                    val mediaSource = fragment.mediaSourceFactory
                        .createMediaSource(MediaItem.fromUri(Uri.parse(fragment.currentContent)))
                    fragment.exoPlayer.setMediaSource(mediaSource)
                }
                // The next step is timed by the item's duration, not by when the media ends.
                fragment.exoPlayer.prepare()
                fragment.exoPlayer.playWhenReady = true
                fragment.scheduleNext(duration * 1000L)
            }
            MediaType.EMBEDDED_URL, MediaType.YOUTUBE -> {
                // EMBEDDED URL GOES HERE
                if (retryOnFailure){
                    fragment.skipCount = 0
                    fragment.exoPlayer.playWhenReady = false
                    fragment.binding?.contentLayout?.hide(500L)
                    fragment.binding?.infoLayout?.hide(500L)
                    fragment.binding?.webContainer?.show()
                    val url = validItems[i].url
                    val youtube = "^(?:https?://)?(?:www\\.|m\\.)?(youtube\\.com|youtu\\.be)/.*"
                    val p9 = Pattern.compile(youtube)
                    val m = p9.matcher(url)
                    if (m.matches()){
                        var playerView = fragment.youTubePlayerView
                        // The YouTube view is created once and kept on the fragment. It is a
                        // lifecycle observer with automatic initialization turned off, so the
                        // initialize call below starts it.
                        if (playerView == null){
                            playerView = YouTubePlayerView(fragment.requireContext())
                            playerView.enableAutomaticInitialization = false
                            fragment.lifecycle.addObserver(playerView)
                            playerView.layoutParams = fragment.wvLp
                            fragment.youTubePlayerView = playerView
                        }

                        // Finds the video id in this order: the watch?v= value, then the text
                        // after v=, be/, embed/, shorts/ or v/, then after /live/, otherwise an
                        // empty string. For youtu.be/abc?t=5, the second pattern gives abc.
                        val videoId = Regex("(?<=watch\\?v=)[^&]+").find(url)?.value
                            ?: Regex("(?<=v=|be/|embed/|shorts/|v/)[^&?]+").find(url)?.value
                            ?: Regex("(?<=/shorts/)[^?]+").find(url)?.value
                            ?: Regex("(?<=/shorts/)[^?]+").find(url)?.value
                            ?: Regex("(?<=/live/)[^?]+").find(url)?.value
                            ?: ""

                        // The first time, it attaches a listener that carries the id and
                        // initializes the player. After that, it loads the id into the ready
                        // player from 0 seconds.
                        if (!fragment.isYouTubeInitialized){
                            playerView.addYouTubePlayerListener(YouTubeVideoListener(1, fragment, videoId, isFree))
                            val playerOptions = IFramePlayerOptions.Builder()
                                .controls(0)
                                .fullscreen(1)
                                .mute(0)
                                .build()
                            playerView.initialize(YouTubeReadyListener(), playerOptions)
                            fragment.isYouTubeInitialized = true
                        }else{
                            playerView.getYouTubePlayerWhenReady(object : YouTubePlayerCallback {
                                override fun onYouTubePlayer(youTubePlayer: YouTubePlayer) {
                                    youTubePlayer.loadVideo(videoId, 0f)
                                }
                            })
                        }
                        playerView.layoutParams = fragment.wvLp
                        // The container is cleared before the view is added, so only one child is
                        // shown. The return skips the scheduleNext call below.
                        fragment.binding?.webContainer?.removeAllViews()
                        fragment.binding?.webContainer?.addView(playerView)
                        return
                    }
                    // Other URLs open as a web page in the fragment's lifecycle coroutine. The
                    // timer starts right away and does not wait for the page.
                    fragment.lifecycleScope.launch {
                        fragment.showWebPage(url)
                    }
                    fragment.scheduleNext(duration * 1000L)
                }else{
                    // check available data exists or not (Item exists in realm but cannot play or something)
                    fragment.skipCount++
                    if (fragment.skipCount == validItems.size){
                        fragment.skipCount = 0
                        val noData = fragment.getString(R.string.NoData)
                        com.bumptech.glide.e_2.y(fragment, noData)
                        return
                    }
                    fragment.playNext(isFree)
                    return
                }
            }
            MediaType.STATISTICS -> {
                // Statistics only waits for the duration and shows nothing new.
                fragment.scheduleNext(duration * 1000L)
                return
            }
            MediaType.HTML, MediaType.MANIFEST -> {
                if (retryOnFailure){
                    fragment.skipCount = 0
                    fragment.exoPlayer.playWhenReady = false
                    fragment.binding?.webContainer?.show()
                    fragment.binding?.contentLayout?.hide(500L)
                    fragment.binding?.infoLayout?.hide(500L)

                    // HTML KICKS IN HERE
                    val htmlName = Regex(".*/([^/]+\\.html)$").find(fragment.currentContent)?.groups?.get(1)?.value
                        ?: "pelmenixHTML.html"

                    // getExternalFilesDir returns null when shared storage is unavailable, so it
                    // falls back to a fixed directory.
                    var fileDirectory = fragment.requireContext().getExternalFilesDir(AppPaths.downloadsDir)
                    if (fileDirectory == null){
                        fileDirectory = File("/storage/emulated/0/Android/data/com.pelmenix.tv/files/Download/")
                    }
                    // The callback shows the saved page and starts the timer, only when
                    // downloadHtml invokes it.
                    downloadHtml(fileDirectory, htmlName, { fragment.showWebPage(Uri.fromFile(File(fileDirectory, htmlName)).toString()); fragment.scheduleNext(duration * 1000L) }, fragment.currentContent)
                }else{
                    // check available data exists or not
                    fragment.skipCount++
                    if (fragment.skipCount == validItems.size){
                        fragment.skipCount = 0
                        val noData = fragment.getString(R.string.NoData)
                        com.bumptech.glide.e_2.y(fragment, noData)
                        return
                    }
                    fragment.playNext(isFree)
                    return
                }
            }
            MediaType.EMPTY -> {
                // Empty items move on at once with a zero delay.
                fragment.scheduleNext(0L)
                return
            }
        }
    }
}
