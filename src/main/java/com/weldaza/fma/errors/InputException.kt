package com.weldaza.fma.errors

/** A value the server refused; the message goes under the field it came from. */
class InputException(message: String) : Exception(message)
