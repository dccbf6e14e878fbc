/*
 * Wraps LoginBinding.inflate as a three-argument function object. invoke casts the untyped
 * arguments back to inflater, nullable parent and attach flag, then returns the new binding.
 */
package login

import android.view.LayoutInflater
import android.view.ViewGroup
import binding.LoginBinding
import lambda.Lambda3
import runtime.FunctionRef

/** The function reference LoginBinding::inflate that LoginFragment hands to BaseBindingFragment. */
object LoginBindingInflater : FunctionRef(
    3, LoginBinding::class.java, "inflate",
    "inflate(Landroid/view/LayoutInflater;Landroid/view/ViewGroup;Z)Lbinding/LoginBinding;", 0
), Lambda3 {
    override fun invoke(inflater: Any?, parent: Any?, attachToParent: Any?): Any =
        LoginBinding.inflate(inflater as LayoutInflater, parent as ViewGroup?, attachToParent as Boolean)
}
