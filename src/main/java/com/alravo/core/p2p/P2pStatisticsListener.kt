/*
 * Reports the peer list and traffic, in KB together with connection counts.
 */
package com.alravo.core.p2p

interface P2pStatisticsListener {
    fun onPeers(peers: List<String>)
    fun onP2pUploaded(kb: Int, conns: Int)
    fun onP2pDownloaded(kb: Int, conns: Int)
    fun onHttpDownloaded(kb: Int)
}
