/*
 * One question and its answer, as a FaqAdapter row shows them.
 */
package com.ralsavia.issave.storysaver.photovideo.downloader.domain.models

data class Faq(val question: String, val answer: String)
