package factory

/** Koin's definition factory, whatever its instance type. */
typealias InstanceFactory = org.koin.core.instance.InstanceFactory<*>
