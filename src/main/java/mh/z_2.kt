package mh

/** kotlinx.coroutines' Job under its shrunk name. */
typealias z_2 = kotlinx.coroutines.Job
