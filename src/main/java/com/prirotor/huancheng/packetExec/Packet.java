/*
 * Base for wire messages: writeToStream gives the body HttpConn sends, where null means send
 * nothing, and readFromStream decodes a reply body after HttpConn has read its header and type
 * code.
 */
package com.prirotor.huancheng.packetExec;

import java.io.DataInputStream;
import java.io.IOException;

public abstract class Packet {
    public Packet()
    {
    }

    public abstract PacketType getType();

    public abstract void readFromStream(DataInputStream datainputstream) throws IOException;

    public abstract byte[] writeToStream() throws IOException;
}
