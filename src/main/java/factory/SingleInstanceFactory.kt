package factory

/** Koin's singleton definition factory, whatever its instance type. */
typealias SingleInstanceFactory = org.koin.core.instance.SingleInstanceFactory<*>
