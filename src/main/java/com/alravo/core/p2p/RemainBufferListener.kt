/*
 * Feeds HTTP-loaded chunks into the owning synthesizer's buffer slots, one per update, at an
 * offset shared by reference with its creator.
 */
package com.alravo.core.p2p

import com.orhanobut.logger.Logger
import com.alravo.core.segment.ProgressListener
import java.nio.ByteBuffer
import kotlin.jvm.internal.Ref

internal class RemainBufferListener(
    val owner: Synthesizer,
    val totalBytes: Long,
    val startTime: Long,
    val offset: Ref.IntRef
) : ProgressListener {

    override fun bodyComplete(data: ByteArray, contentType: String) {

    }

    override fun update(buffer: ByteBuffer, isLast: Boolean) {
        if (owner.destroyed) return

        if (isLast) {
            // record http avg speed
            val httpSpeed = totalBytes.toInt() / (System.currentTimeMillis() - startTime).toInt().coerceAtLeast(1)
            // On the last chunk, bytes per ms blend in at 60%: 500000 bytes in 1000 ms gives 500,
            // and an old speed of 300 becomes 420.
            owner.coordinator.speed = (owner.coordinator.speed * 0.4 + 0.6 * httpSpeed).toInt()
        }

        if (owner.bufArr[offset.element] == null) {
            owner.receivePieceData(false, offset.element + 1, buffer, false)
        } else {
            Logger.w("loadRemainBufferByHttp already has ${offset.element}")
        }
        // Advances even past an already filled slot, but not once the owner is destroyed.
        offset.element++

    }
}
