package androidx.fragment.app;

/** fragment DefaultSpecialEffectsController. */
public final class m_2 extends o1_2 {
}
