// Stand-in for the closed library's FastDateFormat: the same class in commons-lang3.
package com.mindbodyonline.android.util.time

typealias FastDateFormat = org.apache.commons.lang3.time.FastDateFormat
