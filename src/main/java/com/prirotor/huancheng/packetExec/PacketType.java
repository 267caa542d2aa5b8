/*
 * Maps each wire type code to the Packet subclass that handles it, so HttpConn can create the
 * right packet by reflection from a reply's type code.
 */
package com.prirotor.huancheng.packetExec;

public enum PacketType {
	ServerCommonRequest((short) 4369, ServerRequest.class),
	ServerSendError((short) 4371, ServerSendError.class),
    ResponseJsonStr((short) 8465, ResponseJsonStr.class);

    private short type;
    private Class cla_packet;

    PacketType(short type,Class cla_packet)
    {
        this.type = type;
        this.cla_packet = cla_packet;
    }

    public final short getValue()
    {
        return type;
    }

    public final Packet getPacketInstance() throws IllegalAccessException, InstantiationException
    {
        // Needs a public no-argument constructor; each of the three registered classes has the
        // implicit one.
        return (Packet)cla_packet.newInstance();
    }

    private static PacketType[] packetTypes;

    /**
     * Enum constants are built before this block runs, so values() is complete. The table size is
     * the largest code plus one, 8466, and only codes below 0x3000 are stored.
     */
    static
    {
        int max = 0;
        for (PacketType pt : PacketType.values())
        {
            if (pt.getValue() > max)
            {
                max = pt.getValue();
            }
        }
        max += 1;
        packetTypes = new PacketType[max];
        for (PacketType pt : PacketType.values())
        {
            if (pt.getValue() < 0x3000)
            {
                packetTypes[pt.getValue()] = pt;
            }
        }
    }

    public static PacketType getPacket(short type)
    {
        // A code in 0..8465 with no constant gives null; a negative or larger code throws
        // ArrayIndexOutOfBoundsException.
        return packetTypes[type];
    }
}
