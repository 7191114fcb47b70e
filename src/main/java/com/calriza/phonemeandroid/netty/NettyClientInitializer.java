package com.calriza.phonemeandroid.netty;

import io.netty.channel.ChannelInitializer;
import io.netty.channel.socket.SocketChannel;
import io.netty.handler.codec.LineBasedFrameDecoder;
import io.netty.handler.codec.string.StringDecoder;
import io.netty.handler.codec.string.StringEncoder;
import io.netty.handler.timeout.IdleStateHandler;
import io.netty.util.CharsetUtil;

/**
 * Pipeline: newline-framed UTF-8 JSON strings both ways (the senders append "\n" themselves), a
 * writer-idle event for the heartbeat, then NettyClientHandler.
 */
public class NettyClientInitializer extends ChannelInitializer<SocketChannel> {

    /** Seconds without a write before NettyClientHandler sends a heartbeat. */
    private static final int WRITER_IDLE_SECONDS = 15;
    private static final int MAX_FRAME_LENGTH = 1024 * 1024;

    private final NettyListener listener;

    public NettyClientInitializer(NettyListener listener) {
        this.listener = listener;
    }

    @Override
    protected void initChannel(SocketChannel ch) {
        ch.pipeline()
                .addLast(new IdleStateHandler(0, WRITER_IDLE_SECONDS, 0))
                .addLast(new LineBasedFrameDecoder(MAX_FRAME_LENGTH))
                .addLast(new StringDecoder(CharsetUtil.UTF_8))
                .addLast(new StringEncoder(CharsetUtil.UTF_8))
                .addLast(new NettyClientHandler(listener));
    }
}
