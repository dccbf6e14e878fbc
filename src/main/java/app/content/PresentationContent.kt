package app.content

import androidx.media3.exoplayer.source.MediaSource

/** The media source built for the current video slide of a presentation. */
class PresentationContent(val source: MediaSource)
