package com.ralsavia.issave.storysaver.photovideo.downloader.data.models

/** One highlight of a profile's highlight list. */
data class Edge(val node: Node?) {
    data class Node(val id: String?)
}
