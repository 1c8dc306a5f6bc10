package com.weldaza.fma.errors

/** Input that breaks a rule of the form; the message tells the user which. */
class ValidationException(message: String) : Exception(message)
