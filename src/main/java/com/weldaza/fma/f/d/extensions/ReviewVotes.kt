/*
 * Adds a review's up votes and down votes into one total.
 */
package com.weldaza.fma.f.d.extensions

import com.weldaza.fma.core.domain.Review

fun Review.totalVotes() = upVotes + downVotes
