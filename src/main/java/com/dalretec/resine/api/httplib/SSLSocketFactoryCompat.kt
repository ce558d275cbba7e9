/*
 * Wraps the socket factory of a TLS SSLContext built over the one given trust manager. Each of the
 * five createSocket overloads returns the delegate's socket after narrowing its enabled protocols.
 * Cipher suite queries pass straight through to the delegate.
 */
package com.dalretec.resine.api.httplib

import java.net.InetAddress
import java.net.Socket
import javax.net.ssl.SSLContext
import javax.net.ssl.SSLSocket
import javax.net.ssl.SSLSocketFactory
import javax.net.ssl.X509TrustManager

/**
 * For API 21-22, which support TLS 1.2 without enabling it: the platform factory over the given
 * trust manager, with TLS 1.2 enabled on every socket it makes.
 */
class SSLSocketFactoryCompat(trustManager: X509TrustManager) : SSLSocketFactory() {
    /**
     * Null key managers mean no client certificate is offered, and a null SecureRandom lets the
     * context pick its own source.
     */
    private val delegate = SSLContext.getInstance("TLS").apply { init(null, arrayOf(trustManager), null) }.socketFactory

    /**
     * Replaces the enabled list rather than adding to it, so a socket made here offers TLSv1.2
     * alone; the cast expects the delegate to hand back SSLSockets.
     */
    private fun Socket.withTls12() = apply { (this as SSLSocket).enabledProtocols = arrayOf("TLSv1.2") }

    override fun getDefaultCipherSuites(): Array<String> = delegate.defaultCipherSuites

    override fun getSupportedCipherSuites(): Array<String> = delegate.supportedCipherSuites

    override fun createSocket(s: Socket, host: String, port: Int, autoClose: Boolean) =
        delegate.createSocket(s, host, port, autoClose).withTls12()

    override fun createSocket(host: String, port: Int) = delegate.createSocket(host, port).withTls12()

    override fun createSocket(host: String, port: Int, localHost: InetAddress, localPort: Int) =
        delegate.createSocket(host, port, localHost, localPort).withTls12()

    override fun createSocket(host: InetAddress, port: Int) = delegate.createSocket(host, port).withTls12()

    override fun createSocket(address: InetAddress, port: Int, localAddress: InetAddress, localPort: Int) =
        delegate.createSocket(address, port, localAddress, localPort).withTls12()
}
