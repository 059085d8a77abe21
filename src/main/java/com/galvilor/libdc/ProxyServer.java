/*
 * Immutable description of a proxy server: a ProxyServerType, hostname, port, and optional
 * username and password. The constructor stores each argument as given without checks, and the
 * getters and public final fields expose those same values.
 */
package com.galvilor.libdc;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public final class ProxyServer {
    /**
     * Username and password may be null; type and hostname are annotated non-null but not checked
     * here.
     */
    public ProxyServer(@NonNull ProxyServerType Type, @NonNull String Hostname, short Port, @Nullable String Username, @Nullable String Password) {
        this.mType = Type;
        this.mHostname = Hostname;
        this.mPort = Port;
        this.mUsername = Username;
        this.mPassword = Password;
    }

    @NonNull
    public String getHostname() {
        return mHostname;
    }

    @Nullable
    public String getPassword() {
        return mPassword;
    }

    public short getPort() {
        return mPort;
    }

    @NonNull
    public ProxyServerType getType() {
        return mType;
    }

    @Nullable
    public String getUsername() {
        return mUsername;
    }

    @Override
    public String toString() {
        // Builds a ProxyServer{...} string listing all five fields, with null ones printed as
        // null.
        return "ProxyServer{" +
                "mType=" + mType +
                "," + "mHostname=" + mHostname +
                "," + "mPort=" + mPort +
                "," + "mUsername=" + mUsername +
                "," + "mPassword=" + mPassword +
        "}";
    }

    public final ProxyServerType mType;
    public final String mHostname;
    public final short mPort;
    public final String mUsername;
    public final String mPassword;
}
