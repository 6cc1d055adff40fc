/*
 * Plain exception without fields, distinguishable from the others only by type.
 */
package com.nordenor.evelity.data.provider.crashlogger.exception

class NaoNoLocationFoundException : Exception()
