package u2;

import androidx.media3.exoplayer.upstream.DefaultAllocator;

/** DefaultAllocator (media3) under its shrunk name: trimming on reset, 64 KiB segments. */
public final class d_2 {
    public final DefaultAllocator allocator = new DefaultAllocator(true, 65536);
}
