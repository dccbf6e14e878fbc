package transfer

import java.io.File

/** Where a download goes: the bytes of [url] are written to [file] (resumed from its length). */
class DownloadTarget(val url: String, val file: File)

/** A file to upload as the multipart part "file", with its media type. */
class UploadFile(val file: File, val contentType: String)
