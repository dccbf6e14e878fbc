package androidx.fragment.app;

/** fragment DefaultSpecialEffectsController. */
public final class DefaultEffectsController extends EffectsController {
}
