package player

import app.enums.PresentationType

/** The kind of a presentation slide; its ordinal picks the views PresentationFragment shows. */
enum class SlideType { IMAGE, VIDEO, STREAM, WEB, AUDIO, YOUTUBE, HTML, STATISTICS, EMPTY }

/** One slide of a presentation group. */
data class Slide(val title: String = "", val type: SlideType = SlideType.IMAGE, val url: String = "")

/** A presentation group: its slides, how it advances and, with a timer, each slide's [duration] in ms. */
class DeviceGroup(
    var id: Long = 0L,
    var name: String = "",
    var type: PresentationType = PresentationType.PRESENTATION,
    var duration: Long = 0L,
    var items: List<Slide> = emptyList()
)
