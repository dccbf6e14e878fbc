package content

import player.Slide

/** The slides of a loaded presentation group, in order. */
class DownloadGroupResult(val items: List<Slide>)
