/*
 * Wraps LanguageBinding.inflate as a three-argument function object. It carries the reference's
 * arity, owner, name and JVM signature for reflection.
 */
package language

import android.view.LayoutInflater
import android.view.ViewGroup
import binding.LanguageBinding
import lambda.Lambda3
import runtime.FunctionRef

/** LanguageBinding::inflate as the binding factory of LanguageFragment (inflater, parent, attach flag). */
object LanguageBindingInflater : FunctionRef(
    3, LanguageBinding::class.java, "inflate",
    "inflate(Landroid/view/LayoutInflater;Landroid/view/ViewGroup;Z)Lbinding/LanguageBinding;", 0
), Lambda3 {
    /**
     * The parent may be null, but the flag must be a Boolean or the cast throws.
     */
    override fun invoke(p1: Any?, p2: Any?, p3: Any?): Any =
        LanguageBinding.inflate(p1 as LayoutInflater, p2 as ViewGroup?, p3 as Boolean)
}
