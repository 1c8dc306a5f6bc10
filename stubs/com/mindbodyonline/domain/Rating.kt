// Stand-in for the closed domain library's Rating: a review the user gave a visit.
package com.mindbodyonline.domain

class Rating(val id: Long, val rating: Int, val reviewText: String?, val visitId: Long)
