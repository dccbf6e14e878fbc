package app.image;

import com.bumptech.glide.util.GlideSuppliers;

/** Glide's GlideSupplier, as GlideSuppliers.memorize takes it. */
public interface DecodeSupplier extends GlideSuppliers.GlideSupplier<Object> {
}
