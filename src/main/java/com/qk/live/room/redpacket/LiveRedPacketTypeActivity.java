package com.qk.live.room.redpacket;

public class LiveRedPacketTypeActivity {
}
