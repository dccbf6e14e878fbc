package content

import ub.Slide

/** The slides of a loaded presentation group, in order. */
class DownloadGroupResult(val items: List<Slide>)
