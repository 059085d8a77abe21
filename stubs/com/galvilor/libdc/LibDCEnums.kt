// Stand-in for the native WebRTC library behind com.galvilor.libdc, which cannot be had: the
// enums its callbacks and classes name.
package com.galvilor.libdc

enum class IceState { NEW, CONNECTING, CONNECTED, DISCONNECTED, FAILED, CLOSED }

enum class SignalingState { STABLE, HAVELOCALOFFER, HAVEREMOTEOFFER }

enum class GatheringState { NEW, INPROGRESS, COMPLETE }

enum class IceServerType { STUN, TURN }

enum class IceServerRelayType { TURNUDP, TURNTCP, TURNTLS }

enum class ReliabilityType { RELIABLE, REXMIT, TIMED }

enum class ProxyServerType { HTTP, SOCKS5 }

enum class LogLevel { NONE, FATAL, ERROR, WARNING, INFO, DEBUG, VERBOSE }

enum class DcEvent { OPEN, CLOSED, BUFFERED_AMOUNT_LOW }
