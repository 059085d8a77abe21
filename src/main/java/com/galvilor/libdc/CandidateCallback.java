/*
 * Receiver for one gathered candidate string together with its mid string.
 */
package com.galvilor.libdc;

import androidx.annotation.NonNull;

public interface CandidateCallback {
    void onCandidate(@NonNull String candidate, @NonNull String mid);
}
