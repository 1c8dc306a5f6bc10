// Stand-in for the closed library's DateFormatUtils: the same class in commons-lang3.
package external.util.core.date.format

typealias DateFormatUtils = org.apache.commons.lang3.time.DateFormatUtils
