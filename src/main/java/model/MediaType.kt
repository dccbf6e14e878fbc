package model

/** What an item shows; an unknown or absent value is EMPTY. */
enum class MediaType { IMAGE, VIDEO, AUDIO, EMBEDDED_URL, YOUTUBE, STATISTICS, HTML, MANIFEST, EMPTY }

/** Whether an item is an advert (reported when shown) or other content. */
enum class ItemType { ADVERT, OTHER }
