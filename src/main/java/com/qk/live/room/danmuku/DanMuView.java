package com.qk.live.room.danmuku;

public class DanMuView {
}
