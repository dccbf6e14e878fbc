package deferred

/** A value computed on first use (the default type qualifiers of a resolver context). */
typealias LazyValue = Lazy<Any?>
